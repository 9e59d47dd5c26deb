/*
 * A 1D data set whose constructors pass a vector of steps or a single step to DSPlane, adding a
 * line colour (black at first) and a marker type (0 at first).
 */
package sv.kernel;

import java.awt.Color;
import java.util.Vector;

public class DataSet1D extends DSPlane {
  private Color lineColor = Color.black;
  private int markerType = 0;

  public DataSet1D(String title, Vector timeData_vec) {
    super(title, timeData_vec);
  }

  public DataSet1D(String title, TDPlane timeData) {
    super(title, timeData);
  }

  public Color getLineColor() { return lineColor; }
  public void setLineColor(Color c) { lineColor = c; }
  public int getMarkerType() { return markerType; }
  public void setMarkerType(int type) { markerType = type; }
}
