/* Stand-in for Minecraft 26.1's GuiGraphicsExtractor: renders nothing, keeps what it was asked to draw. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /** Each fill as x1, y1, x2, y2, colour. */
    public final List<int[]> fills = new ArrayList<>();
    /** Each blit as x, y, u, v, width, height. */
    public final List<int[]> blits = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        this.fills.add(new int[] {x1, y1, x2, y2, color});
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        this.blits.add(new int[] {x, y, (int) u, (int) v, width, height});
    }
}
