import java.awt.Rectangle;

import sv.kernel.GFrame;

/**
 * One window as the desktop overview shows it.
 */
public class DesktopInfo {
  public int dim;
  public GFPlane gf1d;
  public GFrame2D gf2d;
  public GFrame3D gf3d;
  public String title;
  /**
   * The window's bounds scaled into the overview canvas.
   */
  public Rectangle rect;

  public DesktopInfo(GFrame frame, Rectangle rect) {
    dim = frame.dimension_;
    if (dim == 1)
      gf1d = (GFPlane) frame;
    else if (dim == 2)
      gf2d = (GFrame2D) frame;
    else
      gf3d = (GFrame3D) frame;
    title = frame.getTitle();
    this.rect = rect;
  }

  /**
   * The window this info stands for.
   */
  public GFrame frame() {
    if (dim == 1) return gf1d;
    if (dim == 2) return gf2d;
    return gf3d;
  }
}
