/*
 * One entry of the filter menu file: a submenu or a filter item, flattened with its nesting level,
 * a running id and the id of the enclosing menu (-1 at the top).
 */
package sv.util;

public class MenuInfo {
  public String name;
  public String className;
  /**
   * The package the filter class lives in; null for a menu.
   */
  public String directory;
  public int shortKey = -1;
  public int level;
  public int id;
  public int parent;
  public boolean isItem;

  public MenuInfo(String name, int level, int id, int parent) {
    this.name = name;
    this.level = level;
    this.id = id;
    this.parent = parent;
    isItem = false;
  }

  public MenuInfo(String name, String className, String directory, int shortKey, int level, int id, int parent) {
    this(name, level, id, parent);
    this.className = className;
    this.directory = directory;
    this.shortKey = shortKey;
    isItem = true;
  }
}
