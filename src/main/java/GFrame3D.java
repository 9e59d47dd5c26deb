import sv.kernel.DataSet3D;
import sv.kernel.GFrame;

/**
 * A window showing a volume data set.
 */
public class GFrame3D extends GFrame {
  svserver svServer;
  Config3D config;

  public GFrame3D(String title, DataSet3D data, Config3D config, svserver server) {
    super(title);
    svServer = server;
    this.config = config;
    dimension_ = 3;
    dataSetVector.addElement(data);
    // TODO(frame-3d)
  }

  public boolean isIconized() { return false; } // TODO(frame-3d)
  public void doStop() { } // TODO(frame-3d)
  public void next(boolean draw) { } // TODO(frame-3d)
  public void previous() { } // TODO(frame-3d)
  public void doAnimate() { } // TODO(frame-3d)
  public void killFrame() { } // TODO(frame-3d)
}
