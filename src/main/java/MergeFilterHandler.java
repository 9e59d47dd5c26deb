import sv.kernel.DataSet2D;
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

  /**
   * Runs the merge: the filter, which was given the chosen windows' keys, gets instead the first
   * data set of each chosen window (DataSet2D, in the order the windows were chosen). The result
   * opens in a new window, and every window's merge mark is cleared.
   */
  public void mergeFrames2D() {
    FrameManager fm = svserver.fmanager;
    boolean stealth = false;
    GFrame2D first = null;
    mergeFilter2D.clear();
    for (int n = 1; n < mergeIndex2D; n++)
      for (int i = 0; i < fm.get2dvecSize(); i++) {
        GFrame2D frame = fm.get2dFrame(i);
        if (frame.mergeSelected && frame.mergeIndex == n) {
          mergeFilter2D.assignDataSet(frame.dataSetVector.firstElement());
          // the window that began the merge decides whether the result is broadcast, and shows a
          // failure
          if (n == 1) {
            stealth = frame.stealthMode;
            first = frame;
          }
        }
      }
    DataSet2D result = null;
    try {
      result = (DataSet2D) mergeFilter2D.performFilter();
    } catch (Exception e) {
      if (first != null)
        first.monitor.display("Merge filter can't perform: " + e.getMessage(), true);
    }
    for (int i = 0; i < fm.get2dvecSize(); i++) {
      fm.get2dFrame(i).mergeSelected = false;
      fm.get2dFrame(i).canvas.destroyImage();
      fm.get2dFrame(i).canvas.repaint();
    }
    mergeMode2D = false;
    if (result == null)
      return;
    long key = fm.register(result, -1, null);
    if (!stealth)
      svserver.cmanager.broadcastDataSet(result, key);
  }
}
