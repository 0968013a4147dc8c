/*
 * Holds one level's settings, filled in through setters, and lazily derives two character arrays
 * from them. getMap returns a width × height colour map and generates a random one of R, G, B and
 * Y when none was set. getCells returns a pool laid out as dead-count D letters followed by the
 * red, green, blue and yellow counts as lowercase letters. Each array is built on the first call
 * and then cached, and both getters are synchronized so concurrent first calls build it once.
 */
package com.caltalor.framework.common.level;

import java.util.Random;

public class Level
{
  private Random random = new Random();
  
  private String name = "unnamed";
  
  private char[] map = null;
  /**
   * Byte dimensions cap each side at 127, so a map holds at most 16129 cells.
   */
  private byte width = 0;
  private byte height = 0;
  private int timeLimit = 0;
  private byte threshold = 0;
  private byte deadCount = 0;
  private byte red = 0;
  private byte green = 0;
  private byte blue = 0;
  private byte yellow = 0;
  private byte redCross = 0;
  private byte greenCross = 0;
  private byte blueCross = 0;
  private byte yellowCross = 0;
  private byte redDiagonal = 0;
  private byte greenDiagonal = 0;
  private byte blueDiagonal = 0;
  private byte yellowDiagonal = 0;
  private byte redHorizontal = 0;
  private byte greenHorizontal = 0;
  private byte blueHorizontal = 0;
  private byte yellowHorizontal = 0;
  private byte redVertical = 0;
  private byte greenVertical = 0;
  private byte blueVertical = 0;
  private byte yellowVertical = 0;
  private byte redStarburst = 0;
  private byte greenStarburst = 0;
  private byte blueStarburst = 0;
  private byte yellowStarburst = 0;
  private byte redNuke = 0;
  private byte greenNuke = 0;
  private byte blueNuke = 0;
  private byte yellowNuke = 0;
  private byte leftDiagonal = 0;
  private byte rightDiagonal = 0;
  private byte timer = 0;
  private byte smart = 0;
  
  /**
   * Pool of dead and colour cells, null until getCells first builds it.
   */
  private char[] cells = null;
  
  public String getName()
  {
    return name;
  }
  
  /**
   * A map from setMap is returned as given, without checking its length against width × height.
   */
  public synchronized char[] getMap()
  {
    if (map == null)
    {
      // Uses the width and height current at the first call; with both still 0 the map is empty,
      // and later size changes do not rebuild it.
      map = new char[width * height];
      for (int index = 0; index < width * height; index++)
      {
        int r = this.random.nextInt();
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one value is nudged up first,
        // leaving r in 0 to Integer.MAX_VALUE.
        r = Math.abs(r == Integer.MIN_VALUE ? r + 1 : r);
        // The quotient is 0 to 4; for example r = 1200000000 gives 2, so 'B'. Only r of 2147483644
        // or more gives 4, which lands with 0 in the default, so R comes up slightly more often
        // than the others.
        int colorValue = r / 536870911;
        
        switch (colorValue)
        {
        case 1:
          map[index] = 'G';
          break;
        case 2:
          map[index] = 'B';
          break;
        case 3:
          map[index] = 'Y';
          break;
        default:
          map[index] = 'R';
          break;
        }
      }
    }
    return map;
  }
  
  public byte getWidth()
  {
    return width;
  }
  
  public byte getHeight()
  {
    return height;
  }
  
  public byte getThreshold()
  {
    return threshold;
  }
  
  //=== SETTERS
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  /**
   * Replacing the map after getMap has run changes what later calls return; passing null lets the
   * next getMap generate a fresh random map.
   */
  public void setMap(char[] map)
  {
    this.map = map;
  }
  
  public void setWidth(byte width)
  {
    this.width = width;
  }
  
  public void setHeight(byte height)
  {
    this.height = height;
  }
  
  public void setTimeLimit(int timeLimit)
  {
    this.timeLimit = timeLimit;
  }
  
  public void setThreshold(byte threshold)
  {
    this.threshold = threshold;
  }
  
  /**
   * Dead and colour counts are read only when getCells first builds the pool, so changes after
   * that call have no effect.
   */
  public void setDeadCount(byte deadCount)
  {
    this.deadCount = deadCount;
  }
  
  public void setRed(byte red)
  {
    this.red = red;
  }
  
  public void setGreen(byte green)
  {
    this.green = green;
  }
  
