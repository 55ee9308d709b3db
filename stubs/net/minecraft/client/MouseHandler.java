/* Stand-in for Minecraft 26.1's MouseHandler: whether the left button is held. */
package net.minecraft.client;

public class MouseHandler {
    private boolean leftPressed;

    public boolean isLeftPressed() {
        return this.leftPressed;
    }

    /** The host's part as the button goes down and up. */
    public void setLeftPressed(boolean leftPressed) {
        this.leftPressed = leftPressed;
    }
}
