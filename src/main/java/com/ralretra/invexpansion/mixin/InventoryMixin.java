package com.ralretra.invexpansion.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks {@link Inventory} to implement the {@link ExtensionHolder} interface,
 * and hooks methods inside of the class that need to be able to access the extension contents.
 */
@Mixin(Inventory.class)
public abstract class InventoryMixin implements ExtensionHolder {
    @Shadow @Final public Player player;
    @Shadow public abstract int getSlotWithRemainingSpace(ItemStack stack);

    @Unique
    private final ExtensionContainer invexp$extension = new ExtensionContainer((Inventory) (Object) this);

    @Override
    public ExtensionContainer invexp$getExtension() {
        return this.invexp$extension;
    }

    /** Merges incoming items into the extension when no vanilla stack has room, before vanilla's own logic runs. */
    @Inject(method = "add(ILnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private void invexp$mergeIntoExtension(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir, @Share("added") LocalBooleanRef added) {
        // Only a stackable, non-empty stack added to no particular slot is considered, and only
        // while the extension is available.
        if (slot != -1 || stack.isEmpty() || !stack.isStackable() || !this.invexp$extension.isAvailable()) return;
        // The extension is tried only when no vanilla stack can take more of this item, so vanilla
        // partial stacks are always filled first.
        if (this.getSlotWithRemainingSpace(stack) == -1) {
            if (this.invexp$extension.insert(stack, true)) {
                added.set(true);
                // Vanilla is skipped only when the whole stack fit; any remainder still goes
                // through vanilla's logic.
                if (stack.isEmpty()) cir.setReturnValue(true);
            }
        }
    }

    /** Funnels new items into the extension after vanilla fails to insert them, if it is available. */
    @Inject(method = "add(ILnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"), cancellable = true)
    private void invexp$overflowIntoExtension(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir, @Share("added") LocalBooleanRef added) {
        // This second pass inserts without the merge-only restriction used at the head.
        if (slot == -1 && !stack.isEmpty() && this.invexp$extension.isAvailable()) {
            if (this.invexp$extension.insert(stack, false)) {
                added.set(true);
            }
        }
        // Since we modified the stack already, this is to change
        // return value to tell vanilla that something changed.
        if (added.get() && !cir.getReturnValueZ()) {
            // The shared flag covers insertions made at either the head or the return.
            cir.setReturnValue(true);
        }
    }

    /** Drops every item in the extension at the player's location. */
    @Inject(method = "dropAll", at = @At("TAIL"))
    private void invexp$dropExtension(CallbackInfo ci) {
        NonNullList<ItemStack> items = this.invexp$extension.getItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty()) {
                // The stack is handed to the dropped entity, and the slot is emptied whether or
                // not an entity was created.
                ItemEntity entity = this.player.createItemStackToDrop(stack, true, false);
                if (entity != null) this.player.level().addFreshEntity(entity);
                items.set(i, ItemStack.EMPTY);
            }
        }
    }

    /** Copies the extension contents along when the inventory is replaced. */
    @Inject(method = "replaceWith", at = @At("TAIL"))
    private void invexp$copyExtension(Inventory other, CallbackInfo ci) {
        this.invexp$extension.copyFrom(((ExtensionHolder) other).invexp$getExtension());
    }

    /**
     * Lets clearing and counting see the extension's contents, with the limit
     * reduced by what vanilla already cleared.
     */
    @ModifyReturnValue(method = "clearOrCountMatchingItems", at = @At("RETURN"))
    private int invexp$clearExtension(int cleared, @Local(argsOnly = true) Predicate<ItemStack> matches, @Local boolean toleratesContent, @Local(argsOnly = true) int maxCount) {
        // If vanilla's count already reached the limit, the extension receives a limit of zero or
        // less.
        return cleared + ContainerHelper.clearOrCountMatchingItems(this.invexp$extension, matches, maxCount - cleared, toleratesContent);
    }
}
