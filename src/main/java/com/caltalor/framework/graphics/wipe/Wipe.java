package com.caltalor.framework.graphics.wipe;

import javax.microedition.lcdui.Graphics;

/**
 * Interface for screen-wipes used for screen transitions.
 */
public interface Wipe {
    /**
     * Advance to the next state.
     */
    void advance();

    /**
     * Perform rendering using the given graphics.
     */
    void render(Graphics graphics);

    /**
     * Return if the wipe is completed
     */
    boolean isDone();
}
