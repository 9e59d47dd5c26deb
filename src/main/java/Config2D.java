import java.awt.Color;

/**
 * Settings of a 2D plot window.
 */
public class Config2D {
  public int plotmode_2d;
  public boolean delay_regenerating_2d, bounding_box_2d, xymesh_2d, xyticks_2d, zticks_2d;
  public boolean display_grid_2d, vector_plot_2d, global_mode, overlay_mode, discard_mode, display_time;
  public String xLabel = "X", yLabel = "Y", zLabel = "Z";
  public String colormap_2d;
  public Color bgColor = Color.white;

  public String getFileSettings() {
    return ""; // TODO(frame-base)
  }
}
