/* Stand-in for Minecraft 26.1's Slot: one container slot at a place in a menu. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return this.slot;
    }

    public ItemStack getItem() {
        return this.container.getItem(this.slot);
    }

    public boolean hasItem() {
        return !this.getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        this.container.setItem(this.slot, stack);
        this.setChanged();
    }

    public void setChanged() {
        this.container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        return this.container.getMaxStackSize(stack);
    }

    public ItemStack remove(int amount) {
        return this.container.removeItem(this.slot, amount);
    }

    /** Places or merges what fits of the stack, which keeps the rest. */
    public ItemStack safeInsert(ItemStack stack) {
        ItemStack inSlot = this.getItem();
        if (stack.isEmpty() || !this.mayPlace(stack)
                || !inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stack)) return stack;
        int amount = Math.min(this.getMaxStackSize(stack) - inSlot.getCount(), stack.getCount());
        if (amount > 0 && inSlot.isEmpty()) {
            this.set(stack.split(amount));
        } else if (amount > 0) {
            inSlot.grow(amount);
            stack.shrink(amount);
            this.setChanged();
        }
        return stack;
    }

    public boolean isActive() {
        return true;
    }
}
