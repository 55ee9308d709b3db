/* Stand-in for Minecraft 26.1's EnchantmentEffectComponents: the effect the curse of vanishing carries. */
package net.minecraft.world.item.enchantment;

public final class EnchantmentEffectComponents {
    public static final String PREVENT_EQUIPMENT_DROP = "prevent_equipment_drop";

    private EnchantmentEffectComponents() {
    }
}
