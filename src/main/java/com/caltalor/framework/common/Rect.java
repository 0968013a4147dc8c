/*
 * Rectangle stored as its four edges. getWidth and getHeight derive size as right - left and
 * bottom - top, and neither the constructor nor setBounds orders the edges, so swapped edges give
 * negative sizes: left 10 and right 4 yield width -6.
 */
package com.caltalor.framework.common;

public class Rect
{
  private int left;
  
  private int top;
  
  private int right;
  
  private int bottom;
  
  public Rect(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
  
  public void setBounds(int left, int top, int right, int bottom)
  {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
  }

  public int getWidth()
  {
    return right - left;
  }
  
  public int getHeight()
  {
    return bottom - top;
  }
  
  public int getRight()
  {
    return right;
  }
  
  public int getBottom()
  {
    return bottom;
  }

  public int getLeft()
  {
    return left;
  }

  public int getTop()
  {
    return top;
  }
  
}
