/*
 * Integer x, y pair set at construction and read through getX and getY.
 */
package com.caltalor.framework.common;

public class Point
{
  int x = 0;
  
  int y = 0;
  
  public Point(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
  
  public int getX()
  {
    return x;
  }
  
  public int getY()
  {
    return y;
  }

}
