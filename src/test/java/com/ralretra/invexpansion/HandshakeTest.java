/*
 * Checks the handshake through which each side learns that the other has the extension. The joined
 * tests run the integrated server and client over their in-memory link. The vanilla-peer test
 * gives a bare server player's menu a synchronizer that records what it would send before and
 * after the handshake button. The client tests swap in a game mode that records each button the
 * client sends, with no server behind it for a vanilla peer or with the integrated server for
 * respawn.
 */
package com.ralretra.invexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Job 10: the single-player pair over the in-memory link, and what a vanilla peer is sent. */
class HandshakeTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Button ids in the order countingGameMode saw them; JUnit makes a new test instance for each
     * test, so every test starts with an empty list.
     */
    private final List<Integer> buttons = new ArrayList<>();

    private static boolean available(Player player) {
        return ((ExtensionMenu) player.inventoryMenu).invexp$isExtensionAvailable();
    }

    private static ExtensionContainer extension(Player player) {
        return ((ExtensionHolder) player.getInventory()).invexp$getExtension();
    }

    /** A game mode that notes the buttons the client sends before passing them on to the server. */
    private MultiPlayerGameMode countingGameMode(IntegratedServer server) {
        return new MultiPlayerGameMode(server) {
            @Override
            public void handleInventoryButtonClick(int containerId, int buttonId) {
                HandshakeTest.this.buttons.add(buttonId);
                // With a null server the click is only recorded and never answered, which is how a
                // vanilla server treats the handshake button.
                if (server != null) super.handleInventoryButtonClick(containerId, buttonId);
            }
        };
    }

    @Test
    void joinedPairHasTheExtensionAndPickUpsReachTheClient() {
        IntegratedServer server = new IntegratedServer(this.minecraft);
        assertTrue(available(server.player));
        assertTrue(available(this.minecraft.player));

        // All 36 main and hotbar slots hold unstackable pickaxes, so the 20 stone can land only in
        // extension slot 0, and broadcastChanges then carries it to the client's copy.
        for (int i = 0; i < 36; i++) {
            server.player.getInventory().setItem(i, new ItemStack(Items.DIAMOND_PICKAXE, 1));
        }
        server.player.getInventory().add(new ItemStack(Items.STONE, 20));
        server.player.containerMenu.broadcastChanges();
        assertEquals("20 stone", extension(this.minecraft.player).getItem(0).toString());
    }

    @Test
    void peerThatNeverAnnouncedIsSentNoExtensionSlots() {
        ServerPlayer player = new ServerPlayer(new Level());
        List<Integer> sizes = new ArrayList<>();
        List<Integer> changed = new ArrayList<>();
        player.inventoryMenu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] dataSlots) {
                sizes.add(items.size());
            }

            @Override
            public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
                changed.add(slot);
            }
        });
        player.getInventory().setItem(0, new ItemStack(Items.STONE, 1));
        extension(player).setItem(0, new ItemStack(Items.STONE, 2));
        player.inventoryMenu.broadcastChanges();
        // Before the handshake the initial data covers only the 46 vanilla slots, and only
        // inventory slot 0, at menu index 36, goes out as a change; extension slot 0 is not sent
        // at all.
        assertEquals(List.of(46), sizes);
        assertEquals(List.of(36), changed);

        player.inventoryMenu.clickMenuButton(player, InvExpansion.HANDSHAKE_BUTTON);
        extension(player).setItem(1, new ItemStack(Items.STONE, 3));
        player.inventoryMenu.broadcastChanges();
        // After the button the whole menu, 46 + 81 = 127 slots, is sent again, and extension slot
        // 1 now goes out as menu slot 46 + 1 = 47.
        assertEquals(List.of(46, 127), sizes);
        assertEquals(List.of(36, 47), changed);
    }

    @Test
    void clientAnnouncesOncePerMenuAndStaysUnavailableWithAVanillaServer() {
        LocalPlayer client = new LocalPlayer(new Level());
        this.minecraft.gameMode = this.countingGameMode(null);
        List<ItemStack> vanillaContents = Collections.nCopies(46, ItemStack.EMPTY);
        client.inventoryMenu.initializeContents(0, vanillaContents, ItemStack.EMPTY);
        // The second call must not click again: the client mixin clicks only when
        // invexp$markAnnounced returns true, and the single recorded button shows that happens
        // once for this menu.
        client.inventoryMenu.initializeContents(0, vanillaContents, ItemStack.EMPTY);
        assertEquals(List.of(InvExpansion.HANDSHAKE_BUTTON), this.buttons);
        assertFalse(available(client));
    }

    @Test
    void respawnedPlayerKeepsTheExtensionWithoutANewAnnouncement() {
        IntegratedServer server = new IntegratedServer(this.minecraft);
        this.minecraft.gameMode = this.countingGameMode(server);
        extension(server.player).setItem(4, new ItemStack(Items.ARROW, 6));

        ServerPlayer back = server.respawn(true);
        assertTrue(available(back));
        assertTrue(available(this.minecraft.player));
        assertEquals("6 arrow", extension(this.minecraft.player).getItem(4).toString());
        // An empty button list shows that availability reached the new player and the client
        // without a second announcement.
        assertEquals(List.of(), this.buttons);
    }
}
