package com.ralretra.invexpansion.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes setters for {@code x}/{@code y} on {@link Slot}, which are final. */
@Mixin(Slot.class)
public interface SlotAccessor {
    @Mutable
    @Accessor("x")
    void invexp$setX(int x);

    @Mutable
    @Accessor("y")
    void invexp$setY(int y);
}
