package sv.kernel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class DataSet2D extends DataSet {
  public TimeData2D[] timeData;

  /**
   * The steps of the vector in time order (the vector itself is not kept).
   */
  public DataSet2D(String title, Vector timeData_vec) {
    setRank(2);
    this.title = title;
    TimeData2D[] d = new TimeData2D[timeData_vec.size()];
    timeData_vec.copyInto(d);
    Arrays.sort(d, new Comparator() {
      public int compare(Object a, Object b) {
        return Float.compare(((TimeData2D) a).getTime(), ((TimeData2D) b).getTime());
      }
    });
    setSteps(d);
  }

  private void setSteps(TimeData2D[] d) {
    timeData = d;
    noOfTime = d.length;
    timeArr = new float[noOfTime];
    for (int i = 0; i < noOfTime; i++) timeArr[i] = d[i].getTime();
  }

  /**
   * As DSPlane.addTimeData: drops the oldest steps to leave room under bufferSize, then inserts the
   * step before the first kept step of equal or later time.
   */
  public void addTimeData(TimeData td) {
    int drop = Math.max(0, noOfTime - bufferSize + 1);
    int at = noOfTime;
    while (at > drop && timeArr[at-1] >= td.getTime()) at--;
    TimeData2D[] d = new TimeData2D[noOfTime - drop + 1];
    System.arraycopy(timeData, drop, d, 0, at - drop);
    d[at - drop] = (TimeData2D) td;
    System.arraycopy(timeData, at, d, at - drop + 1, noOfTime - at);
    setSteps(d);
  }

  public void updateTimeData(TimeData2D td, int time_index) {
    timeData[time_index] = td;
    timeArr[time_index] = td.getTime();
  }
}
