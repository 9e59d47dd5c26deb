package sv.util;

/**
 * Newton divided-difference interpolation through control points.
 */
public class NewtonMethod {
  public float[] xcontrols, ycontrols;
  public int nControls;

  public NewtonMethod(float[] x, float[] y) {
    // TODO(data)
  }

  public void computeCoef() { } // TODO(data)
  public float computePoint(float x) { return 0; } // TODO(data)
  public void addPoint(float x, float y) { } // TODO(data)
  public void removePoint(float x) { } // TODO(data)
}
