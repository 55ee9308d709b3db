package com.ralretra.invexpansion;

public interface ExtensionMenu {
    /** Index where the extension slot range begins in this menu. */
    int invexp$getExtensionStart();

    /** Whether the extension is currently open for use. */
    boolean invexp$isExtensionAvailable();

    /**
     * Records whether the other side has the mod, which decides availability.
     */
    void invexp$setRemoteHasExtension(boolean hasExtension);

    /** Marks the extension as announced to the remote side; returns whether this call was the first. */
    boolean invexp$markAnnounced();

    /** The slot's y position as originally laid out, before extension shifts. */
    int invexp$getOriginalY(int slotIndex);
}
