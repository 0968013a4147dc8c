/*
 * Singleton registry of levels keyed by level number, from which rows of sprites are built. The
 * current player's difficulty lowers a level's threshold and shortens the delay. createRow fills
 * each slot either from a random pick in the level's cell pool or from the level's colour map, and
 * nextClearBonus hands out a fixed bonus sequence that wraps around.
 */
package com.caltalor.framework.common.level;

import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.framework.graphics.sprite.SpriteFactory;
import com.caltalor.relapse.PlayerManager;

import java.util.Hashtable;
import java.util.Random;

public class LevelManager
{
  public static final LevelManager INSTANCE = new LevelManager();

  private Hashtable levels;
  
  private int currentLevel;
  
  private Random random = new Random();
  
  private int[] clearBonuses = new int[] { 50, 100, 150, 200, 400, 800, 1000, 1500, 2000, 2500, 3000, 5000, 7500, 10000 };
  
  private int clearBonusIndex = 0;
  
  private int levelCount;
  
  private LevelManager()
  {
    levels = new Hashtable();
  }
  
  public void addLevel(int levelNumber, Level level)
  {
    // The count rises on every call, so adding the same number twice replaces the entry but still
    // counts two levels.
    levelCount++;
    System.out.println("adding level " + levelNumber + " name : " + level.getName());
    levels.put(new Integer(levelNumber), level);
  }
  
  public String getCurrentLevelName()
  {
    return ((Level)levels.get(new Integer(currentLevel))).getName();
  }
  
  public int getLevelLimit(int level)
  {
    Level config = (Level)levels.get(new Integer(level));
    // An unknown level gives 14; otherwise threshold 10 at difficulty 2 gives 8.
    return (config == null) ? 14 : config.getThreshold() - PlayerManager.instance.getCurrentPlayer().getDifficulty();
  }
  
  public int getLevelWidth(int level)
  {
    return ((Level)levels.get(new Integer(level))).getWidth();
  }
  
  public int getLevelHeight(int level)
  {
    return ((Level)levels.get(new Integer(level))).getHeight();
  }
  
  public int getLevelCount()
  {
    return levelCount;
  }
  
  public void setCurrentLevel(int level)
  {
    currentLevel = level;
  }
  
  public long getDelay(int level)
  {
    // Difficulty 0 gives 400 and difficulty 2 gives 200; difficulty 4 or more gives 0 or less.
    return 400L - 100L * PlayerManager.instance.getCurrentPlayer().getDifficulty();
  }
  
  public int getRowCount()
  {
    return 4;
  }
  
  public int loadCurrentLevel()
  {
    currentLevel = PlayerManager.instance.getCurrentPlayer().getLevel();
    return currentLevel;
  }
  
  public AnimatedSprite[] createRow(int level, int row)
  {
    Level config = (Level)levels.get(new Integer(level));
    char[] map = config.getMap();
    byte width = config.getWidth();
    System.out.println("map length " + map.length + " height " + (map.length / width));
    int randomRangeInt = width * config.getHeight();
    int cellsLen = config.getCells().length;
    AnimatedSprite[] sprites = new AnimatedSprite[width];
    
    for (int index = 0; index < width; index++)
    {
      int r = this.random.nextInt();
      r = Math.abs(r == Integer.MIN_VALUE ? r + 1 : r);
      
      // Each slot draws from the pool with chance cellsLen / (width × height), so an 8 × 10 level
      // with a pool of 8 hits it 10% of the time. A zero width or height throws
      // ArithmeticException.
      int cellCode = r % randomRangeInt;
      
      if (cellCode < cellsLen)
      {
        char cellType = config.getCells()[cellCode];
        
        if (cellType == 'D')
        {
          sprites[index] = SpriteFactory.createColoredSprite(cellType);
        }
        else
        {
          sprites[index] = SpriteFactory.createBlockSprite(cellType);
        }
      }
      else
      {
        // Otherwise the map cell at row-major index width × row + index is used, so row must stay
        // below the map's row count.
        sprites[index] = SpriteFactory.createColoredSprite(map[width * row + index]);
      }
    }
    
    System.out.println("returning sprites, level " + level + ", row " + row + " len " + sprites.length);
    return sprites;
  }
  
  public String[] getLevelNames()
  {
    System.out.println("level count " + levelCount);
    String[] levelNames = new String[levelCount];
    
    // Assumes levels are numbered 1 to levelCount with no gaps; a missing number makes level null,
    // and getName then throws.
    for (int index = 1; index <= levelCount; index++)
    {
      Level level = (Level)levels.get(new Integer(index));
      System.out.println("level name " + level.getName());
      levelNames[index - 1] = level.getName();
    }
    
    return levelNames;
  }
  
  public int nextClearBonus()
  {
    // Wraps after the 14 listed bonuses, so the 15th call returns 50 again.
    if (clearBonusIndex == clearBonuses.length)
    {
      clearBonusIndex = 0;
    }
    return clearBonuses[clearBonusIndex++];
  }
  
  public void reset()
  {
    clearBonusIndex = 0;
    currentLevel = 1;
  }

}
