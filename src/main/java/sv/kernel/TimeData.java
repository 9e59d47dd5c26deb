package sv.kernel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * One time step of a data set.
 */
public abstract class TimeData {
  protected float time;

  public float getTime() { return time; }

  public abstract void sendingData(DataOutputStream out) throws IOException;

  // Helpers of the steps: min/max of an array (0 when empty), stream arrays without counts, and
  // the concatenation of two arrays of one type.
  static float min(float[] a) {
    float m = a.length == 0 ? 0 : a[0];
    for (float v : a)
      m = Math.min(m, v);
    return m;
  }

  static float max(float[] a) {
    float m = a.length == 0 ? 0 : a[0];
    for (float v : a)
      m = Math.max(m, v);
    return m;
  }

  static void write(DataOutputStream out, float[] a) throws IOException {
    for (float v : a)
      out.writeFloat(v);
  }

  static void write(DataOutputStream out, int[] a) throws IOException {
    for (int v : a)
      out.writeInt(v);
  }

  static float[] readFloats(DataInputStream in, int n) throws IOException {
    float[] a = new float[n];
    for (int i = 0; i < n; i++) a[i] = in.readFloat();
    return a;
  }

  static int[] readInts(DataInputStream in, int n) throws IOException {
    int[] a = new int[n];
    for (int i = 0; i < n; i++) a[i] = in.readInt();
    return a;
  }

  static Object cat(Object a, Object b) {
    int n = Array.getLength(a), m = Array.getLength(b);
    Object c = Array.newInstance(a.getClass().getComponentType(), n + m);
    System.arraycopy(a, 0, c, 0, n);
    System.arraycopy(b, 0, c, n, m);
    return c;
  }
}
