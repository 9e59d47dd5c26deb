package sv.kernel;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One time step of a data set.
 */
public abstract class TimeData {
  protected float time;

  public float getTime() { return time; }

  public abstract void sendingData(DataOutputStream out) throws IOException;
}
