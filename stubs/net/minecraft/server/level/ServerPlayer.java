/*
 * Stand-in for Minecraft 26.1's ServerPlayer: its menus' synchronizer hands copies of the stacks
 * to the client's player, reached in memory in place of the network, and restoreFrom on respawn.
 */
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** The client's own player; null while no client is linked. */
    public Player client;

    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] dataSlots) {
            AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu);
            if (remote != null) remote.initializeContents(0, items.stream().map(ItemStack::copy).toList(), carried.copy());
        }

        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            AbstractContainerMenu remote = ServerPlayer.this.remoteMenu(menu);
            if (remote != null) remote.setItem(slot, 0, stack.copy());
        }
    };

    public ServerPlayer(Level level) {
        super(level);
    }

    private AbstractContainerMenu remoteMenu(AbstractContainerMenu menu) {
        if (this.client == null) return null;
        return menu.containerId == 0 ? this.client.inventoryMenu
                : this.client.containerMenu.containerId == menu.containerId ? this.client.containerMenu : null;
    }

    public void initInventoryMenu() {
        this.initMenu(this.inventoryMenu);
    }

    public void initMenu(AbstractContainerMenu menu) {
        menu.setSynchronizer(this.containerSynchronizer);
    }

    public void restoreFrom(ServerPlayer oldPlayer, boolean alive) {
        // When not alive the inventory is never copied here; Minecraft also copies it under
        // keepInventory or from a spectator.
        if (alive) this.getInventory().replaceWith(oldPlayer.getInventory());
    }
}
