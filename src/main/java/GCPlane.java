import java.awt.Canvas;
import java.awt.Rectangle;

import sv.drawer.DrawHandle;

/**
 * What the 1D and vector canvases share: the plot area, the axes, the range and the shapes drawn.
 */
public class GCPlane extends Canvas {
  public DrawHandle dh;
  public float[] minmaxArr;
  public Axis axis = new Axis();
  /**
   * How many label placement clicks are still awaited (Move Labels).
   */
  public int isLabelMove = 0;

  public void changeNotify() { } // TODO(canvas-1d)
  public void setPDA(Rectangle r) { } // TODO(canvas-1d)
  /**
   * 0 no zoom, 1 xy, 2 x, 3 y: what a dragged rectangle zooms.
   */
  public void setZoomMode(int mode) { } // TODO(canvas-1d)
  public void zoomOut() { } // TODO(canvas-1d)
  public void resetZoom() { } // TODO(canvas-1d)
}
