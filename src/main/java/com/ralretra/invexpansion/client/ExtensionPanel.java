package com.ralretra.invexpansion.client;

import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.ExtensionSlot;
import com.ralretra.invexpansion.InvExpansion;
import com.ralretra.invexpansion.mixin.SlotAccessor;
import com.ralretra.invexpansion.mixin.client.AbstractContainerScreenAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

/**
 * Draws the nine-row extension below the inventory on screens that
 * carry an {@link ExtensionMenu}, and owns its scrolling. The panel
 * shows as many rows as fit on screen, between one and the full nine.
 */
public class ExtensionPanel implements GuiEventListener, NarratableEntry {
    // Reuses vanilla's inventory texture for the extension rows.
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace(
            "textures/gui/container/inventory.png");

    /**
     * Matches the inventory texture's width; 18 pixels is also the slot pitch horizontally.
     */
    private static final int WIDTH = 176;
    private static final int ROW_HEIGHT = 18;

    // Texture row where the extension is inserted and the remaining
    // background continues below it.
    private static final int SPLIT_Y = 83;

    private static final int SCROLLBAR_X = 170;
    private static final int SCROLLBAR_WIDTH = 3;

    // Free space kept below the grown background.
    private static final int SCREEN_MARGIN = 4;

    // Survives the panel and screen being recreated, so the view
    // doesn't jump back to the top every time the screen is rebuilt.
    private static int rememberedScroll = 0;

    private final AbstractContainerScreen<?> screen;
    private final ExtensionMenu menu;
    private final List<ExtensionSlot> slots = new ArrayList<>();

    // The main inventory's slots, shifted down by the extension's height.
    private final List<Slot> inventorySlots = new ArrayList<>();

    // Where the screen's background originally ended, before the panel grows it.
    private int baseHeight;

    // 0..9 rows of the extension actually drawn and interactable.
    private int rows;
    /**
     * Rows times 18 pixels, or 0 when nothing is shown; most checks treat 0 as hidden.
     */
    private int extraHeight;
    /**
     * Availability captured at layout time so a later change can be detected.
     */
    private boolean laidOutAvailable;

    private int scroll;
    private boolean draggingScrollbar;
    private boolean focused;

    public ExtensionPanel(AbstractContainerScreen<?> screen, AbstractContainerMenu menu) {
        this.screen = screen;
        this.menu = (ExtensionMenu) menu;

        // Main inventory slots are below INVENTORY_SIZE, which leaves out armour and offhand from
        // the shift.
        for (Slot slot : menu.slots) {
            if (slot instanceof ExtensionSlot extensionSlot) {
                this.slots.add(extensionSlot);
            } else if (slot.container instanceof Inventory
                    && slot.getContainerSlot() < Inventory.INVENTORY_SIZE) {
                this.inventorySlots.add(slot);
            }
        }
    }

    /**
     * Picks how many rows to show given how much of the screen is free
     * below the background, clamped to at least one and at most the
     * full nine, then positions the slots.
     */
    public void layout(int screenHeight, int baseHeight) {
        this.baseHeight = baseHeight;
        this.laidOutAvailable = this.menu.invexp$isExtensionAvailable();

        if (this.slots.isEmpty() || !this.laidOutAvailable) {
            this.rows = 0;
            this.extraHeight = 0;
        } else {
            // For example, with 400 free minus a background of 166 and a 4 margin, 230 / 18 gives
            // 12, which clamps to 9 rows.
            int available = screenHeight - baseHeight - SCREEN_MARGIN;
            // At least one row is shown even when nothing fits, so the background may overflow the
            // screen.
            this.rows = Mth.clamp(available / ROW_HEIGHT, 1, InvExpansion.ROWS);
            this.extraHeight = this.rows * ROW_HEIGHT;
        }

        // Reapplying the remembered scroll re-clamps it to the new row count and repositions the
        // slots.
        this.setScroll(rememberedScroll);
    }

    /**
     * Whether the extension's availability has changed since this panel
     * was last laid out.
     */
    public boolean isOutdated() {
        return this.laidOutAvailable != this.menu.invexp$isExtensionAvailable();
    }

    public int extraHeight() {
        return this.extraHeight;
    }

    private int maxScroll() {
        // How many rows lie out of view; 0 when all nine are shown.
        return InvExpansion.ROWS - this.rows;
    }

    private void setScroll(int scroll) {
        this.scroll = Mth.clamp(scroll, 0, Math.max(0, this.maxScroll()));
        // A hidden panel never overwrites the remembered scroll with its forced 0.
        if (this.extraHeight > 0) rememberedScroll = this.scroll;
        this.positionSlots();
    }

    /**
     * Shows only the slots in the rows currently drawn, at their drawn
     * position; hidden slots are parked far off-screen. The inventory
     * slots are moved down by the extension's height.
     */
    public void positionSlots() {
        for (ExtensionSlot slot : this.slots) {
            int index = slot.getContainerSlot();
            // Row in the view after scrolling, e.g. slot 40 is row 4, which draws as row 2 at
            // scroll 2.
            int visualRow = index / InvExpansion.COLUMNS - this.scroll;
            boolean visible = this.extraHeight > 0 && visualRow >= 0 && visualRow < this.rows;

            slot.setShown(visible);

            SlotAccessor accessor = (SlotAccessor) slot;

            if (visible) {
                // 8 and 84 are the inventory grid's origin, and columns use the same 18-pixel
                // pitch as rows.
                accessor.invexp$setX(8 + index % InvExpansion.COLUMNS * ROW_HEIGHT);
                accessor.invexp$setY(84 + visualRow * ROW_HEIGHT);
            } else {
                // Parked far off-screen so hidden slots can't be hovered or clicked even before
                // isActive is checked.
                accessor.invexp$setX(-2000);
                accessor.invexp$setY(-2000);
            }
        }

        for (Slot slot : this.inventorySlots) {
            ((SlotAccessor) slot).invexp$setY(this.menu.invexp$getOriginalY(slot.index) + this.extraHeight);
        }
    }

