package sv.filter;

import sv.kernel.DataSet;
import sv.kernel.Filter;

/**
 * Merges two 2D windows: the first set minus the second, at the times both have.
 */
public class Difference extends Filter {
  public int getStyle() { return 2; }
  public int getExpectDataSets() { return 2; }

  public DataSet performFilter() {
    String title = ((DataSet) dataVector.elementAt(0)).getTitle() + " - " + ((DataSet) dataVector.elementAt(1)).getTitle();
    return Average.combine(dataVector, new float[] {1, -1}, title);
  }
}
