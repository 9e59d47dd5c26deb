/*
 * A vector data set; both constructors pass the steps straight to DSPlane and add nothing.
 */
package sv.kernel;

import java.util.Vector;

public class DataSetVec extends DSPlane {
  public DataSetVec(String title, Vector timeData_vec) {
    super(title, timeData_vec);
  }

  public DataSetVec(String title, TDPlane timeData) {
    super(title, timeData);
  }
}
