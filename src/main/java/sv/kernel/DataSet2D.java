package sv.kernel;

import java.util.Vector;

public class DataSet2D extends DataSet {
  public TimeData2D[] timeData;

  public DataSet2D(String title, Vector timeData_vec) {
    setRank(2);
    this.title = title;
    // TODO(data)
  }

  public void addTimeData(TimeData td) {
    // TODO(data)
  }

  public void updateTimeData(TimeData2D td, int time_index) {
    // TODO(data)
  }
}
