/* Stand-in for Minecraft 26.1's MultiPlayerGameMode: menu buttons and slot clicks reach the server player's menu in memory. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final IntegratedServer server;

    public MultiPlayerGameMode(IntegratedServer server) {
        this.server = server;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer player = this.server.player;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId == containerId && menu.clickMenuButton(player, buttonId)) menu.broadcastChanges();
    }

    /**
     * Only the server player's menu is clicked; Minecraft also applies the click to the client's
     * menu and sends a packet.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        ServerPlayer serverPlayer = this.server.player;
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId != containerId) return;
        menu.clicked(slotId, button, type, serverPlayer);
        menu.broadcastChanges();
    }
}
