/*
 * Stand-in for Minecraft 26.1's single-player server and its player list: it starts with the
 * client's player and game mode, places the server player, and respawns it, the two sides linked
 * in memory in place of the network.
 */
package net.minecraft.client.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class IntegratedServer {
    public final Level level = new Level();
    public ServerPlayer player;

    public IntegratedServer(Minecraft minecraft) {
        minecraft.player = new LocalPlayer(new Level());
        minecraft.gameMode = new MultiPlayerGameMode(this);
        this.placeNewPlayer(new ServerPlayer(this.level));
    }

    /** A new player for the old one, after death or on the way back from the End. */
    public ServerPlayer respawn(boolean alive) {
        ServerPlayer player = new ServerPlayer(this.level);
        player.restoreFrom(this.player, alive);
        return this.placeNewPlayer(player);
    }

    private ServerPlayer placeNewPlayer(ServerPlayer player) {
        this.player = player;
        player.client = Minecraft.getInstance().player;
        player.initInventoryMenu();
        return player;
    }
}
