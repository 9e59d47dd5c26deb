package sv.kernel;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TimeData1D extends TDPlane {
  protected int[] level;
  protected float[] info;
  protected Color[] colors;

  /**
   * Points with level 0 and info 0.
   */
  public TimeData1D(float time, float[] x, float[] y) {
    this(time, x, y, new int[x.length], new float[x.length]);
  }

  /**
   * level: refinement level of each point; info: colour info value of each point.
   */
  public TimeData1D(float time, float[] x, float[] y, int[] level, float[] info) {
    this.time = time;
    xArr = x;
    yArr = y;
    this.level = level;
    this.info = info;
  }

  public int[] getLevel() { return level; }
  public float[] getInfo() { return info; }
  /**
   * Each point's colour after calcAMRColor or calcColorByInfo; null before.
   */
  public Color[] getColors() { return colors; }

  public int getDataType() { return DSPlane.NORMAL; }

  // Stream: int data type, float time, int n, then x[n], y[n], level[n], info[n].
  public void sendingData(DataOutputStream out) throws IOException {
    out.writeInt(getDataType());
    out.writeFloat(time);
    out.writeInt(xArr.length);
    write(out, xArr);
    write(out, yArr);
    write(out, level);
    write(out, info);
  }

  /**
   * Reads what sendingData writes after the data type.
   */
  static TimeData1D readBody(DataInputStream in) throws IOException {
    float t = in.readFloat();
    int n = in.readInt();
    return new TimeData1D(t, readFloats(in, n), readFloats(in, n), readInts(in, n), readFloats(in, n));
  }

  /**
   * Colours each point by its level, scaled over this step's level range onto the 101 table entries.
   */
  public void calcAMRColor(int colorModel, float[] r, float[] g, float[] b, float[] h, float[] s, float[] l) {
    float[] v = new float[level.length];
    for (int i = 0; i < v.length; i++) v[i] = level[i];
    colors = colorsOf(v, colorModel, r, g, b, h, s, l);
  }

  /**
   * Colours each point by its info value, scaled over this step's info range.
   */
  public void calcColorByInfo(int colorModel, float[] r, float[] g, float[] b, float[] h, float[] s, float[] l) {
    colors = colorsOf(info, colorModel, r, g, b, h, s, l);
  }

  private static Color[] colorsOf(float[] v, int colorModel, float[] r, float[] g, float[] b, float[] h, float[] s, float[] l) {
    float lo = min(v), span = max(v) - lo;
    Color[] c = new Color[v.length];
    for (int i = 0; i < v.length; i++) {
      int k = span > 0 ? Math.round((v[i] - lo) / span * 100) : 0;
      c[i] = colorModel == GFrame.HSB ? new Color(Color.HSBtoRGB(h[k], s[k], l[k])) : new Color(r[k], g[k], b[k]);
    }
    return c;
  }

  /**
   * complete: td's points replace these; else they are appended (colours kept only if both have them).
   */
  public void updateData(TimeData1D td, boolean complete) {
    if (complete) {
      xArr = td.xArr;
      yArr = td.yArr;
      level = td.level;
      info = td.info;
      colors = td.colors;
      return;
    }
    xArr = (float[]) cat(xArr, td.xArr);
    yArr = (float[]) cat(yArr, td.yArr);
    level = (int[]) cat(level, td.level);
    info = (float[]) cat(info, td.info);
    colors = colors == null || td.colors == null ? null : (Color[]) cat(colors, td.colors);
  }
}