    private int left() {
        return ((AbstractContainerScreenAccessor) this.screen).invexp$getLeftPos();
    }

    private int rowsTop() {
        return ((AbstractContainerScreenAccessor) this.screen).invexp$getTopPos() + SPLIT_Y;
    }

    private int trackTop() {
        return this.rowsTop();
    }

    private int trackHeight() {
        return this.rows * ROW_HEIGHT;
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Nothing is drawn while the extension is hidden or unavailable.
        if (this.extraHeight == 0) return;

        int left = this.left();
        int top = this.rowsTop();

        for (int row = 0; row < this.rows; row++) {
            // Each extension row reuses the texture strip starting at SPLIT_Y.
            blit(graphics, left, top + row * ROW_HEIGHT,
                    0, SPLIT_Y, WIDTH, ROW_HEIGHT);
        }

        // Redraw the rest of the original background below the extension.
        blit(graphics, left, top + this.extraHeight,
                0, SPLIT_Y, WIDTH, this.baseHeight - SPLIT_Y);

        // When all nine rows fit there is no scrollbar, which also avoids dividing by zero below.
        if (this.maxScroll() <= 0) return;

        // Keep a grab following the cursor until the button is released.
        if (this.draggingScrollbar) {
            // Release is polled here because the panel gets no release event.
            if (Minecraft.getInstance().mouseHandler.isLeftPressed()) {
                this.scrollToMouse(mouseY);
            } else {
                this.draggingScrollbar = false;
            }
        }

        int barX = left + SCROLLBAR_X;
        int trackTop = this.trackTop();
        int trackHeight = this.trackHeight();
        int thumbHeight = this.thumbHeight();
        // Thumb offset is proportional to scroll, e.g. a track of 90, a thumb of 50 and scroll 2
        // of 4 gives +20.
        int thumbTop = trackTop + (trackHeight - thumbHeight) * this.scroll / this.maxScroll();

        // Dark track with a light-edged thumb, drawn as plain fills.
        graphics.fill(barX, trackTop, barX + SCROLLBAR_WIDTH, trackTop + trackHeight, 0xFF373737);
        graphics.fill(barX, thumbTop, barX + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xFFFFFFFF);
        graphics.fill(barX + 1, thumbTop + 1, barX + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xFF8B8B8B);
    }

    private static void blit(GuiGraphicsExtractor graphics, int x, int y, int u, int v, int width, int height) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, u, v, width, height, 256, 256);
    }

    private int thumbHeight() {
        // Thumb size matches the visible share of rows, e.g. 5 rows gives 90 * 5 / 9 = 50, with a
        // 6-pixel minimum.
        return Math.max(6, this.trackHeight() * this.rows / InvExpansion.ROWS);
    }

    private void scrollToMouse(double mouseY) {
        int thumbHeight = this.thumbHeight();
        int travel = this.trackHeight() - thumbHeight;

        // Centres the thumb on the cursor; a track with no travel is pinned at the top.
        double fraction = travel <= 0 ? 0.0 : (mouseY - this.trackTop() - thumbHeight / 2.0) / travel;
        this.setScroll((int) Math.round(fraction * this.maxScroll()));
    }

    public boolean scroll(double mouseX, double mouseY, double amount) {
        if (amount == 0.0 || this.maxScroll() <= 0 || !this.contains(mouseX, mouseY)) return false;

        // Moves one row per wheel notch in either direction, whatever the magnitude.
        this.setScroll(this.scroll - (int) Math.signum(amount));
        return true;
    }

    public boolean contains(double mouseX, double mouseY) {
        return this.extraHeight > 0
                && mouseX >= this.left() && mouseX < this.left() + WIDTH
                && mouseY >= this.rowsTop() && mouseY < this.rowsTop() + this.extraHeight;
    }

    /**
     * One pixel of slack on each side makes the 3-pixel bar easier to grab.
     */
    private boolean isOverScrollbar(double mouseX, double mouseY) {
        int x = this.left() + SCROLLBAR_X;

        return this.extraHeight > 0 && this.maxScroll() > 0
                && mouseX >= x - 1 && mouseX < x + SCROLLBAR_WIDTH + 1
                && mouseY >= this.trackTop() && mouseY < this.trackTop() + this.trackHeight();
    }

    private boolean onClick(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && this.isOverScrollbar(mouseX, mouseY)) {
            this.draggingScrollbar = true;
            this.scrollToMouse(mouseY);
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        return this.onClick(click.x(), click.y(), click.button());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return this.scroll(mouseX, mouseY, scrollY);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // Only the scrollbar counts as over, so slot hovering underneath stays with the screen.
        return this.isOverScrollbar(mouseX, mouseY);
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return this.focused;
    }

    @Override
    public NarratableEntry.NarrationPriority narrationPriority() {
        return NarratableEntry.NarrationPriority.NONE;
    }

    @Override
    public void updateNarration(NarrationElementOutput output) {
    }
}
