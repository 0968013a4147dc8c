/*
 * Sprite for a block in the game, built on FrameSprite. It can scroll through its own tile frames,
 * slide toward a target position, or switch to a separate crumple strip that plays once and then
 * marks the sprite dead and hidden. SpriteManager and RackManager drive each sprite by setting
 * originX, originY and targetY, calling update to move it, and calling paint to draw it. Paint
 * also fills the pixels the sprite left behind with black. lastX and lastY remember where the
 * sprite was last drawn, so paint can tell whether it moved.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.common.FrameSprite;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.block.BlockImages;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * AnimatedSprite extends the FrameSprite class in the common package with movement,
 * a crumple animation and redraw handling used by the SpriteManager.
 */
public class AnimatedSprite extends FrameSprite {

    /**
     * True while the crumple strip is playing; update ends the sprite once that strip runs past
     * its last frame.
     */
    public boolean animating = false;
    public boolean alive = true;
    /**
     * Position at the last paint. The value 0 is treated as "not yet drawn", so no trail is
     * cleared on the first move.
     */
    public int lastX = 0;
    public int lastY = 0;
    public boolean forceRedraw;
    /**
     * update stops vertical motion only when y equals this exactly, so originY must step onto it
     * rather than past it.
     */
    public int targetY;
    /**
     * Counts paints between frame changes for looping sprites; starts at 1 and rolls over at 25.
     */
    public int frameTicks = 1;
    private Image animationImage;
    private int animationFrameCount;

    public AnimatedSprite(Image tileImage) {
        super(tileImage);
    }

    public AnimatedSprite(Image tileImage, Image crumpleImage) {
        super(tileImage);
        this.animationImage = crumpleImage;

        // Frames are counted in whole block widths. For example, a 48-pixel-wide tile with a
        // 16-pixel block width gives 3 frames, each 16 wide. A tile narrower than one block gives
        // 0 frames and the division on the next line but one throws.
        frameCount = tileImage.getWidth() / BlockImages.blockWidth;
        // Stored until setAnimating(true) swaps it in.
        animationFrameCount = crumpleImage.getWidth() / BlockImages.blockWidth;
        frameWidth = tileImage.getWidth() / frameCount;
    }

    public AnimatedSprite(Image image, int frameCount) {
        super(image, frameCount);
    }

    public void setForceRedraw(boolean forceDraw)
    {
        this.forceRedraw = forceDraw;
    }

    public boolean isAlive()
    {
        return alive;
    }

    public boolean isAnimating()
    {
        return animating;
    }

    public boolean isDead()
    {
        return !alive;
    }

    /**
     * Passing true replaces the tile strip with the crumple strip and restarts at frame 0. Passing
     * false only clears the flag.
     */
    public void setAnimating(boolean animating)
    {
        this.animating = animating;
        if(animating)
        {
            this.image = animationImage;
            this.frameCount = animationFrameCount;
            frameWidth = image.getWidth() / frameCount;
            frame = 0;
        }
    }

    public void update()
    {
        // advanceFrame lets frame reach frameCount, one past the last index. For a crumple strip
        // this is the signal that the animation is done.
        if(animating && frame >= frameCount)
        {
            this.alive = false;
            this.animating = false;
            this.visible = false;
        }
        else if(alive && !animating)
        {
            // Moves horizontally every tick. Moves vertically only until targetY is reached.
            this.x += this.originX;
            if(y != targetY)
            {
                this.y += this.originY;
            }

            // Looping sprites wrap back to frame 0 after passing the last frame.
            if(frame >= frameCount) frame = 0;
        }
    }


    public boolean containsPoint(int x, int y) {
        boolean result = false;
        int left = this.x;
        int right = this.x + this.frameWidth;
        int top = this.y;
        int bottom = this.y + this.frameHeight;

        // Edges are inclusive, so the hit area is frameWidth+1 by frameHeight+1 pixels.
        if(x >= left && x <= right && y >= top && y <= bottom)
        {
            result = true;
        }
        return result;
    }

    /**
     * Advances to the next frame unless the last frame has been reached.
     */

    public void advanceFrame() {

        // frame can end one past the last frame index. Callers rely on update either wrapping it
        // or treating it as the end.
        if(frame < frameCount)
        {
            frame++;
        }
    }

    /**
     * Draws the sprite and clears the area it has moved away from.
     */

    public void paint(Graphics g) {
        if(visible)
        {
            if(animating)
            {
                // Crumpling sprites draw and step one frame on every paint, so the crumple lasts
                // frameCount paints.
                super.paint(g);

                advanceFrame();
                if(lastX != x || lastY != y)
                {
                    g.setColor(Color.black.toRgb());
                    if(originX < 0 && lastX != x && lastX != 0)
                    {
                        // Moving left leaves the right half of the old spot exposed. For example,
                        // with frameWidth 16 and lastX 40, this fills x from 48 to 63.
                        g.fillRect(lastX + frameWidth/2, lastY, frameWidth / 2, frameHeight);
                    }

                    if(originX > 0 && lastX != x && lastX != 0)
                    {
                        g.fillRect(lastX, lastY, frameWidth / 2, frameHeight);
                    }

                    // Moving down clears the top half of the old spot.
                    if(originY > 0 && lastY < y && lastY!=0)
                    {
                        g.fillRect(lastX, lastY, frameWidth, frameHeight/2);
                    }

                    // When the sprite has risen, the whole old rectangle is cleared.
                    if(lastY > y)
                    {
                        g.setColor(Color.black.toRgb());
                        g.fillRect(lastX, lastY, frameWidth, frameHeight);
                    }

                    lastX = this.x;
                    lastY = this.y;
                }

            }
            else
            {

                // Only do an animation if the number of frames in the sprite is greater than 1
                if(frameCount > 1)
                {
                    super.paint(g);

                    frameTicks++;
                    // frameTicks goes from 2 up to 25 before the frame changes, so a looping
                    // sprite changes frame once every 24 paints.
                    if(frameTicks == 25)
                    {
                        advanceFrame();
                        frameTicks = 1;
                    }

                }

                // Otherwise paint only if the position has changed or a redraw is forced

                if(lastX != x || lastY != y || forceRedraw)
                {
                    // Multi-frame sprites were already drawn above. This draws single-frame
                    // sprites only when they moved or a redraw is forced.
                    if(frameCount == 1) super.paint(g);

                    if(lastX != x || lastY != y)
                    {
                        g.setColor(Color.black.toRgb());
                        if(originX < 0 && lastX != x && lastX != 0)
                        {
                            g.fillRect(lastX + frameWidth/2, lastY, frameWidth / 2, frameHeight);
                        }

                        if(originX > 0 && lastX != x && lastX != 0)
                        {
                            g.fillRect(lastX, lastY, frameWidth / 2, frameHeight);
                        }

                        if(originY > 0 && lastY < y && lastY != 0)
                        {
                            g.fillRect(lastX, lastY, frameWidth, frameHeight/2);
                        }

                        lastX = this.x;
                        lastY = this.y;
                    }

                }
            }
        }
    }
}