  public void setBlue(byte blue)
  {
    this.blue = blue;
  }
  
  public void setYellow(byte yellow)
  {
    this.yellow = yellow;
  }
  
  public void setRedCross(byte redCross)
  {
    this.redCross = redCross;
  }
  
  public void setGreenCross(byte greenCross)
  {
    this.greenCross = greenCross;
  }
  
  public void setBlueCross(byte blueCross)
  {
    this.blueCross = blueCross;
  }
  
  public void setYellowCross(byte yellowCross)
  {
    this.yellowCross = yellowCross;
  }
  
  public void setRedDiagonal(byte redDiagonal)
  {
    this.redDiagonal = redDiagonal;
  }
  
  public void setGreenDiagonal(byte greenDiagonal)
  {
    this.greenDiagonal = greenDiagonal;
  }
  
  public void setBlueDiagonal(byte blueDiagonal)
  {
    this.blueDiagonal = blueDiagonal;
  }
  
  public void setYellowDiagonal(byte yellowDiagonal)
  {
    this.yellowDiagonal = yellowDiagonal;
  }
  
  public void setRedHorizontal(byte redHorizontal)
  {
    this.redHorizontal = redHorizontal;
  }
  
  public void setGreenHorizontal(byte greenHorizontal)
  {
    this.greenHorizontal = greenHorizontal;
  }
  
  public void setBlueHorizontal(byte blueHorizontal)
  {
    this.blueHorizontal = blueHorizontal;
  }
  
  public void setYellowHorizontal(byte yellowHorizontal)
  {
    this.yellowHorizontal = yellowHorizontal;
  }
  
  public void setRedVertical(byte redVertical)
  {
    this.redVertical = redVertical;
  }
  
  public void setGreenVertical(byte greenVertical)
  {
    this.greenVertical = greenVertical;
  }
  
  public void setBlueVertical(byte blueVertical)
  {
    this.blueVertical = blueVertical;
  }
  
  public void setYellowVertical(byte yellowVertical)
  {
    this.yellowVertical = yellowVertical;
  }
  
  public void setRedStarburst(byte redStarburst)
  {
    this.redStarburst = redStarburst;
  }
  
  public void setGreenStarburst(byte greenStarburst)
  {
    this.greenStarburst = greenStarburst;
  }
  
  public void setBlueStarburst(byte blueStarburst)
  {
    this.blueStarburst = blueStarburst;
  }
  
  public void setYellowStarburst(byte yellowStarburst)
  {
    this.yellowStarburst = yellowStarburst;
  }
  
  public void setRedNuke(byte redNuke)
  {
    this.redNuke = redNuke;
  }
  
  public void setGreenNuke(byte greenNuke)
  {
    this.greenNuke = greenNuke;
  }
  
  public void setBlueNuke(byte blueNuke)
  {
    this.blueNuke = blueNuke;
  }
  
  public void setYellowNuke(byte yellowNuke)
  {
    this.yellowNuke = yellowNuke;
  }
  
  public void setLeftDiagonal(byte leftDiagonal)
  {
    this.leftDiagonal = leftDiagonal;
  }
  
  public void setRightDiagonal(byte rightDiagonal)
  {
    this.rightDiagonal = rightDiagonal;
  }
  
  public void setTimer(byte timer)
  {
    this.timer = timer;
  }
  
  public void setSmart(byte smart)
  {
    this.smart = smart;
  }
  
  //=== END SETTERS
  
  public synchronized char[] getCells()
  {
    if (cells == null)
    {
      buildCells();
    }
    
    return cells;
  }
  
  private void buildCells()
  {
    // A negative total makes the allocation throw NegativeArraySizeException.
    int len = deadCount + red + green + blue + yellow;
    
    cells = new char[len];
    
    // Each block starts right after the earlier ones: dead 2, red 1, green 3 and the rest 0 give D
    // D r g g g.
    for (int index = 0; index < deadCount; index++)
    {
      cells[index] = 'D';
    }
    
    for (int index = 0; index < red; index++)
    {
      cells[index + deadCount] = 'r';
    }
    
    for (int index = 0; index < green; index++)
    {
      cells[index + deadCount + red] = 'g';
    }
    
    for (int index = 0; index < blue; index++)
    {
      cells[index + deadCount + red + green] = 'b';
    }
    
    for (int index = 0; index < yellow; index++)
    {
      cells[index + deadCount + red + green + blue] = 'y';
    }
  }

}
