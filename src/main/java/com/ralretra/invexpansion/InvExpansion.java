package com.ralretra.invexpansion;

public final class InvExpansion {
    public static final String MOD_ID = "invexpansion";

    /**
     * A 9 by 9 grid, giving 81 slots.
     */
    public static final int ROWS = 9;
    public static final int COLUMNS = 9;
    public static final int SIZE = ROWS * COLUMNS;

    /** Key the extension is saved under. */
    public static final String SAVE_KEY = "InvExpansion";

    /** Menu button id used as the handshake signal between mod-aware peers. */
    public static final int HANDSHAKE_BUTTON = 117; // 'u'

    private InvExpansion() {
    }
}
