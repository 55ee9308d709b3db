/* Stand-in for Minecraft 26.1's Items: the few items the runs use. */
package net.minecraft.world.item;

public final class Items {
    public static final Item STONE = new Item("stone", 64);
    public static final Item ARROW = new Item("arrow", 64);
    /**
     * Takes only plain arrows, unlike the game's bow.
     */
    public static final Item BOW = new ProjectileWeaponItem("bow", stack -> stack.is(ARROW));
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 1);

    private Items() {
    }
}
