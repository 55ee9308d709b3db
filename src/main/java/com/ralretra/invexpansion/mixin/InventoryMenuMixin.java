/*
 * Extends the player's inventory menu with extension slots added after the vanilla ones and
 * records each vanilla slot's y position before that happens. The menu also stores whether the
 * remote side supports the extension; the sync code and the shift-click fallback here both check
 * that flag. The extension start index is -1 until the constructor hook runs. After that it marks
 * where the extension's contiguous slot range begins.
 */
package com.ralretra.invexpansion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.ralretra.invexpansion.ExtensionContainer;
import com.ralretra.invexpansion.ExtensionHolder;
import com.ralretra.invexpansion.ExtensionMenu;
import com.ralretra.invexpansion.ExtensionSlot;
import com.ralretra.invexpansion.InvExpansion;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the extension's 81 slots to the player's inventory menu and tracks
 * whether the remote side supports them.
 */
@Mixin(value = InventoryMenu.class, priority = 900)
public abstract class InventoryMenuMixin extends AbstractContainerMenu implements ExtensionMenu {
    /**
     * Stays -1 until the slots are added, so checks for a value of zero or more tell whether this
     * menu has an extension range.
     */
    @Unique
    private int invexp$extensionStart = -1;
    @Unique
    private boolean invexp$remoteHasExtension;
    /**
     * Read and set only through invexp$markAnnounced, so the announcement is reported as new once
     * per menu.
     */
    @Unique
    private boolean invexp$announced;
    /** Slot y-positions as laid out before the extension slots were added. */
    @Unique
    private int[] invexp$originalY = new int[0];

    /**
     * Mixin does not merge this constructor into the target; it exists only so the class compiles
     * against its superclass.
     */
    protected InventoryMenuMixin() {
        super(null, 0);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void invexp$addExtensionSlots(Inventory playerInventory, boolean active, Player player, CallbackInfo ci) {
        ExtensionContainer extension = ((ExtensionHolder) playerInventory).invexp$getExtension();

        // The y positions are captured before any extension slot exists, so the array covers only
        // the vanilla slots.
        this.invexp$originalY = new int[this.slots.size()];
        for (int i = 0; i < this.slots.size(); i++) {
            this.invexp$originalY[i] = this.slots.get(i).y;
        }

        // The extension begins at the current slot count, so it forms one contiguous range of
        // indices after every vanilla slot.
        this.invexp$extensionStart = this.slots.size();

        // 9x9 grid of extension slots.
        final int left = 8;
        final int top = 84;
        final int slotSize = 18;

        for (int i = 0; i < InvExpansion.SIZE; i++) {
            // With nine columns, index 10 gives row 1 and column 1, which places the slot at x 26
            // and y 102.
            int row = i / InvExpansion.COLUMNS;
            int col = i % InvExpansion.COLUMNS;
            this.addSlot(new ExtensionSlot(extension, i, left + col * slotSize, top + row * slotSize));
        }
    }

    /** Lets shift-clicking into the vanilla inventory fall back to the extension for what doesn't fit. */
    @WrapOperation(method = "quickMoveStack", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/inventory/InventoryMenu;moveItemStackTo(Lnet/minecraft/world/item/ItemStack;IIZ)Z"))
    private boolean invexp$fallBackToExtension(InventoryMenu menu, ItemStack stack, int start, int end, boolean backwards,
                                               Operation<Boolean> original, @Local(argsOnly = true) int slotIndex) {
        boolean moved = original.call(menu, stack, start, end, backwards);
        // The fallback applies only when the leftover stack was aimed at the main or hotbar range
        // and did not come from an extension slot, so items are not moved from the extension back
        // into itself.
        if (!stack.isEmpty()
                && start >= InventoryMenu.INV_SLOT_START && end <= InventoryMenu.USE_ROW_SLOT_END
                && this.invexp$extensionStart >= 0 && this.invexp$isExtensionAvailable()
                && !(this.slots.get(slotIndex) instanceof ExtensionSlot)) {
            // The OR keeps a partial vanilla move reported as a success, and filling forward
            // starts at the first extension slot.
            moved |= original.call(menu, stack, this.invexp$extensionStart,
                    this.invexp$extensionStart + InvExpansion.SIZE, false);
        }
        return moved;
    }

    @Override
    public int invexp$getExtensionStart() {
        return this.invexp$extensionStart;
    }

    @Override
    public boolean invexp$isExtensionAvailable() {
        return this.invexp$remoteHasExtension;
    }

    @Override
    public void invexp$setRemoteHasExtension(boolean remoteHasExtension) {
        this.invexp$remoteHasExtension = remoteHasExtension;
    }

    @Override
    public int invexp$getOriginalY(int slotIndex) {
        // Extension slots have no recorded original position, so their current y is returned
        // instead.
        return slotIndex < this.invexp$originalY.length
                ? this.invexp$originalY[slotIndex]
                : this.slots.get(slotIndex).y;
    }

    @Override
    public boolean invexp$markAnnounced() {
        // Returns true only on the first call for this menu.
        boolean first = !this.invexp$announced;
        this.invexp$announced = true;
        return first;
    }
}
