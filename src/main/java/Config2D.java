/*
 * Holds the settings of one 2D plot window and writes and reads them as key=value text with keys
 * ending in _2d, using CPlane's helpers for yes/no flags, loading and colours. The plot mode is
 * the only number among the settings; every other setting is a flag, a label, the colormap or the
 * background colour. copy can be a plain clone because no field holds an object that a window
 * changes in place.
 */
import java.awt.Color;
import java.util.Properties;

/**
 * Settings of a 2D plot window.
 */
public class Config2D implements Cloneable {
  public int plotmode_2d;
  public boolean delay_regenerating_2d, bounding_box_2d, xymesh_2d, xyticks_2d, zticks_2d;
  public boolean display_grid_2d, vector_plot_2d, global_mode, overlay_mode, discard_mode, display_time;
  public String xLabel = "X", yLabel = "Y", zLabel = "Z";
  public String colormap_2d;
  public Color bgColor = Color.white;

  /**
   * A copy for one window, so that a change in it changes no other window.
   */
  public Config2D copy() {
    try {
      return (Config2D) clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  /**
   * The settings as key=value lines, with the keys of sv_setting.
   */
  public String getFileSettings() {
    // plot_mode_2d is written as a plain integer rather than yes or no.
    String s = "plot_mode_2d=" + plotmode_2d + "\ndelay_regenerating_2d=" + CPlane.yes(delay_regenerating_2d)
      + "\nbounding_box_2d=" + CPlane.yes(bounding_box_2d) + "\nxymesh_2d=" + CPlane.yes(xymesh_2d)
      + "\nxyticks_2d=" + CPlane.yes(xyticks_2d) + "\nzticks_2d=" + CPlane.yes(zticks_2d)
      + "\ndisplay_grid_2d=" + CPlane.yes(display_grid_2d) + "\nvector_plot_2d=" + CPlane.yes(vector_plot_2d)
      + "\nx_label_2d=" + xLabel + "\ny_label_2d=" + yLabel + "\nz_label_2d=" + zLabel
      + "\nglobal_mode_2d=" + CPlane.yes(global_mode) + "\noverlay_mode_2d=" + CPlane.yes(overlay_mode)
      + "\ndiscard_mode_2d=" + CPlane.yes(discard_mode) + "\ndisplay_time_2d=" + CPlane.yes(display_time)
      + "\nbgColor_2d_red=" + bgColor.getRed() + "\nbgColor_2d_green=" + bgColor.getGreen()
      + "\nbgColor_2d_blue=" + bgColor.getBlue() + "\n";
    // Like CPlane, a null colormap writes no key, so a reader keeps its own.
    if (colormap_2d != null)
      s += "colormap_2d=" + colormap_2d + "\n";
    return s;
  }

  /**
   * Sets every setting that the lines of getFileSettings name; the others stay.
   */
  public void applyFileSettings(String settings) {
    Properties p = CPlane.load(settings);
    try {
      // A missing key falls back to the current mode as text, which parses back to the same
      // number; trim allows spaces around the digits, and a value such as "abc" is ignored,
      // keeping plotmode_2d.
      plotmode_2d = Integer.parseInt(p.getProperty("plot_mode_2d", "" + plotmode_2d).trim());
    } catch (NumberFormatException e) {
    }
    delay_regenerating_2d = CPlane.on(p, "delay_regenerating_2d", delay_regenerating_2d);
    bounding_box_2d = CPlane.on(p, "bounding_box_2d", bounding_box_2d);
    xymesh_2d = CPlane.on(p, "xymesh_2d", xymesh_2d);
    xyticks_2d = CPlane.on(p, "xyticks_2d", xyticks_2d);
    zticks_2d = CPlane.on(p, "zticks_2d", zticks_2d);
    display_grid_2d = CPlane.on(p, "display_grid_2d", display_grid_2d);
    vector_plot_2d = CPlane.on(p, "vector_plot_2d", vector_plot_2d);
    xLabel = p.getProperty("x_label_2d", xLabel);
    yLabel = p.getProperty("y_label_2d", yLabel);
    zLabel = p.getProperty("z_label_2d", zLabel);
    colormap_2d = p.getProperty("colormap_2d", colormap_2d);
    global_mode = CPlane.on(p, "global_mode_2d", global_mode);
    overlay_mode = CPlane.on(p, "overlay_mode_2d", overlay_mode);
    discard_mode = CPlane.on(p, "discard_mode_2d", discard_mode);
    display_time = CPlane.on(p, "display_time_2d", display_time);
    // All three colour keys must be present and in 0 to 255, or bgColor stays as it was.
    bgColor = CPlane.color(p, "bgColor_2d_", bgColor);
  }
}
