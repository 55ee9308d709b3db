/* Stand-in for Minecraft 26.1's MouseButtonEvent: where a button went down, which one, and whether shift was held. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, boolean hasShiftDown) {
}
