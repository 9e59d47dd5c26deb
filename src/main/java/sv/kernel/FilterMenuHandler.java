/*
 * Reads a menu description file into three vectors of MenuInfo entries, one each for the 1D, 2D
 * and vector (4D) filter sections. The constructor resets the shared static vectors and runs
 * parseMenuInfo, which reads the file front to back through the three sections in fixed order; the
 * get methods then return enumerations over them. Nested <menu> and <item> lines become flat
 * entries carrying their nesting level, a running id and the id of the enclosing menu. Any open,
 * read or parse failure prints a message and ends the process; with exit false a read or parse
 * failure throws the complaint instead.
 */
package sv.kernel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import sv.util.MenuInfo;

public class FilterMenuHandler {
  /**
   * Static, so every instance shares these lists and each new handler clears what earlier ones
   * parsed.
   */
  public static Vector menuVec;
  public static Vector menuVec2D;
  public static Vector menuVec4D;

  public FilterMenuHandler(String menuFileName)     {
    this(menuFileName, true);
  }

  /**
   * With exit false (the filter editor's Save) a corrupted file throws an IllegalArgumentException
   * carrying the complaint and the three lists keep what they held, instead of ending the process.
   */
  public FilterMenuHandler(String menuFileName, boolean exit)     {
    Vector[] old = {menuVec, menuVec2D, menuVec4D};
    menuVec = new Vector();
    menuVec2D = new Vector();
    menuVec4D = new Vector();
    // A null file name leaves all three lists empty.
    try {
      if (menuFileName != null) parseMenuInfo(menuFileName, exit);
    }
    catch (IllegalArgumentException e) {
      menuVec = old[0];
      menuVec2D = old[1];
      menuVec4D = old[2];
      throw e;
    }
  }

  public Enumeration get1dElements() {
    return menuVec.elements();
  }

  public Enumeration get2dElements() {
    return menuVec2D.elements();
  }

  public Enumeration get4dElements() {
    return menuVec4D.elements();
  }

