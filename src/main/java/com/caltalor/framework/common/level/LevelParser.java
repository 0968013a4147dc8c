/*
 * Reads an XML level file through a kXML pull parser and registers each level it finds with the
 * LevelManager singleton. parse walks the top-level events and passes each gm element to
 * parseLevel, which consumes every event up to the matching gm end tag. Inside it, each lv start
 * tag creates a Level, numbered from 1 in document order, and registers it at once; the short tags
 * that follow set that Level's fields from their text. Any start tag other than gm seen by parse
 * aborts with XmlPullParserException.
 */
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
    
    // parse reads the current event and advances only at the loop's end, so after parseLevel
    // returns on the gm end tag, the next() below steps past it.
    while ((eventType = parser.getEventType()) != XmlPullParser.END_DOCUMENT)
    {
      if (eventType == XmlPullParser.START_DOCUMENT)
      {
        log("Start document");
      }
      else if (eventType == XmlPullParser.START_TAG)
      {
        String tagName = parser.getName();
        log(tagName);
  
        // Tags nested inside gm are consumed by parseLevel, so this check only applies to the root
        // element.
        if (tagName.equals("gm"))
        {
          parseLevel(parser);
        }
        else
        {
          throw new XmlPullParserException("error unmarshalling game config");
        }
      }
      parser.next();
    }
  }
  
  private void parseLevel(XmlPullParser parser)
      throws IOException, XmlPullParserException
  {
    // Stays null until the first lv tag; a field tag before any lv throws NullPointerException.
    Level level = null;

    int eventType;
    // Numbering restarts at 1 for each gm element parsed.
    int levelNumber = 1;

    // Keeps going until the end tag named gm; end tags of lv and of the field tags, and text
    // between tags, fall through without action.
    while ((eventType = parser.next()) != XmlPullParser.END_TAG
            || !"gm".equals(parser.getName()))
    {
      // Start tags are matched at any depth, so tags nested in pups or lv are handled just like
      // direct children, and names matching no branch are skipped.
      if (eventType == XmlPullParser.START_TAG)
      {
        String nodeName = parser.getName().trim();
        log("[" + nodeName + "]");

        if (nodeName.equals("lv"))
        {
          level = new Level();
          // The attribute is read with an empty namespace; when lv has no name attribute the
          // parser returns null and the level's name becomes null.
          level.setName(parser.getAttributeValue("", "name"));
          log("level name = " + level.getName());
          
          // Registering before the field tags are read works because the manager keeps this same
          // object, which the following branches keep changing.
          LevelManager.INSTANCE.addLevel(levelNumber++, level);
        }
        else if (nodeName.equals("w"))
        {
          // next() moves to the text inside the element so getText returns its value. An empty
          // element gives null text, and Byte.parseByte then throws NumberFormatException, as it
          // also does for surrounding spaces or values outside -128 to 127.
          parser.next();
          level.setWidth(Byte.parseByte(parser.getText()));
          log("width = " + level.getWidth());
        }
        else if (nodeName.equals("h"))
        {
          parser.next();
          log("height = " + parser.getText());
          level.setHeight(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("map"))
        {
          parser.next();
          log("map = " + parser.getText());
          // The text is taken as is, so line breaks or indentation inside map become map cells
          // too.
          level.setMap(parser.getText().toCharArray());
        }
        else if (nodeName.equals("ti"))
        {
          parser.next();
          log("time = " + parser.getText());
          // Parsed as an int, so it allows values beyond the byte range the other fields use.
          level.setTimeLimit(Integer.parseInt(parser.getText()));
        }
        else if (nodeName.equals("th"))
        {
          parser.next();
          log("threshold = " + parser.getText());
          // The threshold, less the player's difficulty, becomes LevelManager's level limit.
          level.setThreshold(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("pups"))
        {
          // ignored
        }
        else if (nodeName.equals("d"))
        {
          parser.next();
          log("dead = " + parser.getText());
          // The dead and four colour counts feed the cell pool that Level builds on its first
          // getCells call.
          level.setDeadCount(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("r"))
        {
          parser.next();
          log("red = " + parser.getText());
          level.setRed(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("g"))
        {
          parser.next();
          log("green = " + parser.getText());
          level.setGreen(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("b"))
        {
          parser.next();
          log("blue = " + parser.getText());
          level.setBlue(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("y"))
        {
          parser.next();
          log("yellow = " + parser.getText());
          level.setYellow(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("cr"))
        {
          // Tag names pair a kind prefix (c cross, dc diagonal, h horizontal, v vertical, s
          // starburst, n nuke) with a colour letter r, g, b or y; each value is stored as a byte.
          parser.next();
          log("red cross = " + parser.getText());
          level.setRedCross(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("cg"))
        {
          parser.next();
          log("green cross = " + parser.getText());
          level.setGreenCross(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("cb"))
        {
          parser.next();
          log("blue cross = " + parser.getText());
          level.setBlueCross(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("cy"))
        {
          parser.next();
          log("yellow cross = " + parser.getText());
          level.setYellowCross(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("dcr"))
        {
          parser.next();
          log("red diagonal cross = " + parser.getText());
          level.setRedDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("dcg"))
        {
          parser.next();
          log("green diagonal cross = " + parser.getText());
          level.setGreenDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("dcb"))
        {
          parser.next();
          log("blue diagonal cross = " + parser.getText());
          level.setBlueDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("dcy"))
        {
          parser.next();
          log("yellow diagonal cross = " + parser.getText());
          level.setYellowDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("hr"))
        {
          parser.next();
          log("red horizontal = " + parser.getText());
          level.setRedHorizontal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("hg"))
        {
          parser.next();
          log("green horizontal = " + parser.getText());
          level.setGreenHorizontal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("hb"))
        {
          parser.next();
          log("blue horizontal = " + parser.getText());
          level.setBlueHorizontal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("hy"))
        {
          parser.next();
          log("yellow horizontal = " + parser.getText());
          level.setYellowHorizontal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("vr"))
        {
          parser.next();
          log("red vertical = " + parser.getText());
          level.setRedVertical(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("vg"))
        {
          parser.next();
          log("green vertical = " + parser.getText());
          level.setGreenVertical(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("vb"))
        {
          parser.next();
          log("blue vertical = " + parser.getText());
          level.setBlueVertical(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("vy"))
        {
          parser.next();
          log("yellow vertical = " + parser.getText());
          level.setYellowVertical(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("sr"))
        {
          parser.next();
          log("red starburst = " + parser.getText());
          level.setRedStarburst(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("sg"))
        {
          parser.next();
          log("green starburst = " + parser.getText());
          level.setGreenStarburst(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("sb"))
        {
          parser.next();
          log("blue starburst = " + parser.getText());
          level.setBlueStarburst(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("sy"))
        {
          parser.next();
          log("yellow starburst = " + parser.getText());
          level.setYellowStarburst(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("nr"))
        {
          parser.next();
          log("red nuke = " + parser.getText());
          level.setRedNuke(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("ng"))
        {
          parser.next();
          log("green nuke = " + parser.getText());
          level.setGreenNuke(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("nb"))
        {
          parser.next();
          log("blue nuke = " + parser.getText());
          level.setBlueNuke(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("ny"))
        {
          parser.next();
          log("yellow nuke = " + parser.getText());
          level.setYellowNuke(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("ld"))
        {
          // ld and rd set the two diagonal counts that are not tied to a colour.
          parser.next();
          log("left diagonal = " + parser.getText());
          level.setLeftDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("rd"))
        {
          parser.next();
          log("right diagonal = " + parser.getText());
          level.setRightDiagonal(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("tp"))
        {
          // tp and sm set the timer and smart counts, again as bytes.
          parser.next();
          log("timer = " + parser.getText());
          level.setTimer(Byte.parseByte(parser.getText()));
        }
        else if (nodeName.equals("sm"))
        {
          parser.next();
          log("smart = " + parser.getText());
          level.setSmart(Byte.parseByte(parser.getText()));
        }
      }
    }
  }

  /**
   * Does nothing, though callers still build their message strings before calling it.
   */
  private static void log(String message)
  {
    // logging is disabled
  }

}
