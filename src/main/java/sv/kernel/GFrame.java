package sv.kernel;

import java.awt.Frame;
import java.util.Properties;
import java.util.Vector;

import sv.ui.SimpleMonitor;
import sv.util.NewtonMethod;

/**
 * What every plot window shares: its key, data sets, time steps, flags and colour map.
 */
public abstract class GFrame extends Frame {
  public static final int RGB = 0;
  public static final int HSB = 1;

  public long id = -1;
  public Vector dataSetVector = new Vector();
  public int noOfTime;
  public float[] timeArr;
  public int currentTime = 0;
  public SimpleMonitor monitor;
  public boolean globalFlag = false;
  public boolean stealthMode = false;
  public int bufferSize = Integer.MAX_VALUE;
  public Properties printerprops = new Properties();
  public int dimension_;
  public String frameTitle;

  public NewtonMethod rspline, gspline, bspline, hspline, sspline, lspline;
  public float[] rcolors = new float[101], gcolors = new float[101], bcolors = new float[101];
  public float[] hcolors = new float[101], scolors = new float[101], lcolors = new float[101];
  public int colorModel = RGB;

  public GFrame(String title) {
    super(title);
    frameTitle = title;
  }

  public void setFrameTitle(String title) {
    frameTitle = title;
    setTitle(title);
  }

  public void updateTimeArr() {
    // TODO(frame-base)
  }

  /**
   * Steps to the next time step, wrapping to the first; redraws when draw is true.
   */
  public abstract void next(boolean draw);

  /**
   * Applies a colour map chosen in the editor; the windows send it through the frame manager.
   */
  public void changeColorMap(String[] map) {
    setColorMap(map); // TODO(colormap)
  }

  public boolean readColorMap(String file) {
    return false; // TODO(colormap)
  }

  public void setColorMap(String[] map) {
    // TODO(colormap)
  }
}
