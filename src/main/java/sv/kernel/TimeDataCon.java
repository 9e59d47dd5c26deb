package sv.kernel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TimeDataCon extends TimeData1D {
  protected int[] con;

  /**
   * con: connection pairs of point indices, con[2k] to con[2k+1].
   */
  public TimeDataCon(float time, float[] x, float[] y, int[] level, float[] info, int[] con) {
    super(time, x, y, level, info);
    this.con = con;
  }

  public int[] getConnections() { return con; }

  public int getDataType() { return DSPlane.CONNECTIVITY; }

  // Stream: as TimeData1D, then int con.length and con[].
  public void sendingData(DataOutputStream out) throws IOException {
    super.sendingData(out);
    out.writeInt(con.length);
    write(out, con);
  }

  static TimeDataCon readBody(DataInputStream in) throws IOException {
    TimeData1D t = TimeData1D.readBody(in);
    return new TimeDataCon(t.time, t.xArr, t.yArr, t.level, t.info, readInts(in, in.readInt()));
  }

  /**
   * Appended pairs are shifted by the old point count so they index the appended points.
   */
  public void updateData(TimeDataCon td, boolean complete) {
    int old = xArr.length;
    super.updateData(td, complete);
    if (complete) {
      con = td.con;
      return;
    }
    int[] c = new int[td.con.length];
    for (int i = 0; i < c.length; i++) c[i] = td.con[i] + old;
    con = (int[]) cat(con, c);
  }
}
