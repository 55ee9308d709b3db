/*
 * Stand-in for Minecraft 26.1's InventoryMenu: result 0, crafting 1-4, armour 5-8, main 9-35,
 * hotbar 36-44 and offhand 45, laid out as the game does.
 */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int INV_SLOT_START = 9;
    public static final int USE_ROW_SLOT_END = 45;

    private final SimpleContainer craftSlots = new SimpleContainer(4);

    /**
     * active and owner are ignored, and slot 0 is a plain slot, not a crafting result slot.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.addSlot(new Slot(new SimpleContainer(1), 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            this.addSlot(new Slot(this.craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            this.addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int i = 0; i < 27; i++) {
            this.addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            this.addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        this.addSlot(new Slot(inventory, 40, 77, 62));
    }

    public Container getCraftSlots() {
        return this.craftSlots;
    }

    /** Main to hotbar, hotbar to main, anything else to both. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        // Unlike the game, armour and offhand items are not routed to their equipment slots first.
        int start = index >= 9 && index < 36 ? 36 : 9;
        int end = index >= 36 && index < 45 ? 36 : 45;
        if (stack.isEmpty() || !this.moveItemStackTo(stack, start, end, false)) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return before;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
