package sv.kernel;

public class TimeDataCon extends TimeData1D {
  /**
   * con: connection pairs of point indices, con[2k] to con[2k+1].
   */
  public TimeDataCon(float time, float[] x, float[] y, int[] level, float[] info, int[] con) {
    super(time, x, y, level, info);
    // TODO(data)
  }

  public int[] getConnections() { return null; } // TODO(data)

  public int getDataType() { return DSPlane.CONNECTIVITY; }

  public void updateData(TimeDataCon td, boolean complete) {
    // TODO(data)
  }
}
