import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Vector;

import sv.kernel.DSPlane;
import sv.kernel.DataSet1D;
import sv.kernel.GFrame;

/**
 * The base of the 1D and vector plot windows.
 */
public abstract class GFPlane extends GFrame {
  svserver svServer;
  public CPlane config;
  public GCPlane canvas;
  /**
   * The draw handles of this window, one per time step that has shapes.
   */
  public Vector DHV = new Vector();

  public MenuItem animateMI, stopMI, nextMI, prevMI, splitMI, zoomoutMI;
  public MenuItem clabelMI, labelmMI, clegendMI, ctickerMI;
  public CheckboxMenuItem lineMI, labelMI, tickerMI, amrMI, cinfoMI, csetMI, legendMI;
  public CheckboxMenuItem timeMI, checkMI, overlayMI, discardMI, stealthMI;

  public GFPlane(String title, DSPlane data, CPlane config, svserver server) {
    super(title);
    svServer = server;
    this.config = config;
    dimension_ = 1;
    dataSetVector.addElement(data);
    noOfTime = data.getnoOfTime();
    timeArr = data.getTimeArr();
    makeMenu();
    // TODO(frames-1d)
  }

  protected abstract void makeMenu();
  public abstract void doAction_1(int id, String info);
  public abstract void doAction_2(int id, String[] args);
  public abstract void writeToFile(String filename);

  protected void addMI(String label, Menu menu, CSPlane listener) {
    MenuItem mi = new MenuItem(label);
    mi.addActionListener(listener);
    menu.add(mi);
  }

  public void doWork(int id, String name) { } // TODO(frames-1d)
  public boolean isIconized() { return false; } // TODO(frames-1d)
  public float[] getMinMax() { return new float[4]; } // TODO(frames-1d)
  public void calcGlobalMinMax() { } // TODO(frames-1d)
  public String getDHVString() { return null; } // TODO(frames-1d)
  public void addDataSet(DataSet1D set) { } // TODO(frames-1d)
  public void doStop() { } // TODO(frames-1d)
  public void next(boolean draw) { } // TODO(frames-1d)
  public void previous() { } // TODO(frames-1d)
  public void doAnimate() { } // TODO(frames-1d)
  public void doGotoAction(String fromUser) { } // TODO(frames-1d)
  public void doBufferAction(String fromUser) { } // TODO(frames-1d)
  public void doSplit() { } // TODO(frames-1d)
  public void killFrame() { } // TODO(frames-1d)
  public void doLabelChange(String[] args) { } // TODO(frames-1d)
  public void removeDataSet(DSPlane set) { } // TODO(frames-1d)
  public void multiCutCopy(int[] index, boolean isCut) { } // TODO(frames-1d)
  public void changeColorMap(String[] map) { } // TODO(colormap)
}
