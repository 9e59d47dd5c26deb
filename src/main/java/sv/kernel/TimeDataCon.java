package sv.kernel;

public class TimeDataCon extends TimeData1D {
  public int getDataType() { return DSPlane.CONNECTIVITY; }

  public void updateData(TimeDataCon td, boolean complete) {
    // TODO(data)
  }
}
