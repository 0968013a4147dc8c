/*
 * Draws a black rectangle that grows from the area's top-left corner until it fills the whole
 * area. Each advance call sizes the rectangle from the current progress percentage and then raises
 * progress by the step size. Render fills the rectangle and marks the wipe done once progress has
 * passed 100, so callers alternate advance and render until isDone returns true.
 */
package com.caltalor.framework.graphics.wipe;

import com.caltalor.framework.common.Point;
import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.math.FixedPoint;

import javax.microedition.lcdui.Graphics;

/**
 * Implementation of a rectangular wipe
 */
public class RectWipe implements Wipe {
    Rect area;
    Point origin;

    boolean finished = false;
    int    stepSize = 5;

    int leftInset;
    int rightInset;
    int topInset;
    int bottomInset;

    int progress = 0;

    Rect wipeRect;

    public RectWipe(Rect area, Point origin) {
        this.area             = area;
        this.origin           = origin;
        this.leftInset        = origin.getX() - area.getLeft();
        this.rightInset       = area.getRight() - origin.getX();
        this.topInset         = origin.getY() - area.getTop();
        this.bottomInset      = area.getBottom() - origin.getY();

        this.wipeRect         = new Rect(origin.getX(), origin.getY(), 0, 0);
    }

    public void advance() {
        // One percent of the area's width in fixed point; e.g. width 200 gives 2000 (2.0), and at
        // progress 50 the product is 100000, which converts back to 100 pixels.
        long maxWidth         = FixedPoint.divide(FixedPoint.toFixed(area.getWidth()), FixedPoint.toFixed(100));
        long maxHeight        = FixedPoint.divide(FixedPoint.toFixed(area.getHeight()), FixedPoint.toFixed(100));
        long currentWidth     = FixedPoint.multiply(maxWidth, FixedPoint.toFixed(progress));
        long currentHeight    = FixedPoint.multiply(maxHeight, FixedPoint.toFixed(progress));

        wipeRect.setBounds(area.getLeft(), area.getTop(), 
            (int)FixedPoint.fromFixed(currentWidth), (int)FixedPoint.fromFixed(currentHeight));

        // Progress rises after sizing, so the call made at 100 draws the full area and leaves
        // progress at 105, which the next render treats as done.
        progress += stepSize;
    }

    public void render(Graphics graphics) {
        int oldColor = graphics.getColor();
        graphics.setColor(Color.black.toRgb());
        graphics.fillRect(wipeRect.getLeft(), wipeRect.getTop(), wipeRect.getWidth(), wipeRect.getHeight());
        graphics.setColor(oldColor);

        // finished?
        if (progress > 100) {
            finished = true;
        }
    }

    public boolean isDone() {
        return finished;
    }
}
