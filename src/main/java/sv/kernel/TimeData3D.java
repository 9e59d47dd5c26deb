package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeData3D extends TimeData {
  public TimeData3D(float time, int dimX, int dimY, int dimZ, float[] values) {
    this.time = time;
    // TODO(data)
  }

  public static TimeData3D readFrom(java.io.DataInputStream in) throws IOException {
    return null; // TODO(data)
  }

  public void sendingData(DataOutputStream out) throws IOException {
    // TODO(data)
  }
}
