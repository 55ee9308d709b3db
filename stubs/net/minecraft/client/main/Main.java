/*
 * Stand-in for the game's start (Minecraft 26.1's client Main), as a short example: a
 * single-player game, the stacks named on the command line handed to the player as pick-ups, and
 * the survival inventory opened at the given window height.
 */
package net.minecraft.client.main;

import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;
import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.client.ExtensionScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Unlike Minecraft's client Main, which reads launcher options and runs the game until closed,
 * this builds one game in memory, opens the inventory once, prints the extension state and
 * returns.
 */
public class Main {
    /** Arguments: [--height H] item:count ... */
    public static void main(String[] args) throws ReflectiveOperationException {
        Minecraft minecraft = Minecraft.getInstance();
        List<String> stacks = new ArrayList<>(List.of(args));
        int height = stacks.indexOf("--height");
        if (height >= 0) {
            minecraft.windowHeight = Integer.parseInt(stacks.remove(height + 1));
            stacks.remove(height);
        }

        IntegratedServer server = new IntegratedServer(minecraft);
        for (String stack : stacks) {
            String[] parts = stack.split(":");
            Item item = (Item) Items.class.getField(parts[0].toUpperCase(Locale.ROOT)).get(null);
            server.player.getInventory().add(new ItemStack(item, Integer.parseInt(parts[1])));
            server.player.containerMenu.broadcastChanges();
        }
        minecraft.setScreen(new InventoryScreen(minecraft.player));

        System.out.println("extension available: server " + available(server.player) + ", client " + available(minecraft.player));
        System.out.println("panel rows: " + ((ExtensionScreen) minecraft.screen).invexp$getPanel().extraHeight() / 18);
        print("server", server.player);
        print("client", minecraft.player);
    }

    private static boolean available(Player player) {
        return ((ExtensionMenu) player.inventoryMenu).invexp$isExtensionAvailable();
    }

    private static void print(String side, Player player) {
        ExtensionContainer extension = ((ExtensionHolder) player.getInventory()).invexp$getExtension();
        for (int i = 0; i < extension.getContainerSize(); i++) {
            if (!extension.getItem(i).isEmpty()) System.out.println(side + " extension slot " + i + ": " + extension.getItem(i));
        }
    }
}
