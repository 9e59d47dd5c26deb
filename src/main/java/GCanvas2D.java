import java.awt.Panel;

/**
 * Draws the 2D window's surfaces and contours.
 */
public class GCanvas2D extends Panel {
  GFrame2D gframe;
  public boolean contour = false;

  public GCanvas2D(GFrame2D gframe) {
    this.gframe = gframe;
    // TODO(frame-2d)
  }

  public void setRanges(float xmin, float xmax, float ymin, float ymax) { } // TODO(frame-2d)
  public void destroyImage() { } // TODO(frame-2d)
  public void setDataAvailability(boolean on) { } // TODO(frame-2d)
  public void makeContourCache() { } // TODO(frame-2d)
  public void setContour(boolean on) { contour = on; } // TODO(frame-2d)
  public void setContourValues(float[] values, boolean user) { } // TODO(frame-2d)
  public void drawContourLabel(boolean on) { } // TODO(frame-2d)
}
