/* Stand-in for Minecraft 26.1's EnchantmentHelper: whether a stack's enchantments carry an effect. */
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static boolean has(ItemStack stack, String effect) {
        return stack.getEnchantmentEffects().contains(effect);
    }
}
