/*
 * Builds block sprites from a character code, pairing a tile image, a Color and a crumple strip
 * from BlockImages. Uppercase codes give ColoredSprites drawn from tile column 0. Lowercase codes
 * give BlockSprites drawn from tile column 1 through createBlock. Unknown codes fall back to red
 * in both methods.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.block.BlockImages;

import javax.microedition.lcdui.Image;

public class SpriteFactory {

    private SpriteFactory() {
    }


    public static ColoredSprite createColoredSprite(char id) {
        // 'R', 'G', 'B' and 'Y' map to tile rows 2, 1, 0 and 3, each with the matching crumple
        // row. Any other character gives a red sprite.
        if(id == 'R') return new ColoredSprite(BlockImages.tileRow2Col0, Color.red, BlockImages.crumpleRow2);
        if(id == 'G') return new ColoredSprite(BlockImages.tileRow1Col0, Color.green, BlockImages.crumpleRow1);
        if(id == 'B') return new ColoredSprite(BlockImages.tileRow0Col0, Color.blue, BlockImages.crumpleRow0);
        if(id == 'Y') return new ColoredSprite(BlockImages.tileRow3Col0, Color.yellow, BlockImages.crumpleRow3);
        // 'I' and 'D' both use row-4 tiles, Color.black and crumple row 0. Because equality goes
        // by Color, the two compare equal to each other.
        if(id == 'I') return new ColoredSprite(BlockImages.tileRow4Col0, Color.black, BlockImages.crumpleRow0);
        if(id == 'D') return new ColoredSprite(BlockImages.tileRow4Col1, Color.black, BlockImages.crumpleRow0);
        return new ColoredSprite(BlockImages.tileRow2Col0, Color.red, BlockImages.crumpleRow2);
    }

    /**
     * 'r', 'g', 'b' and 'y' map to the colored blocks. Uppercase or any other character falls
     * through to red.
     */
    public static BlockSprite createBlockSprite(char id) { 
        if(id == 'r') return createRedBlock();
        if(id == 'g') return createGreenBlock();
        if(id == 'b') return createBlueBlock();
        if(id == 'y') return createYellowBlock();
        return createRedBlock();
    }

    public static BlockSprite createRedBlock() {

        return createBlock(BlockImages.tileRow2Col1, Color.red, BlockImages.crumpleRow2);
    }

    public static BlockSprite createGreenBlock() {
        return createBlock(BlockImages.tileRow1Col1, Color.green, BlockImages.crumpleRow1);
    }

    public static BlockSprite createBlueBlock() {
        return createBlock(BlockImages.tileRow0Col1, Color.blue, BlockImages.crumpleRow0);
    }

    public static BlockSprite createYellowBlock() {
        return createBlock(BlockImages.tileRow3Col1, Color.yellow, BlockImages.crumpleRow3);
    }

    /**
     * Single construction point for BlockSprite, shared by the four color helpers.
     */
    protected static BlockSprite createBlock(Image tile, Color color, Image crumple) {
        return new BlockSprite(tile, color, crumple);
    }


}
