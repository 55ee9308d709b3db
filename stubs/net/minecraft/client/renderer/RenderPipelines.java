/* Stand-in for Minecraft 26.1's RenderPipelines: the pipeline the mod names. */
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
