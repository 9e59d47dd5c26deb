package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeData1D extends TDPlane {
  public TimeData1D(float time, float[] x, float[] y) {
    this.time = time;
    // TODO(data)
  }

  /**
   * level: refinement level of each point; info: colour info value of each point.
   */
  public TimeData1D(float time, float[] x, float[] y, int[] level, float[] info) {
    this.time = time;
    // TODO(data)
  }

  public int[] getLevel() { return null; } // TODO(data)
  public float[] getInfo() { return null; } // TODO(data)
  /**
   * Each point's colour after calcAMRColor or calcColorByInfo; null before.
   */
  public java.awt.Color[] getColors() { return null; } // TODO(data)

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
