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
  
  private int[] thresholds = new int[] { 50, 100, 150, 200, 400, 800, 1000, 1500, 2000, 2500, 3000, 5000, 7500, 10000 };
  
  private int thresholdIndex = 0;
  
  private int levelCount;
  
  private LevelManager()
  {
    levels = new Hashtable();
  }
  
  public void addLevel(int levelNumber, Level level)
  {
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
    Level level1 = (Level)levels.get(new Integer(level));
    return (level1 == null) ? 14 : level1.getThreshold() - PlayerManager.instance.getCurrentPlayer().getDifficulty();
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
    Level level1 = (Level)levels.get(new Integer(level));
    char[] map = level1.getMap();
    byte width = level1.getWidth();
    System.out.println("map length " + map.length + " height " + (map.length / width));
    int randomRangeInt = width * level1.getHeight();
    int cellsLen = level1.getCells().length;
    AnimatedSprite[] sprite = new AnimatedSprite[width];
    
    for (int index = 0; index < width; index++)
    {
      int r = this.random.nextInt();
      r = Math.abs(r == Integer.MIN_VALUE ? r + 1 : r);
      
      int cellCode = r % randomRangeInt;
      
      if (cellCode < cellsLen)
      {
        char cellType = level1.getCells()[cellCode];
        
        if (cellType == 'D')
        {
          sprite[index] = SpriteFactory.createColoredSprite(cellType);
        }
        else
        {
          sprite[index] = SpriteFactory.createBlockSprite(cellType);
        }
      }
      else
      {
        sprite[index] = SpriteFactory.createColoredSprite(map[width * row + index]);
      }
    }
    
    System.out.println("returning sprites, level " + level + ", row " + row + " len " + sprite.length);
    return sprite;
  }
  
  public String[] getLevelNames()
  {
    System.out.println("level count " + levelCount);
    String[] levelNames = new String[levelCount];
    
    for (int index = 1; index <= levelCount; index++)
    {
      Level level = (Level)levels.get(new Integer(index));
      System.out.println("level name " + level.getName());
      levelNames[index - 1] = level.getName();
    }
    
    return levelNames;
  }
  
  public int nextThreshold()
  {
    if (thresholdIndex == thresholds.length)
    {
      thresholdIndex = 0;
    }
    return thresholds[thresholdIndex++];
  }
  
  public void reset()
  {
    thresholdIndex = 0;
    currentLevel = 1;
  }

}
