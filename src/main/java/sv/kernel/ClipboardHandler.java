package sv.kernel;

import java.util.Vector;

/**
 * The server's clipboards for 1D, vector and 2D data sets.
 */
public class ClipboardHandler {
  public Vector get1DClipboard() { return null; } // TODO(data)
  public void set1DClipboard(Vector v) { } // TODO(data)
  public Vector getVecClipboard() { return null; } // TODO(data)
  public void setVecClipboard(Vector v) { } // TODO(data)
  public Vector get2DClipboard() { return null; } // TODO(data)
  public void set2DClipboard(Vector v) { } // TODO(data)
}
