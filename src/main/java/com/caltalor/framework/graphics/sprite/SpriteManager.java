/*
 * Holds a list of AnimatedSprites and drives them as a group. It moves them toward a shared target
 * column, stacks them upward from the bottom row, paints them, finds the one under a point, and
 * drops the dead ones. A typical frame calls layoutAndUpdate to move and prune the sprites, then
 * paintAll to draw them. Null entries in the list are skipped by every loop.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.common.ObjectList;
import com.caltalor.framework.common.Point;
import com.caltalor.framework.graphics.block.BlockImages;

import javax.microedition.lcdui.Graphics;

public class SpriteManager {
    ObjectList sprites = new ObjectList();
    int startX = 0;
    int speed = 0;
    int spareCounter = 0;
    int targetX;
    /**
     * Index of the sprite found by the last successful spriteAt call. A miss leaves the old value.
     */
    int hitIndex;
    private boolean forceRedraw;

    public void add(AnimatedSprite sprite) {
        sprites.add(sprite);
    }

    public ObjectList getSprites() {
        return sprites;
    }

    public void setForceRedraw(boolean forceRedraw)
    {
        this.forceRedraw = forceRedraw;
    }

    public int size() {
        return sprites.size();
    }

    public int getHitIndex()
    {
        return hitIndex;
    }

    /**
     * Returns the first sprite in list order whose bounds contain the point, or null if there is
     * none.
     */
    public AnimatedSprite spriteAt(int cursorX, int cursorY) {
        int count = sprites.size();
        AnimatedSprite spr = null;
        AnimatedSprite result = null;
        for(int i = 0; i < count; i++)
        {
            spr = (AnimatedSprite) sprites.get(i);
            if(spr != null) {
                if(spr.containsPoint(cursorX, cursorY)) {
                    hitIndex = i;
                    result = spr;
                    break;
                }
            }
        }
        return result;
    }

    public void paintAll(Graphics g)
    {
        int count = sprites.size();
        AnimatedSprite spr = null;

        // Crumpling sprites are painted first and still sprites after them, so still sprites end
        // up on top. Each pass goes from the end of the list to the front.
        for(int i = count - 1; i >= 0; i--) {
            spr = (AnimatedSprite) sprites.get(i);

            if(spr != null && spr.isAnimating()) {
                spr.setForceRedraw(this.forceRedraw);
                spr.paint(g);
            }
        }

        for(int i = count - 1; i >= 0; i--) {
            spr = (AnimatedSprite) sprites.get(i);

            if(spr != null && !spr.isAnimating()) {
                spr.setForceRedraw(this.forceRedraw);
                spr.paint(g);
            }
        }
    }


    public void shiftAll(Point delta) {
        int count = sprites.size();
        AnimatedSprite spr = null;
        for(int i = 0; i < count; i++) {
            spr = (AnimatedSprite) sprites.get(i);
            if(spr != null) {
                spr.x += delta.getX();
                spr.y += delta.getY();
            }
        }
    }

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public int getTargetColumn()
    {
        // Converts the pixel target to a column by integer division. For example, with a 16-pixel
        // block width, a targetX of 40 gives column 2.
        return this.targetX / BlockImages.blockWidth;
    }

    public void layoutAndUpdate()
    {
        int count = sprites.size();
        AnimatedSprite spr = null;
        int originX = 0;
        int counter=1;
        // Walks the list from the end, so the last sprite gets the lowest slot.
        for(int i = count - 1; i >= 0; i--) {
            spr = (AnimatedSprite) sprites.get(i);

            if(spr != null) {
                originX = 0;

                if(targetX > spr.x){

                    // Each sprite steps toward targetX by speed. It stops only when x equals
                    // targetX exactly.
                    originX = speed;
                }
                else if(targetX < spr.x) {

                    originX = -speed;
                }

                // Stack the sprites upwards from the bottom row
                int targetY=149-((counter)*(BlockImages.blockHeight));
                counter++;

                spr.targetY = targetY;
                spr.originX = originX;
                spr.update();
            }
        }

        // Sprites that update just marked dead are removed in the same pass.
        removeFinished();
    }

    public void removeFinished()
    {
        int count = sprites.size();
        AnimatedSprite spr = null;

        for(int i = 0; i < count; i++) {
            spr = (AnimatedSprite) sprites.get(i);
            if(spr != null && spr.isDead())
            {
                // Dead sprites are nulled in place, so count and the indices stay valid while the
                // scan runs.
                sprites.set(null, i);
            }
        }
        sprites.trimToSize();
    }

    public boolean isEmpty()
    {
        return sprites.size() == 0;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        int count = sprites.size();
        AnimatedSprite spr = null;

        for(int j = 0; j < count; j++) {
            spr = (AnimatedSprite) sprites.get(j);
            if(spr != null) {
                // Every sprite starts moving right at the new speed. layoutAndUpdate later
                // replaces this with a signed step toward targetX.
                spr.originX = speed;
            }
        }
    }

    public void setStartX(int startX) {
        this.startX = startX;
        int count = sprites.size();
        AnimatedSprite spr = null;

        for(int j = 0; j < count; j++) {
            spr = (AnimatedSprite) sprites.get(j);
            if(spr != null) {
                // Puts every sprite in the same column. Only x changes.
                spr.x = startX;
            }
        }
    }
}
