/*
 * Keeps a fixed list of InvExpansion.SIZE item stacks as a Container tied to one player's
 * Inventory, which supplies stack limits, change marking and validity checks. insert packs a stack
 * into matching partial stacks first and then into empty slots, shrinking the caller's stack in
 * place. save and load write and read the list through ContainerHelper under a child keyed by
 * SAVE_KEY. Availability comes from the player's inventory menu read as an ExtensionMenu.
 */
package com.ralretra.invexpansion;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ExtensionContainer implements Container {
    private final Inventory inventory;
    /**
     * Holds ROWS * COLUMNS = 81 slots; empty slots hold ItemStack.EMPTY rather than null.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(InvExpansion.SIZE, ItemStack.EMPTY);

    public ExtensionContainer(Inventory inventory) {
        this.inventory = inventory;
    }

    public NonNullList<ItemStack> getItems() {
        return this.items;
    }

    /**
     * Whether the player's inventory menu currently reports the
     * extension as available.
     */
    public boolean isAvailable() {
        // Requires the player's inventory menu to implement ExtensionMenu; a null menu counts as
        // unavailable.
        return this.inventory.player.inventoryMenu != null
                && ((ExtensionMenu) this.inventory.player.inventoryMenu).invexp$isExtensionAvailable();
    }

    /**
     * Packs a stack into the extension: first topping up partial stacks
     * of the same item, then, unless {@code mergeOnly} is set, filling
     * empty slots.
     *
     * @return whether anything actually moved
     */
    public boolean insert(ItemStack stack, boolean mergeOnly) {
        boolean moved = false;

        // Non-stackable items skip the merge pass and can only go into empty slots.
        if (stack.isStackable()) {
            for (int i = 0; i < this.items.size() && !stack.isEmpty(); i++) {
                ItemStack existing = this.items.get(i);

                if (existing.isEmpty() || !sameItem(existing, stack)) continue;

                // Example: limit 64, existing 60, incoming 10 gives room 4, so existing reaches 64
                // and the incoming stack keeps 6.
                int room = this.limitFor(existing) - existing.getCount();
                int amount = Math.min(room, stack.getCount());

                if (amount > 0) {
                    existing.grow(amount);
                    stack.shrink(amount);
                    moved = true;
                }
            }
        }

        // With mergeOnly set, leftovers stay in the caller's stack.
        if (!mergeOnly) {
            for (int i = 0; i < this.items.size() && !stack.isEmpty(); i++) {
                ItemStack existing = this.items.get(i);
                int amount = Math.min(this.limitFor(stack), stack.getCount());

                if (!existing.isEmpty() || amount <= 0) continue;

                // split takes amount from the passed stack and returns it as a new stack, so the
                // caller sees what is left; a stack of 10 under limit 64 lands whole in the first
                // empty slot and ends the loop.
                this.items.set(i, stack.split(amount));
                moved = true;
            }
        }

        if (moved) {
            this.setChanged();
        }

        return moved;
    }

    /**
     * Copies each stack so the two containers never share stack objects; both lists have SIZE
     * slots.
     */
    public void copyFrom(ExtensionContainer other) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.set(i, other.items.get(i).copy());
        }

        this.setChanged();
    }

    private int limitFor(ItemStack stack) {
        return this.getMaxStackSize(stack);
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        return ItemStack.isSameItemSameComponents(a, b);
    }

    public void save(ValueOutput output) {
        ContainerHelper.saveAllItems(output.child(InvExpansion.SAVE_KEY), this.items);
    }

    public void load(ValueInput input) {
        // Clearing first leaves slots missing from the saved data empty, and the whole container
        // empty if the child is absent.
        this.items.clear();

        input.child(InvExpansion.SAVE_KEY)
                .ifPresent(child -> ContainerHelper.loadAllItems(child, this.items));
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty()) return false;
        }

        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = ContainerHelper.removeItem(this.items, slot, amount);
        // Marks a change only when something was actually removed.
        if (!removed.isEmpty()) this.setChanged();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(this.items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        this.setChanged();
    }

    @Override
    public int getMaxStackSize() {
        return this.inventory.getMaxStackSize();
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return this.inventory.getMaxStackSize(stack);
    }

    @Override
    public void setChanged() {
        // Changes are marked on the owning player Inventory rather than tracked here.
        this.inventory.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        return this.inventory.stillValid(player);
    }

    @Override
    public void clearContent() {
        this.items.clear();
        this.setChanged();
    }
}
