/*
 * Holds a rank-1 data set as TDPlane time steps kept parallel to timeArr, index for index, in time
 * order. The constructors fill both arrays, either from a vector or from one step. addTimeData
 * inserts a step at its ordered place, first dropping the oldest steps once bufferSize is reached.
 * updateTimeData merges new data into an existing step, choosing the subclass by the step's type
 * code.
 */
package sv.kernel;

import java.util.Enumeration;
import java.util.Vector;

import sv.util.Sorter;

public class DSPlane extends DataSet {
  public static final int NORMAL = 1;
  public static final int VECTOR = 2;
  public static final int CONNECTIVITY = 3;
  protected int dataType;
  /**
   * timeData[i] is the step whose time is timeArr[i].
   */
  public TDPlane timeData[];

  public DSPlane(String title, Vector timeData_vec)  {
    setRank(1);
    this.title = title;
    noOfTime = timeData_vec.size();
    timeData = new TDPlane[noOfTime];
    timeArr = new float[noOfTime];
    for (int i=0; i<noOfTime; i++) {
      TimeData td = (TDPlane) timeData_vec.elementAt(i);
      timeArr[i] = td.getTime();
    }
    Sorter sort = new Sorter();
    sort.QSortFloat(timeArr, 0, noOfTime-1);
    // For each sorted time, takes the first remaining vector element with exactly that time and
    // removes it from the caller's vector, so equal times map to distinct steps.
    for (int i=0; i<noOfTime; i++) {
      Enumeration e = timeData_vec.elements();
      while(e.hasMoreElements()) {
        TDPlane td = (TDPlane) e.nextElement();
        if (td.getTime() == timeArr[i]) {
          timeData[i] = td;
          timeData_vec.removeElement(td);
          break;
        }
      }
    }
  }

  public DSPlane(String title, TDPlane timeData)  {
    setRank(1);
    this.title = title;
    this.timeData = new TDPlane[1];
    noOfTime = 1;
    timeArr = new float[1];
    this.timeData[0] = timeData;
    timeArr[0] = timeData.getTime();
  }

  public void addTimeData(TimeData data) {
    // Keeps only the last bufferSize-1 steps, which are the latest ones, to leave room for the new
    // step: bufferSize 5 and noOfTime 5 give start 1, keep indices 1 to 4 and set noOfTime to 4.
    if (noOfTime >= bufferSize) {  // no extra space at the end of the array
      TDPlane[] timeDataTemp = new TDPlane[bufferSize - 1];
      float[] timeArrTemp = new float[bufferSize - 1];
      int start = noOfTime - bufferSize + 1;
      System.arraycopy(timeData, start, timeDataTemp, 0, timeDataTemp.length);
      System.arraycopy(timeArr, start, timeArrTemp, 0, timeDataTemp.length);
      noOfTime = bufferSize - 1;
      timeData = new TDPlane[noOfTime];
      timeArr = new float[noOfTime];
      System.arraycopy(timeDataTemp, 0, timeData, 0, noOfTime);
      System.arraycopy(timeArrTemp, 0, timeArr, 0, noOfTime);
    }

    TDPlane td = (TDPlane) data;
    float t = td.getTime();
    noOfTime ++;
    TDPlane[] timeDataTemp = timeData;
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
    timeData = new TDPlane[newLength]; //create new arrays
    timeArr = new float[newLength];
    if (location == -1) {   //put in front
      timeData[0] = td;
      timeArr[0] = td.getTime();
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
      timeData[oldLength] = td;
      timeArr[oldLength] = td.getTime();
    }
    else { // put in the middle
      // Copies up to location, places the new step right after it and shifts the rest up one; a
      // location of oldLength-1 appends at the end.
      for (int i=0; i<=location; i++) {
        timeData[i] = timeDataTemp[i];
        timeArr[i] = timeArrTemp[i];
      }
      timeData[location+1] = td;
      timeArr[location+1] = td.getTime();
      for (int i=location+2; i<newLength; i++) {
        timeData[i] = timeDataTemp[i-1];
        timeArr[i] = timeArrTemp[i-1];
      }
    }
  }

  public void updateTimeData(TDPlane td, int time_index, boolean complete) {
    // Chooses by the incoming step's type code, not by dataType; both steps must be of the
    // matching subclass or the cast throws, and any other code leaves the step unchanged.
    if (td.getDataType() == DSPlane.NORMAL)   {
      ((TimeData1D)timeData[time_index]).updateData((TimeData1D)td, complete);
    }
    else if (td.getDataType() == DSPlane.VECTOR)  {
      ((TimeDataVec)timeData[time_index]).updateData((TimeDataVec)td, complete);
    }
    else if (td.getDataType() == DSPlane.CONNECTIVITY)  {
      ((TimeDataCon)timeData[time_index]).updateData((TimeDataCon)td, complete);
    }
  }

  public int getDataType() {
    return dataType;
  }
}
