/*
 * Exercises the inventory screen's extension rows on the client of a joined single-player pair.
 * Each test opens an InventoryScreen at a chosen window height and reads which extension rows are
 * active. It then checks how rows, scrolling, clicks and availability change slot positions, the
 * screen's offsets and what reaches the server's menu. The creative test checks that the inventory
 * tab parks every extension slot off screen.
 */
package com.ralretra.invexpansion.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;
import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.ExtensionSlot;
import com.ralretra.invexpansion.mixin.client.AbstractContainerScreenAccessor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 3 (the screen's part) and 11 through a joined single-player game. */
class ExtensionScreenTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final IntegratedServer server = new IntegratedServer(this.minecraft);
    /**
     * The menu's own slot list, so positions read later show where the screen has moved the slots.
     */
    private final List<Slot> slots = this.minecraft.player.inventoryMenu.slots;
    private InventoryScreen screen;

    private InventoryScreen open(int windowHeight) {
        // The height must be set before setScreen, which passes the window size to the screen's
        // init.
        this.minecraft.windowHeight = windowHeight;
        this.screen = new InventoryScreen(this.minecraft.player);
        this.minecraft.setScreen(this.screen);
        return this.screen;
    }

    private int left() {
        return ((AbstractContainerScreenAccessor) this.screen).invexp$getLeftPos();
    }

    private int top() {
        return ((AbstractContainerScreenAccessor) this.screen).invexp$getTopPos();
    }

    /**
     * Row numbers of the active extension slots, found as container index / 9 without repeats and
     * listed in slot order.
     */
    private List<Integer> shownRows() {
        return this.slots.stream().filter(slot -> slot instanceof ExtensionSlot && slot.isActive())
                .map(slot -> slot.getContainerSlot() / 9).distinct().toList();
    }

    private void setAvailable(boolean available) {
        ((ExtensionMenu) this.minecraft.player.inventoryMenu).invexp$setRemoteHasExtension(available);
    }

    @Test
    void rowsFitTheWindowAndTheInventoryMovesDown() {
        this.open(240);
        // (240 - 166 - 4) / 18 leaves room for three rows.
        assertEquals(3, this.shownRows().size());
        // Three rows push the main inventory and hotbar down 3 * 18 = 54, armor slot 5 stays at 8,
        // and the screen is centred on a height of 166 + 54: (240 - 220) / 2 = 10.
        assertEquals(84 + 54, this.slots.get(9).y);
        assertEquals(142 + 54, this.slots.get(36).y);
        assertEquals(8, this.slots.get(5).y);
        assertEquals((240 - 166 - 54) / 2, this.top());
        assertEquals(this.top() + 61, this.screen.recipeBookButton.y());

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        this.screen.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.blits.stream().anyMatch(blit -> blit[1] == this.top() + 83 + 36 && blit[3] == 83 && blit[5] == 18));

        this.open(100);
        // At height 100 the room left is negative, yet one row is still shown; at 1000 all nine
        // rows fit.
        assertEquals(1, this.shownRows().size());
        this.open(1000);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), this.shownRows());
    }

    @Test
    void wheelAndScrollbarMoveTheRowsAndTheScrollIsKept() {
        this.open(240);
        double x = this.left() + 20;
        double y = this.top() + 90;
        // Scrolling up past the top keeps row 0 first, and one step down shifts the shown rows by
        // one.
        for (int i = 0; i < 9; i++) this.screen.mouseScrolled(x, y, 0, 1);
        assertEquals(List.of(0, 1, 2), this.shownRows());
        this.screen.mouseScrolled(x, y, 0, -1);
        assertEquals(List.of(1, 2, 3), this.shownRows());
        // Row 1 takes the main grid's top position, 84, while the hidden slots of row 0 are parked
        // at y = -2000.
        assertEquals(84, this.slots.get(46 + 9).y);
        assertEquals(-2000, this.slots.get(46).y);

        // Grab the thumb at the track's bottom, drag it to the top, release, and move on.
        int trackTop = this.top() + 83;
        this.minecraft.mouseHandler.setLeftPressed(true);
        // A click at the bottom of the track jumps to the last window, rows 6 to 8, because nine
        // rows minus three shown leaves 6 as the last possible first row.
        assertTrue(this.screen.mouseClicked(new MouseButtonEvent(this.left() + 171, trackTop + 53, 0, false), false));
        assertEquals(List.of(6, 7, 8), this.shownRows());
        this.screen.extractRenderState(new GuiGraphicsExtractor(), this.left() + 171, trackTop, 0);
        // Rendering with the button held and the mouse at the track top drags back to rows 0 to 2;
        // after release, the render at trackTop + 40 moves nothing.
        assertEquals(List.of(0, 1, 2), this.shownRows());
        this.minecraft.mouseHandler.setLeftPressed(false);
        this.screen.extractRenderState(new GuiGraphicsExtractor(), this.left() + 171, trackTop + 40, 0);
        this.screen.mouseScrolled(x, y, 0, -1);
        assertEquals(List.of(1, 2, 3), this.shownRows());

        this.open(240);
        // Reopening the screen keeps the scroll at rows 1 to 3.
        assertEquals(List.of(1, 2, 3), this.shownRows());
    }

    @Test
    void clickOnAShownExtensionSlotPlacesTheCarriedStackOnTheServer() {
        this.open(240);
        Slot slot = this.slots.stream().filter(s -> s instanceof ExtensionSlot && s.isActive()).findFirst().orElseThrow();
        this.server.player.inventoryMenu.setCarried(new ItemStack(Items.STONE, 5));
        // The click aims at the slot's centre, 8 pixels in, and the server's carried stack lands
        // in that extension slot, so the click reached the server's menu over the link.
        assertTrue(this.screen.mouseClicked(new MouseButtonEvent(this.left() + slot.x + 8, this.top() + slot.y + 8, 0, false), false));

        ExtensionContainer extension = ((ExtensionHolder) this.server.player.getInventory()).invexp$getExtension();
        assertEquals("5 stone", extension.getItem(slot.getContainerSlot()).toString());
        assertTrue(this.server.player.inventoryMenu.getCarried().isEmpty());
    }

    @Test
    void hiddenSlotsAreInactiveAndOutOfReach() {
        this.open(240);
        Slot hidden = this.slots.stream().filter(s -> s instanceof ExtensionSlot && !s.isActive()).findFirst().orElseThrow();
        this.server.player.inventoryMenu.setCarried(new ItemStack(Items.STONE, 5));
        // A hidden slot takes no click: mouseClicked returns false and the server still carries
        // the stone.
        assertFalse(this.screen.mouseClicked(new MouseButtonEvent(this.left() + hidden.x + 8, this.top() + hidden.y + 8, 0, false), false));
        assertEquals("5 stone", this.server.player.inventoryMenu.getCarried().toString());

        this.setAvailable(false);
        assertTrue(this.shownRows().isEmpty());
    }

    @Test
    void unavailableExtensionShowsNothingUntilItArrives() {
        this.setAvailable(false);
        this.open(240);
        assertTrue(this.shownRows().isEmpty());
        // While unavailable, the screen has no child widgets, the inventory stays at 84 and top is
        // (240 - 166) / 2 = 37.
        assertTrue(this.screen.children().isEmpty());
        assertEquals(84, this.slots.get(9).y);
        assertEquals((240 - 166) / 2, this.top());

        this.setAvailable(true);
        // A tick picks up the change: three rows, one child widget, and the inventory moved down
        // 54.
        this.screen.tick();
        assertEquals(3, this.shownRows().size());
        assertEquals(1, this.screen.children().size());
        assertEquals(84 + 54, this.slots.get(9).y);
    }

    @Test
    void creativeInventoryTabShowsNoExtensionSlot() {
        CreativeModeInventoryScreen creative = new CreativeModeInventoryScreen(this.minecraft.player);
        this.minecraft.setScreen(creative);
        int left = ((AbstractContainerScreenAccessor) creative).invexp$getLeftPos();
        int top = ((AbstractContainerScreenAccessor) creative).invexp$getTopPos();
        creative.mouseClicked(new MouseButtonEvent(left + 27 + 5, top - 10, 0, false), false);

        List<Slot> tabSlots = creative.getMenu().slots;
        assertEquals(127, tabSlots.size());
        for (Slot slot : tabSlots) {
            boolean extension = slot.container instanceof ExtensionContainer;
            // Of the tab's 127 slots, exactly the extension slots sit at (-2000, -2000).
            assertEquals(extension, slot.x == -2000 && slot.y == -2000);
        }
    }
}