  private void parseMenuInfo(String menuFileName, boolean exit)   {
    BufferedReader reader = null;
    // count is a running id shared by menus and items and never reset, so ids stay unique across
    // all three sections. count0, count1 and count2 hold the id of the latest menu opened at level
    // 0, 1 and 2. level and the three name fields also carry over between sections.
    int level = 0, count = 0, count0 = 0, count1 = 0, count2 = 0;
    String menuName = null, filterName = null, filterClass = null, filterPackage = null;
    try {   //open the file
      reader = new BufferedReader(new FileReader(menuFileName));
    }
    catch (Exception e) {
           System.out.println("Can\'t find menu information file. System exits...");
           System.exit(1);
         }
    try {
      // get the filters for 1D
      String line;
      // Skips lines until one whose lowercase text contains both begin and 1d; if the file ends
      // first, readLine returns null, the call on it throws, and the catch below exits.
      while (true)  {
        line = (reader.readLine()).toLowerCase();
        if (line.indexOf("begin") < 0) continue;
        if ((line.indexOf("begin") >= 0) && (line.indexOf("1d") >= 0)) break;
      }
      while (true)  {
        line = (reader.readLine()).trim();
        // Only a line that is exactly end after trimming, in any case, closes the section; lines
        // matching no tag are ignored.
        if (line.equalsIgnoreCase("end")) break;
        String ckeckLine = line.toLowerCase();
        if (ckeckLine.indexOf("<menu>") >= 0) {
          // substring(6) drops the six-character tag, so the tag must open the trimmed line; the
          // lowercase copy is used only for matching, so the name keeps its case.
          menuName = line.substring(6).trim();
          count ++;
          // Example: a first <menu> A at level 0 gets id 1 and parent -1, and level becomes 1; a
          // following <item> gets id 2 and parent 1, and </menu> brings level back to 0.
          if (level == 0) {
            count0 = count;
            menuVec.addElement(new MenuInfo(menuName, level, count, -1));
          }
          else if (level == 1) {
            count1 = count;
            menuVec.addElement(new MenuInfo(menuName, level, count, count0));
          }
          else {
            count2 = count;
            menuVec.addElement(new MenuInfo(menuName, level, count, count1));
          }
          level ++;
        }
        else if (ckeckLine.indexOf("</menu>") >= 0) {
          level --;
        }
        else if (ckeckLine.indexOf("<item>") >= 0) {
          count ++;
          String item = line.substring(6);
          int shortKey = -1;
          // Fields are comma-separated and matched case-sensitively in the order NAME, CLASS,
          // PACKAGE, SHORTKEY, so a value cannot hold a comma.
          StringTokenizer st1 = new StringTokenizer(item, ",");
          while (st1.hasMoreTokens()) {
            String tItem = (st1.nextToken()).trim();
            int pos = tItem.indexOf("=");
            if (tItem.indexOf("NAME") >= 0) {
              // Skips the = and one character after it and drops the last character, so
              // NAME="Smooth" gives Smooth; a field that an item omits keeps the value from an
              // earlier item.
              filterName = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("CLASS") >= 0) {
              filterClass = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("PACKAGE") >= 0) {
              filterPackage = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("SHORTKEY") >= 0) {
              // Takes everything after =; text that is not an integer throws
              // NumberFormatException, which ends the process through the catch.
              shortKey = Integer.valueOf(tItem.substring(pos+1, tItem.length())).intValue();
            }
          }
          // Top-level items get no parent and no short key; items at level 3 or deeper take count2
          // as parent.
          if (level == 0) {
            menuVec.addElement(new MenuInfo(filterName, filterClass, filterPackage, -1, level, count, -1));
          }
          else if (level == 1) {
            menuVec.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count0));
          }
          else if (level == 2) {
            menuVec.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count1));
          }
          else {
            menuVec.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count2));
          }
        }
      }
    }
    catch (Exception e) {
           if (!exit) throw new IllegalArgumentException("Corrupted menu information(1D): " + e.getMessage());
           System.out.println("Corrupted menu information(1D), system exits ...");
           e.printStackTrace();
           System.exit(1);
         }
    try {
      // get the filters for 2D
      String line, item;
      // The reader only moves forward, so the sections must appear in the order 1D, 2D, vector;
      // this one starts at a begin line containing 2d and is parsed exactly like the 1D section,
      // into menuVec2D.
      while (true) {
        line = (reader.readLine()).toLowerCase();
        if (line.indexOf("begin") < 0) continue;
        if ((line.indexOf("begin") >= 0) && (line.indexOf("2d") >= 0)) break;
      }
      while (true)  {
        line = (reader.readLine()).trim();
        if (line.equalsIgnoreCase("end")) break;
        String ckeckLine = line.toLowerCase();
        if (ckeckLine.indexOf("<menu>") >= 0) {
          menuName = line.substring(6).trim();
          count ++;
          // count keeps rising from the 1D section, so ids here continue after the last 1D entry.
          if (level == 0) {
            count0 = count;
            menuVec2D.addElement(new MenuInfo(menuName, level, count, -1));
          }
          else if (level == 1) {
            count1 = count;
            menuVec2D.addElement(new MenuInfo(menuName, level, count, count0));
          }
          else {
            count2 = count;
            menuVec2D.addElement(new MenuInfo(menuName, level, count, count1));
          }
          level ++;
        }
        else if (ckeckLine.indexOf("</menu>") >= 0) {
          level --;
        }
        else if (ckeckLine.indexOf("<item>") >= 0) {
          count ++;
          item = line.substring(6);
          int shortKey = -1;
          StringTokenizer st1 = new StringTokenizer(item, ",");
          while (st1.hasMoreTokens()) {
            String tItem = (st1.nextToken()).trim();
            int pos = tItem.indexOf("=");
            if (tItem.indexOf("NAME") >= 0) {
              filterName = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("CLASS") >= 0) {
              filterClass = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("PACKAGE") >= 0) {
              filterPackage = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("SHORTKEY") >= 0) {
              shortKey = Integer.valueOf(tItem.substring(pos+1, tItem.length())).intValue();
            }
          }
          if (level == 0) {
            menuVec2D.addElement(new MenuInfo(filterName, filterClass, filterPackage, -1, level, count, -1));
          }
          else if (level == 1) {
            menuVec2D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count0));
          }
          else if (level == 2) {
            menuVec2D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count1));
          }
          else {
            menuVec2D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count2));
          }
        }
      }
    }
    catch (Exception e) {
           if (!exit) throw new IllegalArgumentException("Corrupted menu information(2D): " + e.getMessage());
           System.out.println("Corrupted menu information(2D), system exits ...");
           e.printStackTrace();
           System.exit(1);
         }
    try {
      // get the filters for 4D
      String line, item;
      // The last section starts at a begin line containing vector and fills menuVec4D.
      while (true) {
        line = (reader.readLine()).toLowerCase();
        if (line.indexOf("begin") < 0) continue;
        if ((line.indexOf("begin") >= 0) &&  (line.indexOf("vector") >= 0)) break;
      }
      while (true)  {
        line = (reader.readLine()).trim();
        if (line.equalsIgnoreCase("end")) break;
        String ckeckLine = line.toLowerCase();
        if (ckeckLine.indexOf("<menu>") >= 0) {
          menuName = line.substring(6).trim();
          count ++;
          // level is not reset, so it starts from the value the 2D section ended with; balanced
          // menu tags bring it back to 0.
          if (level == 0) {
            count0 = count;
            menuVec4D.addElement(new MenuInfo(menuName, level, count, -1));
          }
          else if (level == 1) {
            count1 = count;
            menuVec4D.addElement(new MenuInfo(menuName, level, count, count0));
          }
          else {
            count2 = count;
            menuVec4D.addElement(new MenuInfo(menuName, level, count, count1));
          }
          level ++;
        }
        else if (ckeckLine.indexOf("</menu>") >= 0) {
          level --;
        }
        else if (ckeckLine.indexOf("<item>") >= 0) {
          count ++;
          item = line.substring(6);
          int shortKey = -1;
          StringTokenizer st1 = new StringTokenizer(item, ",");
          while (st1.hasMoreTokens()) {
            String tItem = (st1.nextToken()).trim();
            int pos = tItem.indexOf("=");
            if (tItem.indexOf("NAME") >= 0) {
              filterName = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("CLASS") >= 0) {
              filterClass = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("PACKAGE") >= 0) {
              filterPackage = tItem.substring(pos+2, tItem.length()-1);
            }
            else if (tItem.indexOf("SHORTKEY") >= 0) {
              shortKey = Integer.valueOf(tItem.substring(pos+1, tItem.length())).intValue();
            }
          }
          if (level == 0) {
            menuVec4D.addElement(new MenuInfo(filterName, filterClass, filterPackage, -1, level, count, -1));
          }
          else if (level == 1) {
            menuVec4D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count0));
          }
          else if (level == 2) {
            menuVec4D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count1));
          }
          else {
            menuVec4D.addElement(new MenuInfo(filterName, filterClass, filterPackage, shortKey, level, count, count2));
          }
        }
      }
      reader.close();
    }
    catch (Exception e) {
           // Also reached when the file ends before a begin line with vector or before that
           // section's end line.
           if (!exit) throw new IllegalArgumentException("Corrupted menu information(Vector): " + e.getMessage());
           System.out.println("Corrupted menu information(Vector), system exits ...");
           e.printStackTrace();
           System.exit(1);
         }
  }
}
