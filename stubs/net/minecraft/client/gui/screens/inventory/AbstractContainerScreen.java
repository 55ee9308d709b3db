/*
 * Stand-in for Minecraft 26.1's AbstractContainerScreen: places the window from its image size
 * and sends clicks on the active slot under the mouse through the game mode.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /**
     * Final here, so no subclass can resize the window as Minecraft's screens do.
     */
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected final T menu;

    protected AbstractContainerScreen(T menu, Inventory inventory, String title) {
        super(title);
        this.menu = menu;
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    public T getMenu() {
        return this.menu;
    }

    @Override
    public void tick() {
        this.containerTick();
    }

    protected void containerTick() {
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        if (super.mouseClicked(click, doubled)) return true;
        Slot slot = this.getHoveredSlot(click.x() - this.leftPos, click.y() - this.topPos);
        // Off a slot nothing happens; Minecraft drops the carried stack when the click lands
        // outside the window.
        if (slot == null) return false;
        this.minecraft.gameMode.handleInventoryMouseClick(this.menu.containerId, slot.index, click.button(),
                click.hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, this.minecraft.player);
        return true;
    }

    private Slot getHoveredSlot(double x, double y) {
        for (Slot slot : this.menu.slots) {
            if (slot.isActive() && x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) return slot;
        }
        return null;
    }
}
