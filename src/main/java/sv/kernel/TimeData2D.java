package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeData2D extends TimeData {
  public TimeData2D(float time, float xmin, float xmax, int dimX, float ymin, float ymax, int dimY, float[] z) {
    this.time = time;
    // TODO(data)
  }

  public TimeData2D(float time, int n, float[] x, float[] y, float[] z) {
    this.time = time;
    // TODO(data)
  }

  /**
   * Optional vector components, one pair per point.
   */
  public void setVectors(float[] u, float[] v) { } // TODO(data)

  public static TimeData2D readFrom(java.io.DataInputStream in) throws IOException {
    return null; // TODO(data)
  }

  public void sendingData(DataOutputStream out) throws IOException {
    // TODO(data)
  }

  public float getxmin() { return 0; } // TODO(data)
  public float getxmax() { return 0; } // TODO(data)
  public float getymin() { return 0; } // TODO(data)
  public float getymax() { return 0; } // TODO(data)
  public float getzmin() { return 0; } // TODO(data)
  public float getzmax() { return 0; } // TODO(data)
  public float getcmin() { return 0; } // TODO(data)
  public float getcmax() { return 0; } // TODO(data)
  public int getDimX() { return 0; } // TODO(data)
  public int getDimY() { return 0; } // TODO(data)
  public int getnoOfPoints() { return 0; } // TODO(data)
  public float[] getxArr() { return null; } // TODO(data)
  public float[] getyArr() { return null; } // TODO(data)
  public float[] getzArr() { return null; } // TODO(data)
  public boolean isEquallySpaced() { return true; } // TODO(data)
  public void makeVertex(boolean global, float[] range) { } // TODO(data)
  public void normalizeVectorSet(boolean global, float[] range) { } // TODO(data)
}
