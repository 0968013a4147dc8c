/*
 * An AnimatedSprite tagged with a Color, which is the basis for comparing blocks.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.graphics.Color;

import javax.microedition.lcdui.Image;

public class ColoredSprite extends AnimatedSprite {
    private Color color;

    public ColoredSprite(Image image, Color color, Image crumpleImage) {
        super(image,crumpleImage);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Two sprites are equal when they hold the same Color object. Position, image and state are
     * ignored, and a non-ColoredSprite argument is never equal.
     */
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof ColoredSprite) {
            ColoredSprite other = (ColoredSprite) o;
            return (color == other.getColor());
        } else {
            return result;
        }
    }
}
