/* Stand-in for Minecraft 26.1's ScreenPosition: a point on screen. */
package net.minecraft.client.gui.navigation;

public record ScreenPosition(int x, int y) {
}
