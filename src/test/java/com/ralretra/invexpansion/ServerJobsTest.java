package com.ralretra.invexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ServerJobsTest {
    private final ServerPlayer player = new ServerPlayer(new Level());

    @Test
    void inventoryMenuHoldsTheExtensionSlotsAfterTheVanillaOnes() {
        ExtensionContainer extension = ((ExtensionHolder) this.player.getInventory()).invexp$getExtension();
        assertEquals(46 + 81, this.player.inventoryMenu.slots.size());
        assertEquals(46, ((ExtensionMenu) this.player.inventoryMenu).invexp$getExtensionStart());
        for (int i = 0; i < 81; i++) {
            Slot slot = this.player.inventoryMenu.slots.get(46 + i);
            assertTrue(slot instanceof ExtensionSlot);
            assertSame(extension, slot.container);
            assertEquals(i, slot.getContainerSlot());
            assertEquals(8 + i % 9 * 18, slot.x);
            assertEquals(84 + i / 9 * 18, slot.y);
        }
    }
}
