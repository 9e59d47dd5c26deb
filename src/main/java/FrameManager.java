import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.DataSet3D;
import sv.kernel.DataSetVec;
import sv.kernel.Filter;
import sv.kernel.GFrame;

/**
 * Keeps the server's plot windows and applies every user command to them.
 */
public class FrameManager {
  svserver svServer;
  /**
   * On while the drawing tool is open; the 1D and vector canvases then draw shapes on a drag.
   */
  public boolean drawingMode = false;

  public FrameManager(svserver server) {
    svServer = server;
  }

  public int get1dvecSize() { return 0; } // TODO(frame-base)
  public int get2dvecSize() { return 0; } // TODO(frame-base)
  public int get3dvecSize() { return 0; } // TODO(frame-base)
  public GFPlane get1dFrame(int i) { return null; } // TODO(frame-base)
  public GFrame2D get2dFrame(int i) { return null; } // TODO(frame-base)
  public GFrame3D get3dFrame(int i) { return null; } // TODO(frame-base)
  public long register(DataSet1D set, long key, String settings) { return -1; } // TODO(frame-base)
  public long register(DataSetVec set, long key, String settings) { return -1; } // TODO(frame-base)
  public long register(DataSet2D set, long key, String settings) { return -1; } // TODO(frame-base)
  public long register(DataSet3D set, long key, String settings) { return -1; } // TODO(frame-base)
  public GFrame getGFrame(long key) { return null; } // TODO(frame-base)
  public void action1d(GFPlane frame, int code, String[] args, boolean out) { } // TODO(frame-base)
  public void action2d(GFrame2D frame, int code, String[] args, boolean out) { } // TODO(frame-base)
  public void action3d(GFrame3D frame, int code, String[] args, boolean out) { } // TODO(frame-base)
  public void actionFilter(long key, int dim, String[] args, Filter filter, String extra, boolean out) { } // TODO(frame-base)
  public void removeNotify(long key, int dim) { } // TODO(frame-base)
  public void killAllFrames(boolean out) { } // TODO(frame-base)
  public void clickedGlobalCheckButton(boolean out) { } // TODO(frame-base)
  public void setDrawingMode(boolean on) { } // TODO(frame-base)
}
