package sv.filter;

import java.util.Arrays;
import java.util.Vector;

import sv.kernel.DataSet;
import sv.kernel.DataSet2D;
import sv.kernel.Filter;

/**
 * Merges any number of 2D windows (the last chosen by a click on a corner): the point-wise mean
 * of their sets.
 */
public class Average extends Filter {
  public int getStyle() { return 2; }
  public int getExpectDataSets() { return 101; }

  public DataSet performFilter() {
    float[] w = new float[dataVector.size()];
    Arrays.fill(w, 1f / w.length);
    return combine(dataVector, w, "Average of " + w.length);
  }

  /**
   * The sum of the sets' values, set k weighted by w[k], at each time of the first set that every
   * set has, on the points of the first. The sets must have the same number of points.
   */
  static DataSet2D combine(Vector sets, float[] w, String title) {
    DataSet2D first = (DataSet2D) sets.firstElement();
    Vector v = new Vector();
    for (int i = 0; i < first.getnoOfTime(); i++) {
      float[] z = new float[first.timeData[i].getnoOfPoints()];
      int k = 0;
      for (; k < sets.size(); k++) {
        DataSet2D s = (DataSet2D) sets.elementAt(k);
        int j = Arrays.binarySearch(s.getTimeArr(), first.getTimeValue(i));
        if (j < 0) break;
        float[] zk = s.timeData[j].getzArr();
        if (zk.length != z.length) throw new IllegalArgumentException("sets differ in points");
        for (int p = 0; p < z.length; p++) z[p] += w[k] * zk[p];
      }
      if (k == sets.size()) v.addElement(Scale.withZ(first.timeData[i], z));
    }
    // a set without steps cannot be drawn
    if (v.isEmpty()) throw new IllegalArgumentException("no common time");
    return new DataSet2D(title, v);
  }
}
