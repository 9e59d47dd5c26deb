package sv.kernel;

/**
 * A titled data set: time steps kept in time order with their times in timeArr.
 */
public abstract class DataSet {
  protected String title;
  protected int noOfTime;
  protected float[] timeArr;
  protected int bufferSize = Integer.MAX_VALUE;
  private int rank;

  public void setRank(int rank) { this.rank = rank; }
  public int getRank() { return rank; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public int getnoOfTime() { return noOfTime; }
  public float[] getTimeArr() { return timeArr; }
  public float getTimeValue(int i) { return timeArr[i]; }
  public void setBufferSize(int size) { bufferSize = size; }

  public abstract void addTimeData(TimeData td);
}
