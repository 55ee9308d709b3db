package com.ralretra.invexpansion.client;

public interface ExtensionScreen {
    /**
     * The panel attached to this screen.
     */
    ExtensionPanel invexp$getPanel();

    /**
     * The screen's background height as originally defined, before the
     * panel grows it to make room for the extension's own rows.
     */
    int invexp$getBaseImageHeight();
}
