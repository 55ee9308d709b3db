/*
 * Drives each server-side job of the extension through the game's own entry points on a bare
 * server player: slot layout, shift-click, pick-ups, insertion, saving, death drops, respawn, bow
 * ammo, and clearing or counting items. Tests that need the game to use the extension first call
 * announce, which clicks the handshake button as a modded client would. Without that call,
 * shift-click and pick-ups leave the extension untouched. Each test gets a new player, so no state
 * carries from one test to the next.
 */
package com.ralretra.invexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

/** The server's jobs, each through the game's own flow, with the extension announced as a modded client does. */
class ServerJobsTest {
    private final ServerPlayer player = new ServerPlayer(new Level());
    /**
     * The same container object the menu's extension slots point at, so writes made here are what
     * the menu and the save code see.
     */
    private final ExtensionContainer extension = extension(this.player);

    private static ExtensionContainer extension(ServerPlayer player) {
        return ((ExtensionHolder) player.getInventory()).invexp$getExtension();
    }

    private static ItemStack stone(int count) {
        return new ItemStack(Items.STONE, count);
    }

    private void announce() {
        this.player.inventoryMenu.clickMenuButton(this.player, InvExpansion.HANDSHAKE_BUTTON);
    }

    /** Every main and hotbar slot holds an unstackable pickaxe. */
    private void fillInventory() {
        for (int i = 0; i < 36; i++) {
            this.player.getInventory().setItem(i, new ItemStack(Items.DIAMOND_PICKAXE, 1));
        }
    }

    private void shiftClick(int slot) {
        // Button 0 with QUICK_MOVE is the game's shift-click; menu slots 9 to 35 are inventory
        // slots 9 to 35, and menu slot 46 is extension slot 0.
        this.player.inventoryMenu.clicked(slot, 0, ClickType.QUICK_MOVE, this.player);
    }

    @Test
    void inventoryMenuHoldsTheExtensionSlotsAfterTheVanillaOnes() {
        // 81 extension slots, nine rows of nine, follow the 46 vanilla ones, and
        // invexp$getExtensionStart points at the first of them.
        assertEquals(46 + 81, this.player.inventoryMenu.slots.size());
        assertEquals(46, ((ExtensionMenu) this.player.inventoryMenu).invexp$getExtensionStart());
        for (int i = 0; i < 81; i++) {
            Slot slot = this.player.inventoryMenu.slots.get(46 + i);
            assertTrue(slot instanceof ExtensionSlot);
            assertSame(this.extension, slot.container);
            assertEquals(i, slot.getContainerSlot());
            // Each slot sits on an 18-pixel grid that starts at (8, 84); slot 10, for example, is
            // at x = 8 + 1 * 18 = 26 and y = 84 + 1 * 18 = 102.
            assertEquals(8 + i % 9 * 18, slot.x);
            assertEquals(84 + i / 9 * 18, slot.y);
        }
    }

    @Test
    void shiftClickMovesBetweenExtensionAndInventoryAndFallsBackToTheExtension() {
        this.fillInventory();
        this.player.getInventory().setItem(9, stone(64));
        this.shiftClick(9);
        assertTrue(this.extension.isEmpty());

        this.announce();
        this.shiftClick(9);
        // Once announced, the extension is the fallback when the inventory has no room, and the
        // stone fills its first slot.
        assertEquals("64 stone", this.extension.getItem(0).toString());
        assertTrue(this.player.getInventory().getItem(9).isEmpty());

        // Out of the extension only into the inventory, never into another extension slot.
        this.player.getInventory().setItem(9, new ItemStack(Items.DIAMOND_PICKAXE, 1));
        // Inventory slot 9 was filled again just above, so with every inventory slot taken the
        // stack in menu slot 46 has nowhere to go and stays.
        this.shiftClick(46);
        assertEquals("64 stone", this.extension.getItem(0).toString());
        assertTrue(this.extension.getItem(1).isEmpty());
        this.player.getInventory().setItem(20, ItemStack.EMPTY);
        this.shiftClick(46);
        assertEquals("64 stone", this.player.getInventory().getItem(20).toString());
        assertTrue(this.extension.isEmpty());
    }

    @Test
    void pickUpsOverflowIntoTheExtension() {
        this.fillInventory();
        assertFalse(this.player.getInventory().add(stone(70)));
        assertTrue(this.extension.isEmpty());

        this.announce();
        assertTrue(this.player.getInventory().add(stone(70)));
        // After the handshake, 70 stone splits into a full 64 in extension slot 0 and the other 6
        // in slot 1, and slot 2 stays empty.
        assertEquals("[64 stone, 6 stone, 0 null]", this.extension.getItems().subList(0, 3).toString());

        // With no partial stone in the inventory, the extension's partial stack is topped up first.
        this.player.getInventory().setItem(0, ItemStack.EMPTY);
        ItemStack pickUp = stone(10);
        assertTrue(this.player.getInventory().add(pickUp));
        assertTrue(pickUp.isEmpty());
        // The 10 stone join the 6 in extension slot 1 to make 16, even though inventory slot 0 is
        // now empty.
        assertEquals("16 stone", this.extension.getItem(1).toString());
        assertTrue(this.player.getInventory().getItem(0).isEmpty());

        // A partial stack in the inventory is filled before the extension.
        this.player.getInventory().setItem(0, stone(10));
        assertTrue(this.player.getInventory().add(stone(5)));
        // 10 + 5 = 15 in inventory slot 0, and the extension's 16 is not touched.
        assertEquals("15 stone", this.player.getInventory().getItem(0).toString());
        assertEquals("16 stone", this.extension.getItem(1).toString());
    }

