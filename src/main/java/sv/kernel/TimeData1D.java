package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeData1D extends TDPlane {
  public int getDataType() { return DSPlane.NORMAL; }

  public void sendingData(DataOutputStream out) throws IOException {
    // TODO(data)
  }

  public void calcAMRColor(int colorModel, float[] r, float[] g, float[] b, float[] h, float[] s, float[] l) {
    // TODO(data)
  }

  public void calcColorByInfo(int colorModel, float[] r, float[] g, float[] b, float[] h, float[] s, float[] l) {
    // TODO(data)
  }

  public void updateData(TimeData1D td, boolean complete) {
    // TODO(data)
  }
}
