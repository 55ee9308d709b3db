/*
 * Makes the survival inventory screen an ExtensionScreen with a lazily created panel. The base
 * height is captured once, and the shared container mixin then enlarges imageHeight at the start
 * of init. At the end of init, the panel positions its slots and is registered as a widget only
 * when it adds height. Widgets are rebuilt on a container tick whenever the panel reports itself
 * outdated. The background pass draws the panel, and the recipe button position uses a height
 * reduced by the panel's extra height.
 */
package com.ralretra.invexpansion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.ralretra.invexpansion.client.ExtensionPanel;
import com.ralretra.invexpansion.client.ExtensionScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin( InventoryScreen.class )
public abstract class InventoryScreenMixin extends AbstractContainerScreen<InventoryMenu> implements ExtensionScreen
{
    @Unique
    private ExtensionPanel invexp$panel;

    @Unique
    private int invexp$baseImageHeight;

    private InventoryScreenMixin()
    {
        super( null, null, null );
    }

    @Override
    public ExtensionPanel invexp$getPanel()
    {
        // Created on first use, because the base mixin's init HEAD hook can request the panel
        // before this class's own init hook runs.
        if( this.invexp$panel == null )
        {
            this.invexp$panel = new ExtensionPanel( this, this.menu );
        }
        return this.invexp$panel;
    }

    @Override
    public int invexp$getBaseImageHeight()
    {
        // Remember the unmodified height before the extension panel enlarges it
        if( this.invexp$baseImageHeight == 0 )
        {
            // Zero means "not yet captured", so the first call must happen before imageHeight is
            // enlarged; later calls return the stored value.
            this.invexp$baseImageHeight = this.imageHeight;
        }
        return this.invexp$baseImageHeight;
    }

    @Inject( method = "init", at = @At( "TAIL" ) )
    private void invexp$addPanel( CallbackInfo info )
    {
        ExtensionPanel panel = this.invexp$getPanel();
        panel.positionSlots();
        if( panel.extraHeight() > 0 )
        {
            this.addWidget( panel );
        }
    }

    @Inject( method = "containerTick", at = @At( "HEAD" ) )
    private void invexp$refreshPanel( CallbackInfo info )
    {
        if( this.invexp$getPanel().isOutdated() )
        {
            // rebuildWidgets reruns init, so the panel is laid out again and imageHeight is
            // recomputed from the stored base height.
            this.rebuildWidgets();
        }
    }

    @Inject( method = "extractBackground", at = @At( "TAIL" ) )
    private void invexp$drawPanel( GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial, CallbackInfo info )
    {
        this.invexp$getPanel().render( graphics, mouseX, mouseY );
    }

    @ModifyExpressionValue(
            method = "getRecipeBookButtonPosition",
            at = @At( value = "FIELD", target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;height:I" )
    )
    private int invexp$alignRecipeButton( int height )
    {
        // Example: with a height of 300 and 40 extra, the button is positioned as if the height
        // were 260.
        return height - this.invexp$getPanel().extraHeight();
    }
}
