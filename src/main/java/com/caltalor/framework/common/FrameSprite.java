/*
 * Draws one frame from a horizontal strip image. The strip is cut into frameCount equal-width
 * frames, and paint clips to one frame-sized box at (x, y) while shifting the strip left so only
 * the chosen frame shows.
 */
package com.caltalor.framework.common;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameSprite
{
  protected Image image;

  public int x;

  public int originX;

  public int y;

  public int originY;

  public int frameWidth;

  public int frameHeight;

  public int frameCount;

  public int frame;

  public boolean visible = true;

  public FrameSprite(Image image)
  {
    this(image, 1);
  }

  public FrameSprite(Image image, int frameCount)
  {
    this.image = image;
    this.frameHeight = image.getHeight();
    // Integer division drops leftover pixels, so 100 pixels wide with 3 frames gives 33; a
    // frameCount of 0 throws ArithmeticException.
    this.frameWidth = (image.getWidth() / frameCount);
    this.frameCount = frameCount;
  }

  public void paint(Graphics g)
  {
    int preClipX = g.getClipX();
    int preClipY = g.getClipY();
    int preClipW = g.getClipWidth();
    int preClipH = g.getClipHeight();

    if (visible)
    {
      g.setClip(x, y, frameWidth, frameHeight);
      // Frame 2 of 16-pixel frames draws the strip at x - 32, which puts its pixels 32 to 47
      // inside the clip.
      g.drawImage(image, x - (frame * frameWidth), y, Graphics.LEFT
          | Graphics.TOP);
      g.setClip(preClipX, preClipY, preClipW, preClipH);
    }
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other instanceof FrameSprite)
    {
      FrameSprite otherFS = (FrameSprite) other;
      if (otherFS.x == this.x && otherFS.y == this.y)
      {
        result = true;
      }
    }
    
    return result;
  }
}
