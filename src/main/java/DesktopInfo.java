import java.awt.Rectangle;

/**
 * One window as the desktop overview shows it.
 */
public class DesktopInfo {
  public int dim;
  public GFPlane gf1d;
  public GFrame2D gf2d;
  public GFrame3D gf3d;
  public String title;
  public Rectangle rect;
  // TODO(server)
}
