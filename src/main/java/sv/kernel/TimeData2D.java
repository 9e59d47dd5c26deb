package sv.kernel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One 2D step: z values over x-y points, either a grid or scattered points. Colour values are the
 * z values.
 */
public class TimeData2D extends TimeData {
  private float xmin, xmax, ymin, ymax, zmin, zmax;
  private int dimX, dimY, n;
  private boolean equallySpaced;
  /** Each point's x, y, z; a grid's point (i, j) is index j*dimX+i. */
  private float[] xArr, yArr, zArr;
  /** Optional vector components per point (null when none). */
  private float[] uArr, vArr;
  /** Points in the unit square after makeVertex: x, y over the x/y range. */
  public float[] vx, vy;
  /** Vector components scaled like vx, vy by normalizeVectorSet (a vector ends at vx+vu, vy+vv). */
  public float[] vu, vv;

  /**
   * A dimX x dimY grid from xmin..xmax and ymin..ymax; z[j*dimX+i] is the value at x index i, y index j.
   */
  public TimeData2D(float time, float xmin, float xmax, int dimX, float ymin, float ymax, int dimY, float[] z) {
    this.time = time;
    this.xmin = xmin;
    this.xmax = xmax;
    this.ymin = ymin;
    this.ymax = ymax;
    this.dimX = dimX;
    this.dimY = dimY;
    n = dimX * dimY;
    equallySpaced = true;
    xArr = new float[n];
    yArr = new float[n];
    for (int j = 0; j < dimY; j++) {
      for (int i = 0; i < dimX; i++) {
        xArr[j*dimX+i] = dimX > 1 ? xmin + i * (xmax - xmin) / (dimX - 1) : xmin;
        yArr[j*dimX+i] = dimY > 1 ? ymin + j * (ymax - ymin) / (dimY - 1) : ymin;
      }
    }
    setZ(z);
  }

  /**
   * n scattered points (x[i], y[i], z[i]).
   */
  public TimeData2D(float time, int n, float[] x, float[] y, float[] z) {
    this.time = time;
    this.n = n;
    xArr = x;
    yArr = y;
    xmin = min(x);
    xmax = max(x);
    ymin = min(y);
    ymax = max(y);
    setZ(z);
  }

  private void setZ(float[] z) {
    zArr = z;
    zmin = min(z);
    zmax = max(z);
  }

  /**
   * Optional vector components, one pair per point.
   */
  public void setVectors(float[] u, float[] v) {
    uArr = u;
    vArr = v;
  }

  public boolean hasVectors() { return uArr != null; }

  // Stream: float time, boolean gridded; gridded: xmin, xmax, int dimX, ymin, ymax, int dimY;
  // scattered: int n, x[n], y[n]; then z[n], boolean has vectors, u[n], v[n].
  public void sendingData(DataOutputStream out) throws IOException {
    out.writeFloat(time);
    out.writeBoolean(equallySpaced);
    if (equallySpaced) {
      out.writeFloat(xmin);
      out.writeFloat(xmax);
      out.writeInt(dimX);
      out.writeFloat(ymin);
      out.writeFloat(ymax);
      out.writeInt(dimY);
    }
    else {
      out.writeInt(n);
      write(out, xArr);
      write(out, yArr);
    }
    write(out, zArr);
    out.writeBoolean(uArr != null);
    if (uArr != null) {
      write(out, uArr);
      write(out, vArr);
    }
  }

  public static TimeData2D readFrom(DataInputStream in) throws IOException {
    float t = in.readFloat();
    TimeData2D td;
    if (in.readBoolean()) {
      float x0 = in.readFloat(), x1 = in.readFloat();
      int dx = in.readInt();
      float y0 = in.readFloat(), y1 = in.readFloat();
      int dy = in.readInt();
      td = new TimeData2D(t, x0, x1, dx, y0, y1, dy, readFloats(in, dx * dy));
    }
    else {
      int n = in.readInt();
      td = new TimeData2D(t, n, readFloats(in, n), readFloats(in, n), readFloats(in, n));
    }
    if (in.readBoolean()) td.setVectors(readFloats(in, td.n), readFloats(in, td.n));
    return td;
  }

  public float getxmin() { return xmin; }
  public float getxmax() { return xmax; }
  public float getymin() { return ymin; }
  public float getymax() { return ymax; }
  public float getzmin() { return zmin; }
  public float getzmax() { return zmax; }
  public float getcmin() { return zmin; }
  public float getcmax() { return zmax; }
  public int getDimX() { return dimX; }
  public int getDimY() { return dimY; }
  public int getnoOfPoints() { return n; }
  public float[] getxArr() { return xArr; }
  public float[] getyArr() { return yArr; }
  public float[] getzArr() { return zArr; }
  public boolean isEquallySpaced() { return equallySpaced; }

  /**
   * Fills vx, vy over range {xmin, xmax, ymin, ymax} when global, else over this step's own.
   */
  public void makeVertex(boolean global, float[] range) {
    vx = scale(xArr, global ? range[0] : xmin, global ? range[1] : xmax, true);
    vy = scale(yArr, global ? range[2] : ymin, global ? range[3] : ymax, true);
  }

  /**
   * Fills vu, vv with the vectors scaled by the same x/y factors as makeVertex; nothing without vectors.
   */
  public void normalizeVectorSet(boolean global, float[] range) {
    if (uArr == null) return;
    vu = scale(uArr, global ? range[0] : xmin, global ? range[1] : xmax, false);
    vv = scale(vArr, global ? range[2] : ymin, global ? range[3] : ymax, false);
  }

  // Maps a over lo..hi onto 0..1 (all 0 when lo == hi); shift false scales lengths only.
  private float[] scale(float[] a, float lo, float hi, boolean shift) {
    float[] r = new float[n];
    for (int i = 0; i < n; i++) r[i] = hi > lo ? (a[i] - (shift ? lo : 0)) / (hi - lo) : 0;
    return r;
  }
}
