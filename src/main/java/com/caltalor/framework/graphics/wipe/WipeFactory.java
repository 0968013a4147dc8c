package com.caltalor.framework.graphics.wipe;

import com.caltalor.framework.common.Point;
import com.caltalor.framework.common.Rect;

/**
 * Factory which produces new {@link Wipe} objects.
 */
public class WipeFactory {
    /**
     * Shared factory; the private constructor leaves this as the only instance.
     */
    public static WipeFactory instance = new WipeFactory();

    private WipeFactory() {
        // Nothing to do.
    }

    /**
     * The area is stored by reference in the wipe, and the wipe starts at its top-left corner.
     */
    public Wipe createWipe(Rect area) {
        // Only rectangular wipes are produced.
        return new RectWipe(area, new Point(area.getLeft(), area.getTop()));
    }
}
