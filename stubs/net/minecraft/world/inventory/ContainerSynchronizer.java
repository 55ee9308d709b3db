/* Stand-in for Minecraft 26.1's ContainerSynchronizer: what a menu sends to the other side. */
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Carried-stack and data-slot changes have no method here, unlike the game's.
 */
public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] dataSlots);

    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);
}
