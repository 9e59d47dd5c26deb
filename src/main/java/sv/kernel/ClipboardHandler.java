package sv.kernel;

import java.util.Vector;

/**
 * The server's clipboards for 1D, vector and 2D data sets, each a Vector of data sets.
 */
public class ClipboardHandler {
  private Vector clip1D = new Vector(), clipVec = new Vector(), clip2D = new Vector();

  public Vector get1DClipboard() { return clip1D; }
  public void set1DClipboard(Vector v) { clip1D = v; }
  public Vector getVecClipboard() { return clipVec; }
  public void setVecClipboard(Vector v) { clipVec = v; }
  public Vector get2DClipboard() { return clip2D; }
  public void set2DClipboard(Vector v) { clip2D = v; }
}
