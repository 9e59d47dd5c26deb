import sv.kernel.Filter;

/**
 * The state of a 2D merge: which filter waits for windows, and how many are chosen.
 */
public class MergeFilterHandler {
  svserver svServer;
  public boolean mergeMode2D = false;
  public Filter mergeFilter2D;
  public int mergeIndex2D = 1;

  public MergeFilterHandler(svserver server) {
    svServer = server;
  }

  public void mergeFrames2D() { } // TODO(frame-2d)
}
