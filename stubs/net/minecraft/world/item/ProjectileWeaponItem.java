/* Stand-in for Minecraft 26.1's ProjectileWeaponItem: an unstackable weapon and the ammo it takes. */
package net.minecraft.world.item;

import java.util.function.Predicate;

public class ProjectileWeaponItem extends Item {
    private final Predicate<ItemStack> projectiles;

    public ProjectileWeaponItem(String name, Predicate<ItemStack> projectiles) {
        super(name, 1);
        this.projectiles = projectiles;
    }

    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return this.projectiles;
    }
}
