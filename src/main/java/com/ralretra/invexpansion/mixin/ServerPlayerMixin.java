package com.ralretra.invexpansion.mixin;

import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;
import com.ralretra.invexpansion.ExtensionMenu;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Carries the extension's remote availability and contents over to the new
 * {@link ServerPlayer} in {@code restoreFrom}.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void invexp$restoreExtension(ServerPlayer oldPlayer, boolean alive, CallbackInfo ci) {
        // Support is carried over because the new menu has not yet received a handshake from the
        // same client.
        ServerPlayer self = (ServerPlayer) (Object) this;
        ((ExtensionMenu) self.inventoryMenu).invexp$setRemoteHasExtension(
                ((ExtensionMenu) oldPlayer.inventoryMenu).invexp$isExtensionAvailable());

        // Copy the old contents only if the new extension is still empty.
        ExtensionContainer extension = ((ExtensionHolder) self.getInventory()).invexp$getExtension();
        ExtensionContainer oldExtension = ((ExtensionHolder) oldPlayer.getInventory()).invexp$getExtension();
        // The new extension is never overwritten when it already has items, for example after a
        // replaced inventory was copied over.
        if (extension.isEmpty() && !oldExtension.isEmpty()) {
            extension.copyFrom(oldExtension);
        }
    }
}
