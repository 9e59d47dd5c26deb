package sv.kernel;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One step of a 1D-family data set: points x, y.
 */
public abstract class TDPlane extends TimeData {
  protected float[] xArr, yArr;

  public float[] getxArr() { return xArr; }
  public float[] getyArr() { return yArr; }
  public abstract int getDataType();
  public float getxmin() { return 0; } // TODO(data)
  public float getxmax() { return 0; } // TODO(data)
  public float getymin() { return 0; } // TODO(data)
  public float getymax() { return 0; } // TODO(data)

  /**
   * Reads one step written by sendingData: its data type first, then the step of that class.
   */
  public static TDPlane readFrom(DataInputStream in) throws IOException {
    return null; // TODO(data)
  }
}
