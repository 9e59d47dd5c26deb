package sv.kernel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One volume step: a dimX x dimY x dimZ grid of values; values[(k*dimY+j)*dimX+i] is at (i, j, k).
 */
public class TimeData3D extends TimeData {
  private int dimX, dimY, dimZ;
  private float[] values;

  public TimeData3D(float time, int dimX, int dimY, int dimZ, float[] values) {
    this.time = time;
    this.dimX = dimX;
    this.dimY = dimY;
    this.dimZ = dimZ;
    this.values = values;
  }

  public int getDimX() { return dimX; }
  public int getDimY() { return dimY; }
  public int getDimZ() { return dimZ; }
  public float[] getValues() { return values; }

  public static TimeData3D readFrom(DataInputStream in) throws IOException {
    float t = in.readFloat();
    int x = in.readInt(), y = in.readInt(), z = in.readInt();
    return new TimeData3D(t, x, y, z, readFloats(in, x * y * z));
  }

  // Stream: float time, int dimX, dimY, dimZ, then the dimX*dimY*dimZ values.
  public void sendingData(DataOutputStream out) throws IOException {
    out.writeFloat(time);
    out.writeInt(dimX);
    out.writeInt(dimY);
    out.writeInt(dimZ);
    write(out, values);
  }
}
