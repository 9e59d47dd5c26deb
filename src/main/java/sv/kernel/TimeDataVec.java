package sv.kernel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TimeDataVec extends TDPlane {
  protected float[] vxArr, vyArr;

  public TimeDataVec(float time, float[] x, float[] y, float[] vx, float[] vy) {
    this.time = time;
    xArr = x;
    yArr = y;
    vxArr = vx;
    vyArr = vy;
  }

  public float[] getVxArr() { return vxArr; }
  public float[] getVyArr() { return vyArr; }

  public int getDataType() { return DSPlane.VECTOR; }

  // Stream: int data type, float time, int n, then x[n], y[n], vx[n], vy[n].
  public void sendingData(DataOutputStream out) throws IOException {
    out.writeInt(getDataType());
    out.writeFloat(time);
    out.writeInt(xArr.length);
    write(out, xArr);
    write(out, yArr);
    write(out, vxArr);
    write(out, vyArr);
  }

  /**
   * Reads what sendingData writes after the data type.
   */
  static TimeDataVec readBody(DataInputStream in) throws IOException {
    float t = in.readFloat();
    int n = in.readInt();
    return new TimeDataVec(t, readFloats(in, n), readFloats(in, n), readFloats(in, n), readFloats(in, n));
  }

  /**
   * complete: td's points replace these; else they are appended.
   */
  public void updateData(TimeDataVec td, boolean complete) {
    if (complete) {
      xArr = td.xArr;
      yArr = td.yArr;
      vxArr = td.vxArr;
      vyArr = td.vyArr;
      return;
    }
    xArr = (float[]) cat(xArr, td.xArr);
    yArr = (float[]) cat(yArr, td.yArr);
    vxArr = (float[]) cat(vxArr, td.vxArr);
    vyArr = (float[]) cat(vyArr, td.vyArr);
  }
}
