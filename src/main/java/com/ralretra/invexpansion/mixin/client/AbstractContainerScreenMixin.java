/*
 * Hooks all container screens so that those implementing ExtensionScreen can host an extension
 * panel. At the start of init, the panel is laid out against the window height and the stored base
 * image height. imageHeight is then set to that base plus the panel's extra height. Scroll events
 * that the vanilla handler leaves unhandled are passed on to the panel.
 */
package com.ralretra.invexpansion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.ralretra.invexpansion.client.ExtensionPanel;
import com.ralretra.invexpansion.client.ExtensionScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin( value = AbstractContainerScreen.class, priority = 500 )
public abstract class AbstractContainerScreenMixin extends Screen
{
    /**
     * Mutable removes the final restriction, so the init hook can overwrite this field.
     */
    @Shadow
    @Mutable
    @Final
    protected int imageHeight;

    /**
     * Mixin never instantiates this class; the constructor exists only so the class compiles as a
     * Screen subclass.
     */
    protected AbstractContainerScreenMixin()
    {
        super( null );
    }

    @Inject( method = "init", at = @At( "HEAD" ) )
    private void invexp$makeRoomForExtension( CallbackInfo info )
    {
        if( this instanceof ExtensionScreen host )
        {
            // Runs at HEAD, so the enlarged height is in place before the rest of init reads it.
            int base = host.invexp$getBaseImageHeight();
            ExtensionPanel panel = host.invexp$getPanel();
            panel.layout( this.height, base );
            // Grow the screen so the extension panel fits below the base layout
            this.imageHeight = base + panel.extraHeight();
        }
    }

    @ModifyReturnValue( method = "mouseScrolled", at = @At( "RETURN" ) )
    private boolean invexp$scrollExtension(
            boolean handled,
            @Local( argsOnly = true, ordinal = 0 ) double mouseX,
            @Local( argsOnly = true, ordinal = 1 ) double mouseY,
            @Local( argsOnly = true, ordinal = 3 ) double scrollY )
    {
        // The panel is consulted only when vanilla declined the scroll and the screen is a host;
        // otherwise the original result passes through unchanged.
        if( handled || !( this instanceof ExtensionScreen host ) )
        {
            return handled;
        }
        return host.invexp$getPanel().scroll( mouseX, mouseY, scrollY );
    }
}
