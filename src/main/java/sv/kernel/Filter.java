package sv.kernel;

/**
 * A filter from the Filter menu: takes data sets and arguments, and computes a new data set.
 */
public abstract class Filter {
  public int getStyle() { return 1; } // TODO(data)
  public int getNoOfArgs() { return 0; } // TODO(data)
  public String getLabel() { return null; } // TODO(data)
  public int getOutDimension() { return 2; } // TODO(data)
  public int getExpectDataSets() { return 1; } // TODO(data)
  public void clear() { } // TODO(data)
  public void assignDataSet(Object data) { } // TODO(data)
  public int getDataVectorSize() { return 0; } // TODO(data)
  public void assignArgs(float a) { } // TODO(data)
  public void assignArgs(float a, float b) { } // TODO(data)

  public abstract DataSet performFilter();
}
