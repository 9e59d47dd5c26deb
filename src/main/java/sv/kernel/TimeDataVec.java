package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeDataVec extends TDPlane {
  public int getDataType() { return DSPlane.VECTOR; }

  public void sendingData(DataOutputStream out) throws IOException {
    // TODO(data)
  }

  public void updateData(TimeDataVec td, boolean complete) {
    // TODO(data)
  }
}
