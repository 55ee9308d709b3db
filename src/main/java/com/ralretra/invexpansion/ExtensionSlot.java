/*
 * A Slot over an ExtensionContainer that is active only while its own shown flag is set and the
 * container reports the extension available.
 */
package com.ralretra.invexpansion;

import net.minecraft.world.inventory.Slot;

public class ExtensionSlot extends Slot {
    private final ExtensionContainer extension;
    /**
     * Starts shown, so a new slot is active whenever the extension is available.
     */
    private boolean shown = true;

    public ExtensionSlot(ExtensionContainer extension, int index, int x, int y) {
        super(extension, index, x, y);
        this.extension = extension;
    }

    /** Set per-screen by ExtensionPanel around its current scroll position. */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public boolean isActive() {
        return this.shown && this.extension.isAvailable();
    }
}
