package sv.kernel;

import java.util.Vector;

/**
 * A filter from the Filter menu: takes data sets and arguments, and computes a new data set.
 * Subclasses override the getters whose defaults do not fit and read the fields below.
 */
public abstract class Filter {
  /** The assigned data sets (DataSet) or frame keys (Long), in the order assigned. */
  protected Vector dataVector = new Vector();
  /** The arguments given by assignArgs (0 when not given). */
  protected float arg1, arg2;

  /** 1: works on one window; 2: merges several windows. */
  public int getStyle() { return 1; }
  public int getNoOfArgs() { return 0; }
  /** The prompt for the arguments. */
  public String getLabel() { return null; }
  /** Dimension of the result: 1 or 2. */
  public int getOutDimension() { return 2; }
  /** Number of data sets (windows) the filter takes; over 100: any number. */
  public int getExpectDataSets() { return 1; }

  public void clear() {
    dataVector.removeAllElements();
    arg1 = arg2 = 0;
  }

  public void assignDataSet(Object data) { dataVector.addElement(data); }
  public int getDataVectorSize() { return dataVector.size(); }
  public void assignArgs(float a) { arg1 = a; }
  public void assignArgs(float a, float b) { arg1 = a; arg2 = b; }

  public abstract DataSet performFilter();
}