    @Test
    void insertMergesThenFillsWithinStackLimits() {
        this.extension.setItem(3, stone(60));
        this.extension.setItem(4, new ItemStack(Items.DIAMOND_PICKAXE, 1));

        // With true, insert reports false for a stack that matches nothing already in the
        // extension (the arrows here, the pickaxe below); with false, both are placed.
        assertFalse(this.extension.insert(new ItemStack(Items.ARROW, 5), true));
        assertTrue(this.extension.insert(stone(100), false));
        // The 100 stone first top slot 3 up from 60 to 64, then the 96 left fill empty slots in
        // order, 64 in slot 0 and 32 in slot 1, and the pickaxe in slot 4 is skipped.
        assertEquals("[64 stone, 32 stone, 0 null, 64 stone]", this.extension.getItems().subList(0, 4).toString());

        // Unstackable items never merge.
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE, 1);
        assertFalse(this.extension.insert(pickaxe, true));
        assertTrue(this.extension.insert(pickaxe, false));
        // With false the pickaxe takes the first empty slot, which is 2.
        assertEquals("1 diamond_pickaxe", this.extension.getItem(2).toString());
    }

    @Test
    void extensionIsSavedAndLoadedWithThePlayer() {
        this.extension.setItem(5, stone(12));
        this.player.getInventory().setItem(0, new ItemStack(Items.ARROW, 3));
        ValueOutput output = new ValueOutput();
        this.player.addAdditionalSaveData(output);

        ServerPlayer loaded = new ServerPlayer(new Level());
        loaded.readAdditionalSaveData(output.asInput());
        assertEquals("12 stone", extension(loaded).getItem(5).toString());
        assertEquals("3 arrow", loaded.getInventory().getItem(0).toString());

        // A save without the extension's key loads as an empty extension.
        loaded.readAdditionalSaveData(new ValueOutput().asInput());
        assertTrue(extension(loaded).isEmpty());
    }

    @Test
    void deathDropsTheExtensionAndDestroysVanishingItems() {
        ItemStack cursed = new ItemStack(Items.DIAMOND_PICKAXE, 1);
        // The PREVENT_EQUIPMENT_DROP effect makes the pickaxe vanish on death, so only the stone
        // drops, at the player's x and z, and the extension is emptied.
        cursed.getEnchantmentEffects().add(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP);
        this.extension.setItem(0, stone(10));
        this.extension.setItem(1, cursed);
        this.player.setPos(4, 70, -2);

        this.player.die();
        List<String> drops = this.player.level().entities.stream()
                .map(entity -> ((ItemEntity) entity).getItem() + " at " + entity.getX() + "," + entity.getZ()).toList();
        assertEquals(List.of("10 stone at 4.0,-2.0"), drops);
        assertTrue(this.extension.isEmpty());
    }

    @Test
    void respawnKeepsAvailabilityAndCarriedOverContents() {
        this.announce();
        this.extension.setItem(7, stone(9));

        ServerPlayer back = new ServerPlayer(new Level());
        // With true the contents carry over as copies, not the same stack objects, and
        // availability is kept whether the flag is true or false.
        back.restoreFrom(this.player, true);
        assertTrue(((ExtensionMenu) back.inventoryMenu).invexp$isExtensionAvailable());
        assertEquals("9 stone", extension(back).getItem(7).toString());
        assertNotSame(this.extension.getItem(7), extension(back).getItem(7));

        ServerPlayer respawned = new ServerPlayer(new Level());
        respawned.restoreFrom(this.player, false);
        assertTrue(((ExtensionMenu) respawned.inventoryMenu).invexp$isExtensionAvailable());
    }

    @Test
    void bowsTakeAmmoFromTheExtensionWhenTheInventoryHasNone() {
        ItemStack bow = new ItemStack(Items.BOW, 1);
        ItemStack arrows = new ItemStack(Items.ARROW, 8);
        this.extension.setItem(4, arrows);
        // With no arrows in the inventory, the bow is handed the extension's own stack; stone is
        // not a bow, so it gets an empty stack.
        assertSame(arrows, this.player.getProjectile(bow));
        assertTrue(this.player.getProjectile(stone(1)).isEmpty());

        ItemStack held = new ItemStack(Items.ARROW, 2);
        this.player.getInventory().setItem(3, held);
        // Arrows in the inventory take priority over those in the extension.
        assertSame(held, this.player.getProjectile(bow));
    }

    @Test
    void clearAndCountReachTheExtension() {
        this.player.getInventory().setItem(0, stone(10));
        this.extension.setItem(2, stone(20));
        this.extension.setItem(3, new ItemStack(Items.ARROW, 5));

        // A limit of 0 only counts: 10 in the inventory plus 20 in extension slot 2 gives 30, and
        // nothing is removed.
        assertEquals(30, this.player.getInventory().clearOrCountMatchingItems(stack -> stack.is(Items.STONE), 0,
                this.player.inventoryMenu.getCraftSlots()));
        assertEquals("20 stone", this.extension.getItem(2).toString());

        // A limit of 15 removes the inventory's 10 first and then 5 from the extension, leaving 20
        // - 5 = 15.
        assertEquals(15, this.player.getInventory().clearOrCountMatchingItems(stack -> stack.is(Items.STONE), 15,
                this.player.inventoryMenu.getCraftSlots()));
        assertEquals("15 stone", this.extension.getItem(2).toString());

        // A limit of -1 removes every match, here the 15 stone left, and the arrows stay.
        assertEquals(15, this.player.getInventory().clearOrCountMatchingItems(stack -> stack.is(Items.STONE), -1,
                this.player.inventoryMenu.getCraftSlots()));
        assertEquals("[0 null, 5 arrow]", this.extension.getItems().subList(2, 4).toString());
    }
}
