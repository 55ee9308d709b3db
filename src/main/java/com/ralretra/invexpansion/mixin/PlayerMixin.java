package com.ralretra.invexpansion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks {@link Player#addAdditionalSaveData}, {@link Player#readAdditionalSaveData},
 * {@link Player#destroyVanishingCursedItems}, and {@link Player#getProjectile}
 * so the extension is saved, loaded, cleared of vanishing items and searched for ammo.
 */
@Mixin(Player.class)
public abstract class PlayerMixin {
    @Shadow public abstract Inventory getInventory();

    @Unique
    private ExtensionContainer invexp$extension() {
        // Every hook here reaches the extension through the inventory, so a replaced inventory is
        // picked up on the next call.
        return ((ExtensionHolder) this.getInventory()).invexp$getExtension();
    }

    /** Writes the container's contents out to this player's save data. */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void invexp$save(ValueOutput output, CallbackInfo ci) {
        // This runs after vanilla's own save data has been written.
        this.invexp$extension().save(output);
    }

    /** Restores the container's contents from this player's save data. */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void invexp$load(ValueInput input, CallbackInfo ci) {
        this.invexp$extension().load(input);
    }

    /** Destroys items in the extension whose enchantments prevent them from dropping, as vanilla does for the inventory. */
    @Inject(method = "destroyVanishingCursedItems", at = @At("TAIL"))
    private void invexp$destroyVanishingItems(CallbackInfo ci) {
        NonNullList<ItemStack> items = this.invexp$extension().getItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            // The enchantment check runs on every slot, including empty ones, but only non-empty
            // stacks are cleared.
            boolean vanishing = EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP);
            if (!stack.isEmpty() && vanishing) {
                items.set(i, ItemStack.EMPTY);
            }
        }
    }

    /** Lets projectile weapons use ammo stored in the extension when vanilla finds none. */
    @ModifyReturnValue(method = "getProjectile", at = @At("RETURN"))
    private ItemStack invexp$findAmmoInExtension(ItemStack original, @Local(argsOnly = true) ItemStack weapon) {
        // Vanilla's result always wins when it found ammo, and non-projectile weapons are never
        // given ammo from the extension.
        if (!original.isEmpty() || !(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) return original;
        Predicate<ItemStack> supported = projectileWeapon.getAllSupportedProjectiles();
        for (ItemStack stack : this.invexp$extension().getItems()) {
            // The first matching stack in slot order is returned as-is, not as a copy.
            if (!stack.isEmpty() && supported.test(stack)) return stack;
        }
        return original;
    }
}
