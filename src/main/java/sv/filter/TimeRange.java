package sv.filter;

import java.util.Vector;

import sv.kernel.DataSet;
import sv.kernel.DataSet2D;
import sv.kernel.Filter;

/**
 * Keeps the steps of a 2D set whose time lies within start - end.
 */
public class TimeRange extends Filter {
  public int getNoOfArgs() { return 2; }
  public String getLabel() { return "Time range (start - end)"; }

  public DataSet performFilter() {
    DataSet2D set = (DataSet2D) dataVector.firstElement();
    Vector v = new Vector();
    for (int i = 0; i < set.timeData.length; i++)
      if (set.getTimeValue(i) >= arg1 && set.getTimeValue(i) <= arg2) v.addElement(set.timeData[i]);
    // a set without steps cannot be drawn
    if (v.isEmpty()) throw new IllegalArgumentException("no step within " + arg1 + " - " + arg2);
    return new DataSet2D(set.getTitle() + " [" + arg1 + ", " + arg2 + "]", v);
  }
}
