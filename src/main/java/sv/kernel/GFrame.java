package sv.kernel;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import sv.ui.SimpleMonitor;
import sv.util.NewtonMethod;

/**
 * What every plot window shares: its key, data sets, time steps, flags and colour map.
 */
public abstract class GFrame extends Frame {
  public static final int RGB = 0;
  public static final int HSB = 1;

  /**
   * The built-in map, the same splines the windows fall back to when no map file is read.
   */
  static final String[] DEFAULT_MAP = {"RGB", "0 0 0.25 0.5 0.5 1 0.75 0.5 1 0",
    "0 0.5 1 0.5", "0 1 0.25 0.5 0.5 0 0.75 0.5 1 1", "0 0 0.25 0.5 0.5 1 0.75 0.5 1 0",
    "0 0.5 1 0.5", "0 1 0.25 0.5 0.5 0 0.75 0.5 1 1"};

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
    // every window starts from the same default splines and the tables sampled from them
    parseColorMap(DEFAULT_MAP);
  }

  public void setFrameTitle(String title) {
    frameTitle = title;
    setTitle(title);
  }

  /**
   * Gives every item whose label ends in a key ("Next C-n") Ctrl and that letter as its shortcut,
   * so the key goes to the item's own listener as a click does.
   */
  public void setMenuBar(MenuBar mb) {
    for (int i = 0; i < mb.getMenuCount(); i++)
      addShortcuts(mb.getMenu(i));
    super.setMenuBar(mb);
  }

  private static void addShortcuts(Menu menu) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      MenuItem mi = menu.getItem(i);
      String label = mi.getLabel();
      if (mi instanceof Menu)
        addShortcuts((Menu) mi);
      else if (label.matches(".* C-[a-z]"))
        mi.setShortcut(new MenuShortcut(Character.toUpperCase(label.charAt(label.length() - 1))));
    }
  }

  /**
   * Makes timeArr the sorted union of the times of every data set, keeping currentTime inside it.
   */
  public void updateTimeArr() {
    TreeSet times = new TreeSet();
    for (int i = 0; i < dataSetVector.size(); i++) {
      DataSet d = (DataSet) dataSetVector.elementAt(i);
      for (int j = 0; j < d.getnoOfTime(); j++)
        times.add(Float.valueOf(d.getTimeValue(j)));
    }
    timeArr = new float[times.size()];
    int i = 0;
    for (Object t : times)
      timeArr[i++] = ((Float) t).floatValue();
    noOfTime = timeArr.length;
    if (currentTime >= noOfTime)
      currentTime = noOfTime - 1;
    if (currentTime < 0)
      currentTime = 0;
  }

  /**
   * Steps to the next time step, wrapping to the first; redraws when draw is true.
   */
  public abstract void next(boolean draw);

  /**
   * Applies a colour map chosen in the editor; the windows send it through the frame manager.
   */
  public void changeColorMap(String[] map) {
    setColorMap(map);
  }

  /**
   * Reads a colour map file: the lines setColorMap takes; blank lines and lines starting with #
   * are skipped. False when the file is missing or not a map; the map in use then stays.
   */
  public boolean readColorMap(String file) {
    List lines;
    try {
      lines = Files.readAllLines(new File(file).toPath());
    } catch (Exception e) {
      return false;
    }
    Vector map = new Vector();
    for (Object o : lines) {
      String line = ((String) o).trim();
      if (line.length() > 0 && !line.startsWith("#"))
        map.addElement(line);
    }
    return parseColorMap((String[]) map.toArray(new String[0]));
  }

  /**
   * Takes a colour map as strings: the model ("RGB" or "HSB", or 0 or 1), then the control points
   * "x y x y ..." of red, green, blue, hue, saturation and luminance, one string each. A map that
   * is not of this form changes nothing.
   */
  public void setColorMap(String[] map) {
    parseColorMap(map);
  }

  /**
   * Samples a spline into a 101-entry table at 0, 0.01 ... 1, clamped to 0..1.
   */
  public static void sample(NewtonMethod spline, float[] table) {
    for (int i = 0; i < 101; i++)
      table[i] = Math.min(1f, Math.max(0f, spline.computePoint(i / 100f)));
  }

  /**
   * Each spline needs two or more points with x rising from 0 to 1, as the colour map editor
   * draws them.
   */
  private boolean parseColorMap(String[] map) {
    if (map == null || map.length < 7)
      return false;
    String m = map[0].trim();
    int model;
    if (m.equals("RGB") || m.equals("0"))
      model = RGB;
    else if (m.equals("HSB") || m.equals("1"))
      model = HSB;
    else
      return false;
    NewtonMethod[] s = new NewtonMethod[6];
    try {
      for (int k = 0; k < 6; k++) {
        StringTokenizer st = new StringTokenizer(map[k + 1]);
        int n = st.countTokens() / 2;
        if (n < 2 || st.countTokens() % 2 != 0)
          return false;
        float[] x = new float[n], y = new float[n];
        for (int i = 0; i < n; i++) {
          x[i] = Float.parseFloat(st.nextToken());
          y[i] = Float.parseFloat(st.nextToken());
          if (i > 0 && x[i] <= x[i - 1])
            return false;
        }
        if (x[0] != 0f || x[n - 1] != 1f)
          return false;
        s[k] = new NewtonMethod(x, y);
      }
    } catch (NumberFormatException e) {
      return false;
    }
    rspline = s[0]; gspline = s[1]; bspline = s[2];
    hspline = s[3]; sspline = s[4]; lspline = s[5];
    float[][] tables = {rcolors, gcolors, bcolors, hcolors, scolors, lcolors};
    for (int k = 0; k < 6; k++)
      sample(s[k], tables[k]);
    colorModel = model;
    return true;
  }
}
