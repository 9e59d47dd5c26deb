import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Settings of a 1D or vector plot window.
 */
public class CPlane {
  public boolean connect_point, amr, color_by_info, color_by_set, tickmark, display_label;
  public boolean display_legend, isXLabelRotate, isYLabelRotate, global_mode, overlay_mode;
  public boolean discard_mode, display_time;
  public String colormap;
  public String xLabel = "X", yLabel = "Y";
  public Color bgColor = Color.white;
  public Rectangle legendRect;
  public Point xLabelPoint = new Point(), yLabelPoint = new Point();
  public Font xLabelFont, yLabelFont;

  public String getFileSettings() {
    return ""; // TODO(frame-base)
  }
}
