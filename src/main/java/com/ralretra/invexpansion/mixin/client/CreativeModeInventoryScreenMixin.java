/*
 * After the creative inventory switches tabs, moves every slot backed by an ExtensionContainer to
 * (-2000, -2000) through the slot position accessor. Other slots keep the positions the tab switch
 * gave them.
 */
package com.ralretra.invexpansion.mixin.client;

import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.mixin.SlotAccessor;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin( CreativeModeInventoryScreen.class )
public abstract class CreativeModeInventoryScreenMixin
{
    /**
     * Runs at TAIL, after selectTab has placed the slots, so these coordinates are the ones left
     * in effect.
     */
    @Inject( method = "selectTab", at = @At( "TAIL" ) )
    private void invexp$hideExtensionSlots( CallbackInfo info )
    {
        // Casts through Object because the mixin class itself does not extend the screen type.
        for( Slot slot : ( (AbstractContainerScreen<?>) (Object) this ).getMenu().slots )
        {
            if( !( slot.container instanceof ExtensionContainer ) )
            {
                continue;
            }
            // Move extension slots far off-screen so the creative tabs don't show them
            ( (SlotAccessor) slot ).invexp$setX( -2000 );
            ( (SlotAccessor) slot ).invexp$setY( -2000 );
        }
    }
}
