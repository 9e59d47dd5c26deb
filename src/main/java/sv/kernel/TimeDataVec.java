package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeDataVec extends TDPlane {
  public TimeDataVec(float time, float[] x, float[] y, float[] vx, float[] vy) {
    this.time = time;
    // TODO(data)
  }

  public float[] getVxArr() { return null; } // TODO(data)
  public float[] getVyArr() { return null; } // TODO(data)

  public int getDataType() { return DSPlane.VECTOR; }

  public void sendingData(DataOutputStream out) throws IOException {
    // TODO(data)
  }

  public void updateData(TimeDataVec td, boolean complete) {
    // TODO(data)
  }
}
