/*
 * Holds the display settings of one 1D or vector plot window and turns them to and from key=value
 * text. getFileSettings writes each flag as yes or no, the labels as they are, the background as
 * three integer keys for red, green and blue, and the colormap only when one is set.
 * applyFileSettings reads the same text through Properties and leaves any field whose key is
 * missing at its current value. The static helpers yes, on, load and color are shared with
 * Config2D, which stores its settings the same way.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Settings of a 1D or vector plot window.
 */
public class CPlane implements Cloneable {
  public boolean connect_point, amr, color_by_info, color_by_set, tickmark, display_label;
  public boolean display_legend, isXLabelRotate, isYLabelRotate, global_mode, overlay_mode;
  public boolean discard_mode, display_time;
  public String colormap;
  public String xLabel = "X", yLabel = "Y";
  public Color bgColor = Color.white;
  public Rectangle legendRect;
  public Point xLabelPoint = new Point(), yLabelPoint = new Point();
  public Font xLabelFont = new Font("SansSerif", Font.PLAIN, 12);
  public Font yLabelFont = new Font("SansSerif", Font.PLAIN, 12);

  /**
   * A copy for one window, so that a change in it changes no other window.
   */
  public CPlane copy() {
    try {
      // clone copies fields by reference, so the two mutable Points and the Rectangle are replaced
      // below; otherwise moving a label or legend in one window would move it in every copy.
      CPlane c = (CPlane) clone();
      c.xLabelPoint = new Point(xLabelPoint);
      c.yLabelPoint = new Point(yLabelPoint);
      // A null legendRect stays null in the copy.
      if (legendRect != null)
        c.legendRect = new Rectangle(legendRect);
      return c;
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  /**
   * The settings as key=value lines, with the keys of sv_setting.
   */
  public String getFileSettings() {
    String s = "connect_points_1d=" + yes(connect_point) + "\ncolor_by_amr_1d=" + yes(amr)
      + "\ncolor_by_info_1d=" + yes(color_by_info) + "\ncolor_by_set_1d=" + yes(color_by_set)
      + "\ntickmark_1d=" + yes(tickmark) + "\ndisplay_label_1d=" + yes(display_label)
      + "\ndisplay_legend_1d=" + yes(display_legend) + "\nx_label_1d=" + xLabel
      + "\ny_label_1d=" + yLabel + "\nx_label_rotate_1d=" + yes(isXLabelRotate)
      + "\ny_label_rotate_1d=" + yes(isYLabelRotate) + "\nglobal_mode_1d=" + yes(global_mode)
      + "\noverlay_mode_1d=" + yes(overlay_mode) + "\ndiscard_mode_1d=" + yes(discard_mode)
      + "\ndisplay_time_1d=" + yes(display_time) + "\nbgColor_1d_red=" + bgColor.getRed()
      + "\nbgColor_1d_green=" + bgColor.getGreen() + "\nbgColor_1d_blue=" + bgColor.getBlue() + "\n";
    // With no colormap the key is left out, so applyFileSettings on this text keeps whatever
    // colormap the receiver already has.
    if (colormap != null)
      s += "colormap_1d=" + colormap + "\n";
    return s;
  }

  /**
   * Sets every setting that the lines of getFileSettings name; the others stay.
   */
  public void applyFileSettings(String settings) {
    Properties p = load(settings);
    connect_point = on(p, "connect_points_1d", connect_point);
    amr = on(p, "color_by_amr_1d", amr);
    color_by_info = on(p, "color_by_info_1d", color_by_info);
    color_by_set = on(p, "color_by_set_1d", color_by_set);
    tickmark = on(p, "tickmark_1d", tickmark);
    display_label = on(p, "display_label_1d", display_label);
    display_legend = on(p, "display_legend_1d", display_legend);
    // Labels are taken as written in the text, with no yes/no parsing.
    xLabel = p.getProperty("x_label_1d", xLabel);
    yLabel = p.getProperty("y_label_1d", yLabel);
    isXLabelRotate = on(p, "x_label_rotate_1d", isXLabelRotate);
    isYLabelRotate = on(p, "y_label_rotate_1d", isYLabelRotate);
    global_mode = on(p, "global_mode_1d", global_mode);
    overlay_mode = on(p, "overlay_mode_1d", overlay_mode);
    discard_mode = on(p, "discard_mode_1d", discard_mode);
    display_time = on(p, "display_time_1d", display_time);
    // A missing key keeps the current colormap, including null.
    colormap = p.getProperty("colormap_1d", colormap);
    bgColor = color(p, "bgColor_1d_", bgColor);
  }

  static String yes(boolean b) {
    return b ? "yes" : "no";
  }

  static boolean on(Properties p, String key, boolean b) {
    String v = p.getProperty(key);
    // Only the exact text "yes" reads as true, so "Yes" or "true" give false; a missing key
    // returns b unchanged.
    return v == null ? b : v.equals("yes");
  }

  static Properties load(String settings) {
    Properties p = new Properties();
    try {
      p.load(new StringReader(settings));
    } catch (IOException e) {
    }
    return p;
  }

  /**
   * The colour of the keys prefix + red, green and blue; c when one is missing or bad.
   */
  static Color color(Properties p, String prefix, Color c) {
    // A missing key makes parseInt throw, and a value outside 0 to 255 makes the Color constructor
    // throw; both are caught. For example, red=300 with green and blue present still returns c, so
    // the colour never changes by only some of its parts.
    try {
      return new Color(Integer.parseInt(p.getProperty(prefix + "red")),
          Integer.parseInt(p.getProperty(prefix + "green")), Integer.parseInt(p.getProperty(prefix + "blue")));
    } catch (Exception e) {
      return c;
    }
  }
}
