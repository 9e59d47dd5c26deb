package sv.filter;

import sv.kernel.DataSet;
import sv.kernel.Filter;

/**
 * Turns the values of every step upside down (z becomes -z).
 */
public class Negate extends Filter {
  public DataSet performFilter() {
    return Scale.scale((DataSet) dataVector.firstElement(), -1, " negated");
  }
}
