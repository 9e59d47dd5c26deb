package sv.kernel;

/**
 * One step of a 1D-family data set: points x, y.
 */
public abstract class TDPlane extends TimeData {
  protected float[] xArr, yArr;

  public float[] getxArr() { return xArr; }
  public float[] getyArr() { return yArr; }
  public abstract int getDataType();
  // TODO(data) x/y min/max and reading back
}
