/* Stand-in for Minecraft 26.1's ClickType: the two kinds of slot click the runs make. */
package net.minecraft.world.inventory;

/**
 * Only two of the game's click types.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
