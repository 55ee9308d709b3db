/* Stand-in for Minecraft 26.1's Inventory: 36 main slots (hotbar first), then 4 armour and 1 offhand. */
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int INVENTORY_SIZE = 36;

    public final Player player;

    public Inventory(Player player) {
        super(INVENTORY_SIZE + 5);
        this.player = player;
    }

    /**
     * Looks only through the 36 main slots, unlike Minecraft, which tries the selected hotbar slot
     * and the offhand first.
     */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            ItemStack existing = this.items.get(i);
            if (!existing.isEmpty() && existing.isStackable() && ItemStack.isSameItemSameComponents(existing, stack)
                    && existing.getCount() < this.getMaxStackSize(existing)) return i;
        }
        return -1;
    }

    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (this.items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    public boolean add(ItemStack stack) {
        return this.add(-1, stack);
    }

    /** Into the given slot if it is empty; for -1, partial stacks first, then empty slots. */
    public boolean add(int slot, ItemStack stack) {
        int before = stack.getCount();
        if (slot == -1) {
            for (int target; !stack.isEmpty() && (target = this.getSlotWithRemainingSpace(stack)) >= 0; ) {
                ItemStack existing = this.items.get(target);
                int amount = Math.min(this.getMaxStackSize(existing) - existing.getCount(), stack.getCount());
                existing.grow(amount);
                stack.shrink(amount);
            }
            for (int target; !stack.isEmpty() && (target = this.getFreeSlot()) >= 0; ) {
                this.items.set(target, stack.split(this.getMaxStackSize(stack)));
            }
        } else if (this.items.get(slot).isEmpty()) {
            this.items.set(slot, stack.split(stack.getCount()));
        }
        return stack.getCount() < before;
    }

    public void dropAll() {
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).isEmpty()) {
                this.player.drop(this.items.set(i, ItemStack.EMPTY), true, false);
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.set(i, other.items.get(i));
        }
    }

    /** Counts instead of clearing when amount is 0; clears everything matching when it is negative. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int amount, Container craftSlots) {
        boolean countingOnly = amount == 0;
        int count = ContainerHelper.clearOrCountMatchingItems(this, predicate, amount, countingOnly);
        // Skips the stack on the cursor, which Minecraft also counts or clears after the craft
        // slots.
        count += ContainerHelper.clearOrCountMatchingItems(craftSlots, predicate, amount - count, countingOnly);
        return count;
    }
}
