package com.caltalor.framework.common.level;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LevelParser
{
  private Reader reader;
  
  public LevelParser(Reader reader)
  {
    this.reader = reader;
  }
  
  public void parse() throws IOException,
      XmlPullParserException
  {
    XmlPullParser parser = new KXmlParser();

    parser.setInput(reader);

    int eventType;
    
    // 1 = end of document
    while ((eventType = parser.j()) != 1)
    {
      // 0 = start of document
      if (eventType == 0)
      {
        log("Start document");
      }
      // 2 = start tag
      else if (eventType == 2)
      {
        String tagName = parser.g();
        log(tagName);
  
        if (tagName.equals("gm"))
        {
          parseLevel(parser);
        }
        else
        {
          throw new XmlPullParserException("error unmarshalling game config");
        }
      }
      parser.h();
    }
  }
  
  private void parseLevel(XmlPullParser parser)
      throws IOException, XmlPullParserException
  {
    Level level = null;

    int eventType;
    int levelNumber = 1;

    // 3 = end tag, 2 = start tag
    while ((eventType = parser.h()) != 3
            || !"gm".equals(parser.g()))
    {
      if (eventType == 2)
      {
        String nodeName = parser.g().trim();
        log("[" + nodeName + "]");

        if (nodeName.equals("lv"))
        {
          level = new Level();
          level.setName(parser.getAttributeValue("", "name"));
          log("level name = " + level.getName());
          
          LevelManager.INSTANCE.addLevel(levelNumber++, level);
        }
        else if (nodeName.equals("w"))
        {
          parser.f();
          level.setWidth(Byte.parseByte(parser.a()));
          log("width = " + level.getWidth());
        }
        else if (nodeName.equals("h"))
        {
          parser.f();
          log("height = " + parser.a());
          level.setHeight(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("map"))
        {
          parser.f();
          log("map = " + parser.a());
          level.setMap(parser.a().toCharArray());
        }
        else if (nodeName.equals("ti"))
        {
          parser.f();
          log("time = " + parser.a());
          level.setTimeLimit(Integer.parseInt(parser.a()));
        }
        else if (nodeName.equals("th"))
        {
          parser.f();
          log("threshold = " + parser.a());
          level.setThreshold(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("pups"))
        {
          // ignored
        }
        else if (nodeName.equals("d"))
        {
          parser.f();
          log("dead = " + parser.a());
          level.setDeadCount(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("r"))
        {
          parser.f();
          log("red = " + parser.a());
          level.setRed(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("g"))
        {
          parser.f();
          log("green = " + parser.a());
          level.setGreen(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("b"))
        {
          parser.f();
          log("blue = " + parser.a());
          level.setBlue(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("y"))
        {
          parser.f();
          log("yellow = " + parser.a());
          level.setYellow(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("cr"))
        {
          parser.f();
          log("red cross = " + parser.a());
          level.setRedCross(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("cg"))
        {
          parser.f();
          log("green cross = " + parser.a());
          level.setGreenCross(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("cb"))
        {
          parser.f();
          log("blue cross = " + parser.a());
          level.setBlueCross(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("cy"))
        {
          parser.f();
          log("yellow cross = " + parser.a());
          level.setYellowCross(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("dcr"))
        {
          parser.f();
          log("red diagonal cross = " + parser.a());
          level.setRedDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("dcg"))
        {
          parser.f();
          log("green diagonal cross = " + parser.a());
          level.setGreenDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("dcb"))
        {
          parser.f();
          log("blue diagonal cross = " + parser.a());
          level.setBlueDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("dcy"))
        {
          parser.f();
          log("yellow diagonal cross = " + parser.a());
          level.setYellowDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("hr"))
        {
          parser.f();
          log("red horizontal = " + parser.a());
          level.setRedHorizontal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("hg"))
        {
          parser.f();
          log("green horizontal = " + parser.a());
          level.setGreenHorizontal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("hb"))
        {
          parser.f();
          log("blue horizontal = " + parser.a());
          level.setBlueHorizontal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("hy"))
        {
          parser.f();
          log("yellow horizontal = " + parser.a());
          level.setYellowHorizontal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("vr"))
        {
          parser.f();
          log("red vertical = " + parser.a());
          level.setRedVertical(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("vg"))
        {
          parser.f();
          log("green vertical = " + parser.a());
          level.setGreenVertical(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("vb"))
        {
          parser.f();
          log("blue vertical = " + parser.a());
          level.setBlueVertical(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("vy"))
        {
          parser.f();
          log("yellow vertical = " + parser.a());
          level.setYellowVertical(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("sr"))
        {
          parser.f();
          log("red starburst = " + parser.a());
          level.setRedStarburst(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("sg"))
        {
          parser.f();
          log("green starburst = " + parser.a());
          level.setGreenStarburst(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("sb"))
        {
          parser.f();
          log("blue starburst = " + parser.a());
          level.setBlueStarburst(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("sy"))
        {
          parser.f();
          log("yellow starburst = " + parser.a());
          level.setYellowStarburst(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("nr"))
        {
          parser.f();
          log("red nuke = " + parser.a());
          level.setRedNuke(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("ng"))
        {
          parser.f();
          log("green nuke = " + parser.a());
          level.setGreenNuke(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("nb"))
        {
          parser.f();
          log("blue nuke = " + parser.a());
          level.setBlueNuke(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("ny"))
        {
          parser.f();
          log("yellow nuke = " + parser.a());
          level.setYellowNuke(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("ld"))
        {
          parser.f();
          log("left diagonal = " + parser.a());
          level.setLeftDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("rd"))
        {
          parser.f();
          log("right diagonal = " + parser.a());
          level.setRightDiagonal(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("tp"))
        {
          parser.f();
          log("timer = " + parser.a());
          level.setTimer(Byte.parseByte(parser.a()));
        }
        else if (nodeName.equals("sm"))
        {
          parser.f();
          log("smart = " + parser.a());
          level.setSmart(Byte.parseByte(parser.a()));
        }
      }
    }
  }

  private static void log(String message)
  {
    // logging is disabled
  }

}
