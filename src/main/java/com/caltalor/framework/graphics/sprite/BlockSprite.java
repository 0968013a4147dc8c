/*
 * Sprite type that SpriteFactory uses for blocks built from the column-one tiles.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.graphics.Color;

import javax.microedition.lcdui.Image;

public class BlockSprite extends ColoredSprite {

    public BlockSprite(Image tile, Color color, Image crumple) {
        super(tile, color, crumple);
    }
}
