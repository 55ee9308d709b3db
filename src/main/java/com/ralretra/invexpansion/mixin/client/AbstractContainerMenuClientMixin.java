package com.ralretra.invexpansion.mixin.client;

import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.InvExpansion;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Announces the mod to the server the first time a menu with the extension receives its contents,
 * so a modded server marks support and sends everything again.
 */
@Mixin( AbstractContainerMenu.class )
public abstract class AbstractContainerMenuClientMixin
{
    /**
     * TAIL runs after the contents are in place. markAnnounced succeeds only once per menu, so a
     * second full sync sends no second button.
     */
    @Inject( method = "initializeContents", at = @At( "TAIL" ) )
    private void invexp$announceExtension( CallbackInfo info )
    {
        // A vanilla server ignores the button; a modded one answers with the full contents.
        if( this instanceof ExtensionMenu self && self.invexp$markAnnounced() )
        {
            // This menu's own id goes to the server, so its answer resends this menu's contents.
            Minecraft.getInstance().gameMode.handleInventoryButtonClick(
                    ( (AbstractContainerMenu) (Object) this ).containerId, InvExpansion.HANDSHAKE_BUTTON );
        }
    }
}
