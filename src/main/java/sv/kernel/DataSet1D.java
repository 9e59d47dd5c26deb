package sv.kernel;

import java.awt.Color;
import java.util.Vector;

public class DataSet1D extends DSPlane {
  public DataSet1D(String title, Vector timeData_vec) {
    super(title, timeData_vec);
    // TODO(data)
  }

  public DataSet1D(String title, TDPlane timeData) {
    super(title, timeData);
  }

  public Color getLineColor() { return Color.black; } // TODO(data)
  public void setLineColor(Color c) { } // TODO(data)
  public int getMarkerType() { return 0; } // TODO(data)
  public void setMarkerType(int type) { } // TODO(data)
}
