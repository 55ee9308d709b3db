/* Stand-in for Minecraft 26.1's Minecraft client: its player, game mode, mouse, window size and screen. */
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public final MouseHandler mouseHandler = new MouseHandler();
    public Screen screen;
    /** The window's size in GUI pixels. */
    public int windowWidth = 427;
    public int windowHeight = 240;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        // Unlike the game, the replaced screen gets no removed() call.
        this.screen = screen;
        if (screen != null) screen.init(this.windowWidth, this.windowHeight);
    }
}
