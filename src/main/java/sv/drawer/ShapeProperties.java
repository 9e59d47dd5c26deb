package sv.drawer;

import java.awt.Color;

/**
 * The drawing tool's current shape, colour and fill.
 */
public class ShapeProperties {
  public static final int LINE = 0;
  public static final int RECT = 1;
  public static final int OVAL = 2;
  public static final int TEXT = 3;

  public int shape = LINE;
  public Color color = Color.black;
  public boolean fill = false;
  /**
   * The words a TEXT shape writes.
   */
  public String text = "";
}
