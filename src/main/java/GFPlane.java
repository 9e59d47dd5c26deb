import javax.swing.JOptionPane;

import java.awt.CheckboxMenuItem;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import sv.drawer.DrawHandle;
import sv.kernel.DSPlane;
import sv.kernel.DataSet;
import sv.kernel.Filter;
import sv.kernel.FilterMenuHandler;
import sv.kernel.GFrame;
import sv.kernel.TDPlane;
import sv.ui.ColorMapDialog;
import sv.ui.LabelInputDialog;
import sv.ui.LabelInputDialog2;
import sv.ui.RenameDialog;
import sv.ui.SlideInputDialog;
import sv.util.MenuInfo;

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

  private Animator animator;
  private int animationSpeed = 300;
  private GIFer gifer;
  private boolean iconized = false;
  /**
   * {xmin, xmax, ymin, ymax} over every step of every set, kept by calcGlobalMinMax.
   */
  private float[] globalMinMax;

  public GFPlane(String title, DSPlane data, CPlane config, svserver server) {
    super(title);
    svServer = server;
    this.config = config;
    dimension_ = 1;
    dataSetVector.addElement(data);
    noOfTime = data.getnoOfTime();
    // A copy, so that the set's own array is never shared with the window.
    timeArr = (float[]) data.getTimeArr().clone();
    globalFlag = config.global_mode;
    makeMenu();
    // The desktop control redraws its overview whenever a window is iconified or activated.
    addWindowListener(new WindowAdapter() {
      public void windowIconified(WindowEvent e) { iconized = true; desktopRepaint(); }
      public void windowDeiconified(WindowEvent e) { iconized = false; desktopRepaint(); }
      public void windowActivated(WindowEvent e) { desktopRepaint(); }
      public void windowDeactivated(WindowEvent e) { desktopRepaint(); }
    });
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

  private void desktopRepaint() {
    if (svServer.controller != null) svServer.controller.desktopRepaint();
  }

  public boolean isIconized() {
    return iconized || !isVisible();
  }

  /**
   * The menu items that only open a dialog or act on this window alone; the dialogs' answers go
   * through the frame manager.
   */
  public void doWork(int id, String name) {
    if (id == 100) {
      FileDialog fd = new FileDialog(this, "Save DataSet", FileDialog.SAVE);
      fd.setVisible(true);
      String filename = fd.getFile();
      if (filename == null) return;
      // A name without a dot gets ".svb", as in the 2D window.
      if (filename.indexOf(".") < 0) filename = filename + ".svb";
      writeToFile(fd.getDirectory() + filename);
    }
    else if (id == 101) {
      PrintJob printJob = getToolkit().getPrintJob(this, "SciVis 1D Plot", printerprops);
      if (printJob == null) return;
      Graphics pg = printJob.getGraphics();
      if (pg != null) {
        canvas.printAll(pg);
        pg.dispose();
      }
      printJob.end();
    }
    else if (id == 102) {
      FileDialog fd = new FileDialog(this, "GIF Sequences save", FileDialog.SAVE);
      fd.setVisible(true);
      if (fd.getFile() == null) return;
      // One thread at a time steps the time index.
      if (animator != null) doStop();
      if (gifer != null) gifer.stop();
      gifer = new GIFer(this, fd.getDirectory() + fd.getFile());
      gifer.start();
    }
    else if (id == 104 || id == 105) {
      if (dataSetVector.size() == 1) multiCutCopy(new int[] {0}, id == 104);
      else new CutCopyManager(this, "Cut & Copy Selection", id == 104, 1).show();
    }
    else if (id == 106) {
      Vector v = (this instanceof GFPVec) ? svserver.clipboard.getVecClipboard()
                                          : svserver.clipboard.get1DClipboard();
      for (int i = 0; i < v.size(); i++) {
        DSPlane set = (DSPlane) v.elementAt(i);
        addDataSet(set);
        if (!stealthMode) svserver.cmanager.broadcastDataSet(set, this.id);
      }
    }
    else if (id == 112 || id == 122) {
      String str = JOptionPane.showInputDialog(null, id == 112 ? "Enter the time data index to go: "
                                                               : "Enter the maximum buffer size: ");
      if (str == null) return;
      svserver.fmanager.action1d(this, id, new String[] {str.trim()}, true);
    }
    else if (id == 113) {
      RenameDialog rd = new RenameDialog(this);
      rd.show();
      String[] newname = rd.getArguments();
      if (newname == null) return;
      svserver.fmanager.action1d(this, 113, newname, true);
    }
    else if (id == 116) {
      String[] labels = {config.xLabel, config.yLabel};
      Font[] fonts = {config.xLabelFont, config.yLabelFont};
      boolean[] rotate = {config.isXLabelRotate, config.isYLabelRotate};
      LabelInputDialog2 ld = new LabelInputDialog2(this, labels, fonts, rotate);
      ld.show();
      String[] args = ld.getArgs();
      if (args == null) return;
      svserver.fmanager.action1d(this, 116, args, true);
    }
    else if (id == 17 || id == 18) {
      Rectangle a = canvas.getPDA();
      String[] values = {String.valueOf(a.x), String.valueOf(a.y), String.valueOf(a.width),
                         String.valueOf(a.height)};
      if (id == 17) {
        values = new String[12];
        for (int i = 0; i < 10; i++) values[i] = String.valueOf(canvas.axis.settings[i]);
        for (int i = 0; i < 2; i++) values[10 + i] = String.valueOf(canvas.axis.flags[i]);
      }
      LabelInputDialog ld = new LabelInputDialog(this, (id == 17) ? TICK_PROMPTS : PDA_PROMPTS, values);
      ld.setTitle((id == 17) ? "Change Ticks" : "Resize Plot Area");
      ld.show();
      String[] args = ld.getLabels();
      if (args == null) return;
      svserver.fmanager.action1d(this, id, args, true);
    }
    else if (id == 19) {
      // The next three clicks on the canvas place the labels.
      canvas.isLabelMove = 3;
      canvas.repaint();
    }
    else if (id == 13) {
      SlideInputDialog sd = new SlideInputDialog(this, "Animation Speed", "Delay between two steps",
                                                 "in milliseconds", 10, 2000, animationSpeed);
      sd.show();
      animationSpeed = sd.getChoosedValue();
      if (animator != null) animator.speed = animationSpeed;
    }
    else if (id == 118) {
      stealthMode = stealthMI.getState();
      if (stealthMode) monitor.display("Stealth mode is on.", true);
      else monitor.display("Stealth mode is off.", true);
    }
    else if (id >= 6 && id <= 9) {
      // xy, x, y and no zoom (which also resets the zoom).
      canvas.setZoomMode((id - 5) % 4);
    }
    else if (id == 10) canvas.zoomOut();
    else if (id == 11) canvas.resetZoom();
    else if (id == 20) new ColorMapDialog(this).show();
    else if (id > 1000) doFilterAction(name);
  }

  /**
   * The prompts of Change Ticks, in the order of Axis.setSetting, and of Resize Plot Area.
   */
  private static final String[] TICK_PROMPTS = {"X major tick intervals: ",
    "Y major tick intervals: ", "X minor ticks per interval: ", "Y minor ticks per interval: ",
    "Major tick length: ", "Minor tick length: ", "Number font size: ", "X decimals: ",
    "Y decimals: ", "Tick to number gap: ", "X grid lines (true/false): ",
    "Y grid lines (true/false): "};
  private static final String[] PDA_PROMPTS = {"X: ", "Y: ", "Width: ", "Height: "};

  /**
   * Runs the filter item of that label from the Filter menu on this window's data sets.
   */
  void doFilterAction(String label) {
    Vector menu = (this instanceof GFPVec) ? FilterMenuHandler.menuVec4D : FilterMenuHandler.menuVec;
    for (int i = 0; i < menu.size(); i++) {
      MenuInfo mi = (MenuInfo) menu.elementAt(i);
      if (!mi.isItem || !label.equals(mi.name)) continue;
      Filter filter;
      try {
        String dr = (mi.directory != null) ? mi.directory + "." : "";
        filter = (Filter) Class.forName(dr + mi.className).newInstance();
      }
      catch (Exception e) {
        monitor.display("Can't find " + mi.className + "...", true);
        return;
      }
      if (filter.getStyle() != 1) {
        monitor.display("Merge filters are not supported in 1D windows.", true);
        return;
      }
      String extra = null;
      if (filter.getNoOfArgs() > 0) {
        extra = JOptionPane.showInputDialog(null, filter.getLabel());
        if (extra == null) return;
      }
      svserver.fmanager.actionFilter(this.id, 1, null, filter, extra, true);
      return;
    }
  }

  /**
   * Applies filter f to each data set of this window; the results are added here (overlay mode),
   * replace the sets (discard mode) or go to a new window. Arguments as in the 2D window: a number,
   * or a range "start - end".
   */
  public void doTypeOne(Filter f, String extra, boolean outside) {
    int pno = f.getNoOfArgs();
    float a = 0, b = 0;
    try {
      if (pno == 1) a = Float.valueOf(extra.trim()).floatValue();
      else if (pno == 2) {
        int index = extra.indexOf("-");
        a = Float.valueOf(extra.substring(0, index).trim()).floatValue();
        b = Float.valueOf(extra.substring(index + 1).trim()).floatValue();
      }
    }
    catch (Exception e) {
      monitor.display((pno == 1) ? "Input should be number..." : "Usage: start - end", false);
      return;
    }
    if (pno == 2 && b < a) {
      monitor.display("Invalid range ...", true);
      return;
    }
    Vector results = new Vector();
    for (int i = 0; i < dataSetVector.size(); i++) {
      f.clear();
      f.assignDataSet(dataSetVector.elementAt(i));
      if (pno == 1) f.assignArgs(a);
      else if (pno == 2) f.assignArgs(a, b);
      DataSet r;
      try {
        r = f.performFilter();
      }
      catch (Exception e) {
        monitor.display("Filter can't perform. Check filter codes.", true);
        return;
      }
      if (r == null) {
        monitor.display("No matching values ...", true);
        return;
      }
      if (!(r instanceof DSPlane)) {
        monitor.display("Not supported yet...", true);
        return;
      }
      results.addElement(r);
    }
    long key = id;
    if (config.discard_mode && !config.overlay_mode) {
      dataSetVector = results;
      dataChanged("Replaced by the filtered data sets.");
    }
    for (int i = 0; i < results.size(); i++) {
      DSPlane r = (DSPlane) results.elementAt(i);
      if (config.overlay_mode) addDataSet(r);
      else if (!config.discard_mode) {
        // The first result opens a new window, the others join it.
        if (i == 0) key = register(r);
        else ((GFPlane) svserver.fmanager.getGFrame(key)).addDataSet(r);
      }
      if (outside && !stealthMode) svserver.cmanager.broadcastDataSet(r, key);
    }
  }

  /**
   * Opens a new window for the set.
   */
  private long register(DSPlane set) {
    return SVFileReader.register(set, -1, null);
  }

  /**
   * {xmin, xmax, ymin, ymax} of the current step of every set, or in global mode of all steps.
   */
  public float[] getMinMax() {
    if (!globalFlag) return range(false);
    if (globalMinMax == null) calcGlobalMinMax();
    return (float[]) globalMinMax.clone();
  }

  public void calcGlobalMinMax() {
    globalMinMax = range(true);
  }

  private float[] range(boolean all) {
    float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
    for (int i = 0; i < dataSetVector.size(); i++) {
      DSPlane d = (DSPlane) dataSetVector.elementAt(i);
      for (int j = 0; j < d.getnoOfTime(); j++) {
        if (!all && d.getTimeValue(j) != timeArr[currentTime]) continue;
        TDPlane t = d.timeData[j];
        r[0] = Math.min(r[0], t.getxmin());
        r[1] = Math.max(r[1], t.getxmax());
        r[2] = Math.min(r[2], t.getymin());
        r[3] = Math.max(r[3], t.getymax());
      }
    }
    return r;
  }

  public String getDHVString() {
    return DrawHandle.toDHVString(DHV);
  }

  /**
   * Shows the current step with its range.
   */
  void showStep() {
    if (canvas == null) return;
    canvas.minmaxArr = getMinMax();
    canvas.repaint();
  }

  /**
   * After the sets changed: back to the first step, the title "first title..." while several sets
   * are shown, and Split only then.
   */
  private void dataChanged(String msg) {
    currentTime = 0;
    updateTimeArr();
    if (globalFlag) calcGlobalMinMax();
    String title = ((DSPlane) dataSetVector.firstElement()).getTitle();
    setFrameTitle((dataSetVector.size() > 1) ? title + "..." : title);
    splitMI.setEnabled(dataSetVector.size() > 1);
    monitor.display(msg, false);
    showStep();
  }

  public void addDataSet(DSPlane set) {
    dataSetVector.addElement(set);
    dataChanged("Added new DataSet " + set.getTitle());
  }

  /**
   * Removing the last set closes the window.
   */
  public void removeDataSet(DSPlane set) {
    dataSetVector.removeElement(set);
    if (dataSetVector.size() == 0) killFrame();
    else dataChanged("Removed DataSet " + set.getTitle());
  }

  public void doStop() {
    if (animator != null) {
      animator.stop();
      animator = null;
    }
    animateMI.setEnabled(true);
    stopMI.setEnabled(false);
    nextMI.setEnabled(true);
    prevMI.setEnabled(true);
  }

  /**
   * Steps forward, wrapping to the first step; with draw false only the index moves.
   */
  public void next(boolean draw) {
    currentTime++;
    if (currentTime >= noOfTime) currentTime = 0;
    if (draw) showStep();
  }

  public void previous() {
    currentTime--;
    if (currentTime < 0) currentTime = noOfTime - 1;
    showStep();
  }

  public void doAnimate() {
    if (animator == null) {
      animator = new Animator(this, animationSpeed);
      animator.start();
    }
    animateMI.setEnabled(false);
    nextMI.setEnabled(false);
    prevMI.setEnabled(false);
    stopMI.setEnabled(true);
  }

  /**
   * Goes to step fromUser, counted from 1; a bad value leaves the step.
   */
  public void doGotoAction(String fromUser) {
    int nt = toInt(fromUser);
    if (nt > noOfTime || nt <= 0) {
      monitor.display("Invalid range ...", true);
      return;
    }
    currentTime = nt - 1;
    showStep();
  }

  /**
   * Sets how many steps each set keeps; a bad value leaves it.
   */
  public void doBufferAction(String fromUser) {
    int nt = toInt(fromUser);
    if (nt <= 0) {
      monitor.display("Invalid range ...", true);
      return;
    }
    bufferSize = nt;
    for (int i = 0; i < dataSetVector.size(); i++)
      ((DataSet) dataSetVector.elementAt(i)).setBufferSize(nt);
  }

  /**
   * The number in s, 0 when it holds none.
   */
  private int toInt(String s) {
    try {
      return Integer.parseInt(s.trim());
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Moves the last set into a window of its own.
   */
  public void doSplit() {
    DSPlane set = (DSPlane) dataSetVector.lastElement();
    register(set);
    removeDataSet(set);
  }

  public void killFrame() {
    if (animator != null) {
      animator.stop();
      animator = null;
    }
    if (gifer != null) {
      gifer.stop();
      gifer = null;
    }
    dataSetVector.removeAllElements();
    svserver.fmanager.removeNotify(id, 1);
    dispose();
  }

  /**
   * Applies LabelInputDialog2's answer: the two labels, the two fonts (name, style, size) and the
   * two rotation flags.
   */
  public void doLabelChange(String[] args) {
    config.xLabel = args[0];
    config.yLabel = args[1];
    config.xLabelFont = new Font(args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
    config.yLabelFont = new Font(args[5], Integer.parseInt(args[6]), Integer.parseInt(args[7]));
    config.isXLabelRotate = args[8].equals("true");
    config.isYLabelRotate = args[9].equals("true");
    canvas.changeNotify();
    canvas.repaint();
  }

  /**
   * Puts the chosen sets on this window's clipboard; a cut also removes them, last first, and
   * tells the collaborators unless in stealth mode.
   */
  public void multiCutCopy(int[] index, boolean isCut) {
    Vector v = new Vector();
    for (int i = 0; i < index.length; i++) v.addElement(dataSetVector.elementAt(index[i]));
    if (this instanceof GFPVec) svserver.clipboard.setVecClipboard(v);
    else svserver.clipboard.set1DClipboard(v);
    if (!isCut) return;
    for (int i = index.length - 1; i >= 0; i--) {
      DSPlane set = (DSPlane) v.elementAt(i);
      removeDataSet(set);
      if (!stealthMode) svserver.cmanager.broadcastRemoveDataSet(id, set);
    }
  }

  public void changeColorMap(String[] map) {
    svserver.fmanager.action1d(this, 120, map, true);
  }
}
