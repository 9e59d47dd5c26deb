package sv.filter;

import java.util.Vector;

import sv.kernel.DataSet;
import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.Filter;
import sv.kernel.TimeData1D;
import sv.kernel.TimeData2D;

/**
 * Cuts a 2D set along x at its middle grid row: each gridded step gives a curve of z over x.
 * Scattered steps have no rows and are left out; with none left the result is null.
 */
public class CutX extends Filter {
  public int getOutDimension() { return 1; }

  public DataSet performFilter() {
    DataSet2D set = (DataSet2D) dataVector.firstElement();
    Vector v = new Vector();
    for (int i = 0; i < set.timeData.length; i++) {
      TimeData2D td = set.timeData[i];
      if (!td.isEquallySpaced()) continue;
      int nx = td.getDimX(), row = td.getDimY() / 2 * nx;
      float[] x = new float[nx], y = new float[nx];
      System.arraycopy(td.getxArr(), row, x, 0, nx);
      System.arraycopy(td.getzArr(), row, y, 0, nx);
      v.addElement(new TimeData1D(td.getTime(), x, y));
    }
    if (v.isEmpty()) return null;
    return new DataSet1D("Cut of " + set.getTitle(), v);
  }
}
