/*
 * Holds a rank-3 volume data set as TimeData3D steps parallel to timeArr, optionally tagged with a
 * data version and a source host and port. Steps come from a single step or a vector. addTimeData
 * inserts one step at its time-ordered place, and updateTimeData swaps a step in place.
 */
package sv.kernel;

import java.util.Vector;

// DataSet for volume 3D data
public class DataSet3D extends DataSet {
  public TimeData3D[] timeData;
  private int data_version;
  private String source_hostname;
  private int source_port;
  public DataSet3D(String title, int data_version, String source_hostname, int source_port, TimeData3D timeData)  {
    setRank(3);
    this.title = title;
    this.data_version = data_version;
    this.source_hostname = source_hostname;
    this.source_port = source_port;
    timeArr = new float[1];
    noOfTime = 1;
    this.timeData = new TimeData3D[1];
    this.timeData[0] = timeData;
    timeArr[0] = timeData.getTime();
  }

  public DataSet3D(String title, TimeData3D timeData)  {
    setRank(3);
    this.title = title;
    // -1 and null mark a data set that carries no source information.
    this.data_version = -1;
    this.source_hostname = null;
    this.source_port = -1;
    timeArr = new float[1];
    noOfTime = 1;
    this.timeData = new TimeData3D[1];
    this.timeData[0] = timeData;
    timeArr[0] = timeData.getTime();
  }

  public int getVersion() {
    return data_version;
  }

  public String getSourceHostname() {
    return source_hostname;
  }

  public int getSourcePort() {
    return source_port;
  }

  public DataSet3D(String title, Vector timeData_vec)  {
    setRank(3);
    this.title = title;
    noOfTime = timeData_vec.size();
    timeData = new TimeData3D[noOfTime];
    timeArr = new float[noOfTime];
    // copyInto fills the array in vector order without sorting, so timeArr follows that order;
    // every element must be a TimeData3D or copyInto throws ArrayStoreException.
    timeData_vec.copyInto(timeData);
    for (int i=0; i<noOfTime; i++)  timeArr[i] = timeData[i].getTime();
  }

  /**
   * Uses the same time-ordered insertion as DSPlane.addTimeData but with no bufferSize limit, so
   * each call grows both arrays by one; for equal times the new step goes before the existing
   * ones.
   */
  public void addTimeData(TimeData td) {
    TimeData3D td3d = (TimeData3D) td;
    float t = td3d.getTime();
    noOfTime ++;
    TimeData3D[] timeDataTemp = timeData;
    float[] timeArrTemp = timeArr;
    int oldLength = timeArr.length;
    int newLength = oldLength + 1;
    int location = -1;
    //find a place to put the new TimeData such that the array is
    //still ordered. We have to iterate all the time steps during
    //data initialization stage.
    for (int i=oldLength-1; i>=0; i--) {
     if (timeDataTemp[i].getTime() < t) {
       location = i;
       break;
      }
    }
    timeData = new TimeData3D[newLength]; //create new arrays
    timeArr = new float[newLength];
    if (location == -1) {   //put in front
      timeData[0] = td3d;
      timeArr[0] = td3d.getTime();
      for (int i=0; i<oldLength; i++) {
        timeData[i+1] = timeDataTemp[i];
        timeArr[i+1] = timeArrTemp[i];
      }
    }
    else if (location == oldLength) { // put at the end
      for (int i=0; i<oldLength; i++) {
        timeData[i] = timeDataTemp[i];
        timeArr[i] = timeArrTemp[i];
      }
      timeData[oldLength] = td3d;
      timeArr[oldLength] = td3d.getTime();
    }
    else { // put in the middle
      for (int i=0; i<=location; i++) {
        timeData[i] = timeDataTemp[i];
        timeArr[i] = timeArrTemp[i];
      }
      timeData[location+1] = td3d;
      timeArr[location+1] = td3d.getTime();
      for (int i=location+2; i<newLength; i++) {
        timeData[i] = timeDataTemp[i-1];
        timeArr[i] = timeArrTemp[i-1];
      }
    }
  }

  /**
   * Replaces the stored reference without merging; timeArr is not touched, so this index keeps its
   * old time there.
   */
  public void updateTimeData(TimeData3D td3d, int time_index) {
    this.timeData[time_index] = td3d;
  }
}
