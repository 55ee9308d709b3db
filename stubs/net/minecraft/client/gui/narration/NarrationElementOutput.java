/* Stand-in for Minecraft 26.1's NarrationElementOutput: where narration goes; nothing is spoken here. */
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
