package com.ralretra.invexpansion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.InvExpansion;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Detects whether the remote side supports the extension and hides the extension slots
 * from the synchronization sent to a remote side that doesn't.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {
    /** The remote side has the extension if its initial contents include all 81 extension slots. */
    @Inject(method = "initializeContents", at = @At("HEAD"))
    private void invexp$detectServerSupport(int stateId, List<ItemStack> items, ItemStack carried, CallbackInfo ci) {
        // A negative start means the extension slots were never added to this menu, so the remote
        // support flag is left untouched.
        if (this instanceof ExtensionMenu self && self.invexp$getExtensionStart() >= 0) {
            // With vanilla slots 0 to 45 and the extension at 46, the remote side must send at
            // least 127 stacks to count as supporting it.
            self.invexp$setRemoteHasExtension(items.size() >= self.invexp$getExtensionStart() + InvExpansion.SIZE);
        }
    }

    /** The handshake button announces extension support; the full contents are then sent again. */
    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void invexp$receiveHandshake(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        // Any other button id, and any menu without the extension, falls through to vanilla's own
        // handling.
        if (id == InvExpansion.HANDSHAKE_BUTTON && this instanceof ExtensionMenu self) {
            self.invexp$setRemoteHasExtension(true);
            ((AbstractContainerMenu) (Object) this).sendAllDataToRemote();
            // Returning false makes the caller treat the click as unhandled by vanilla, and the
            // resend has already been done above.
            cir.setReturnValue(false);
        }
    }

    /** Truncates the extension slots out of the initial sync for clients without support. */
    @WrapOperation(method = "sendAllDataToRemote", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/inventory/ContainerSynchronizer;sendInitialData(Lnet/minecraft/world/inventory/AbstractContainerMenu;Ljava/util/List;Lnet/minecraft/world/item/ItemStack;[I)V"))
    private void invexp$hideFromInitialData(ContainerSynchronizer synchronizer, AbstractContainerMenu menu,
                                            List<ItemStack> items, ItemStack carried, int[] dataSlots,
                                            Operation<Void> original) {
        // A negative value means nothing is hidden, either because this menu has no extension or
        // because the remote side supports it.
        int hiddenFrom = invexp$hiddenFrom();
        if (hiddenFrom >= 0 && items.size() > hiddenFrom) {
            // The list is copied after cutting so the synchronizer never holds a view backed by
            // the menu's own list.
            items = List.copyOf(items.subList(0, hiddenFrom));
        }
        original.call(synchronizer, menu, items, carried, dataSlots);
    }

    /** Drops slot changes targeted at extension slots for clients without support. */
    @WrapOperation(method = "synchronizeSlotToRemote", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/inventory/ContainerSynchronizer;sendSlotChange(Lnet/minecraft/world/inventory/AbstractContainerMenu;ILnet/minecraft/world/item/ItemStack;)V"))
    private void invexp$hideFromSlotChanges(ContainerSynchronizer synchronizer, AbstractContainerMenu menu,
                                            int slotIndex, ItemStack item, Operation<Void> original) {
        int hiddenFrom = invexp$hiddenFrom();
        // Changes to slots below the extension start are always forwarded; changes at or above it
        // are dropped without being sent.
        if (hiddenFrom < 0 || slotIndex < hiddenFrom) {
            original.call(synchronizer, menu, slotIndex, item);
        }
    }

    @Unique
    private int invexp$hiddenFrom() {
        // This also returns -1 when the extension start itself is -1, so no slots are hidden in
        // that case.
        if (this instanceof ExtensionMenu self && !self.invexp$isExtensionAvailable()) {
            return self.invexp$getExtensionStart();
        }
        return -1;
    }
}
