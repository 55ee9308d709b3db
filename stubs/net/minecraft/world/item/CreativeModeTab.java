/* Stand-in for Minecraft 26.1's creative tabs: an item tab and the survival inventory tab. */
package net.minecraft.world.item;

/**
 * An enum of two tabs; the game's tabs are class instances.
 */
public enum CreativeModeTab {
    BUILDING_BLOCKS,
    INVENTORY
}
