/* Stand-in for Minecraft 26.1's Screen: size, children, init and rebuild, input handed to the children under the mouse. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class Screen {
    protected final String title;
    protected final Minecraft minecraft = Minecraft.getInstance();
    private final List<GuiEventListener> children = new ArrayList<>();
    public int width;
    public int height;

    protected Screen(String title) {
        this.title = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        this.children.clear();
        this.init();
    }

    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget) {
        this.children.add(widget);
        return widget;
    }

    public List<GuiEventListener> children() {
        return this.children;
    }

    private Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        return this.children.stream().filter(child -> child.isMouseOver(mouseX, mouseY)).findFirst();
    }

    /**
     * Tries only the first child under the mouse and sets no focus or dragging, unlike Minecraft,
     * which offers the click to each child in turn and focuses the one that takes it.
     */
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        return this.getChildAt(click.x(), click.y()).map(child -> child.mouseClicked(click, doubled)).orElse(false);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return this.getChildAt(mouseX, mouseY).map(child -> child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)).orElse(false);
    }

    public void tick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        this.extractBackground(graphics, mouseX, mouseY, partial);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
    }
}
