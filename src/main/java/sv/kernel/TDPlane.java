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
  public float getxmin() { return min(xArr); }
  public float getxmax() { return max(xArr); }
  public float getymin() { return min(yArr); }
  public float getymax() { return max(yArr); }

  /**
   * Reads one step written by sendingData: its data type first, then the step of that class.
   */
  public static TDPlane readFrom(DataInputStream in) throws IOException {
    int type = in.readInt();
    if (type == DSPlane.VECTOR) return TimeDataVec.readBody(in);
    if (type == DSPlane.CONNECTIVITY) return TimeDataCon.readBody(in);
    if (type == DSPlane.NORMAL) return TimeData1D.readBody(in);
    throw new IOException("Unknown data type " + type);
  }
}
