package sv.filter;

import java.util.Vector;

import sv.kernel.DSPlane;
import sv.kernel.DataSet;
import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.DataSetVec;
import sv.kernel.Filter;
import sv.kernel.TDPlane;
import sv.kernel.TimeData1D;
import sv.kernel.TimeData2D;
import sv.kernel.TimeDataCon;
import sv.kernel.TimeDataVec;

/**
 * Multiplies the values of every step by a factor: z of a 2D set, y of a 1D set, the vectors of
 * a vector set.
 */
public class Scale extends Filter {
  public int getNoOfArgs() { return 1; }
  public String getLabel() { return "Scale by factor"; }

  public DataSet performFilter() {
    return scale((DataSet) dataVector.firstElement(), arg1, " x " + arg1);
  }

  /**
   * A new set like set with its values times f, titled with suffix added.
   */
  static DataSet scale(DataSet set, float f, String suffix) {
    Vector v = new Vector();
    String title = set.getTitle() + suffix;
    if (set instanceof DataSet2D) {
      TimeData2D[] d = ((DataSet2D) set).timeData;
      for (int i = 0; i < d.length; i++) v.addElement(withZ(d[i], times(d[i].getzArr(), f)));
      return new DataSet2D(title, v);
    }
    TDPlane[] d = ((DSPlane) set).timeData;
    for (int i = 0; i < d.length; i++) {
      float t = d[i].getTime();
      float[] x = d[i].getxArr(), y = d[i].getyArr();
      if (d[i] instanceof TimeDataVec) {
        TimeDataVec s = (TimeDataVec) d[i];
        v.addElement(new TimeDataVec(t, x, y, times(s.getVxArr(), f), times(s.getVyArr(), f)));
      }
      else if (d[i] instanceof TimeDataCon) {
        TimeDataCon s = (TimeDataCon) d[i];
        v.addElement(new TimeDataCon(t, x, times(y, f), s.getLevel(), s.getInfo(), s.getConnections()));
      }
      else {
        TimeData1D s = (TimeData1D) d[i];
        v.addElement(new TimeData1D(t, x, times(y, f), s.getLevel(), s.getInfo()));
      }
    }
    if (set instanceof DataSetVec) return new DataSetVec(title, v);
    return new DataSet1D(title, v);
  }

  static float[] times(float[] a, float f) {
    float[] r = new float[a.length];
    for (int i = 0; i < a.length; i++) r[i] = a[i] * f;
    return r;
  }

  /**
   * A step on the points of td (grid or scattered) with the values z.
   */
  static TimeData2D withZ(TimeData2D td, float[] z) {
    if (td.isEquallySpaced())
      return new TimeData2D(td.getTime(), td.getxmin(), td.getxmax(), td.getDimX(), td.getymin(), td.getymax(), td.getDimY(), z);
    return new TimeData2D(td.getTime(), td.getnoOfPoints(), td.getxArr(), td.getyArr(), z);
  }
}
