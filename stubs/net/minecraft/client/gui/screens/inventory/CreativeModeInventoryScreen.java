/*
 * Stand-in for Minecraft 26.1's CreativeModeInventoryScreen: clicking a tab's header selects it;
 * the inventory tab fills the screen's menu with slots over the player's inventory-menu slots.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static CreativeModeTab selectedTab = CreativeModeTab.BUILDING_BLOCKS;
    private final Player player;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(), player.getInventory(), "");
        this.player = player;
    }

    @Override
    protected void init() {
        super.init();
        this.selectTab(selectedTab);
    }

    /** Tab headers stand in a row above the window, 27 pixels apart. */
    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // All tabs share one row above the window, in declaration order, unlike Minecraft's top
        // and bottom rows.
        int column = (int) Math.floor((click.x() - this.leftPos) / 27);
        if (click.y() < this.topPos && click.y() >= this.topPos - 28 && column >= 0 && column < CreativeModeTab.values().length) {
            this.selectTab(CreativeModeTab.values()[column]);
            return true;
        }
        return super.mouseClicked(click, doubled);
    }

    private void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        this.menu.slots.clear();
        // Other tabs get no item slots here, unlike Minecraft's item grid.
        if (tab == CreativeModeTab.INVENTORY) {
            for (Slot slot : this.player.inventoryMenu.slots) {
                this.menu.slots.add(new Slot(slot.container, slot.getContainerSlot(), slot.x, slot.y));
            }
        }
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public ItemPickerMenu() {
            super(null, 0);
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }
}
