/*
 * Exposes the private leftPos and topPos fields of every AbstractContainerScreen as read-only
 * getters through a Mixin accessor.
 */
package com.ralretra.invexpansion.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor
{
    @Accessor( "leftPos" )
    int invexp$getLeftPos();

    @Accessor( "topPos" )
    int invexp$getTopPos();
}
