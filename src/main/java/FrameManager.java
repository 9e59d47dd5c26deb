import java.util.Vector;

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
  /**
   * On while Check All is latched: a command from this server's user goes to every window of
   * its dimension.
   */
  boolean checkAll = false;
  Vector frames1d = new Vector(), frames2d = new Vector(), frames3d = new Vector();
  int counter = 0;
  /**
   * Drawn once a start: the high half of this server's keys.
   */
  final int run = new java.util.Random().nextInt();

  public FrameManager(svserver server) {
    svServer = server;
  }

  public int get1dvecSize() { return frames1d.size(); }
  public int get2dvecSize() { return frames2d.size(); }
  public int get3dvecSize() { return frames3d.size(); }
  public GFPlane get1dFrame(int i) { return (GFPlane) frames1d.elementAt(i); }
  public GFrame2D get2dFrame(int i) { return (GFrame2D) frames2d.elementAt(i); }
  public GFrame3D get3dFrame(int i) { return (GFrame3D) frames3d.elementAt(i); }

  /**
   * Each register adds the set to the window of that key, or opens a window for it with a copy of
   * the server's settings (with settings applied when given) under that key, or a new key for -1.
   */
  public long register(DataSet1D set, long key, String settings) {
    GFrame f = getGFrame(key);
    if (f != null) {
      ((GFPlane) f).addDataSet(set);
      return key;
    }
    return open(new GFPOneD(set.getTitle(), set, config1d(settings), svServer), key, frames1d);
  }

  public long register(DataSetVec set, long key, String settings) {
    GFrame f = getGFrame(key);
    if (f != null) {
      ((GFPlane) f).addDataSet(set);
      return key;
    }
    return open(new GFPVec(set.getTitle(), set, config1d(settings), svServer), key, frames1d);
  }

  public long register(DataSet2D set, long key, String settings) {
    GFrame f = getGFrame(key);
    if (f != null) {
      ((GFrame2D) f).addDataSet(set);
      return key;
    }
    Config2D c = svServer.configHandler.config2d.copy();
    if (settings != null)
      c.applyFileSettings(settings);
    return open(new GFrame2D(set.getTitle(), set, c, svServer), key, frames2d);
  }

  public long register(DataSet3D set, long key, String settings) {
    GFrame f = getGFrame(key);
    if (f != null) {
      f.dataSetVector.addElement(set);
      f.updateTimeArr();
      return key;
    }
    return open(new GFrame3D(set.getTitle(), set, svServer.configHandler.config3d, svServer), key, frames3d);
  }

  private CPlane config1d(String settings) {
    CPlane c = svServer.configHandler.config1d.copy();
    if (settings != null)
      c.applyFileSettings(settings);
    return c;
  }

  /**
   * Lists and shows a new window under key; for -1 a key made of a number drawn once a start and a
   * count, so that collaborating servers, and a server started again, make different keys.
   */
  private long open(GFrame f, long key, Vector list) {
    while (key == -1 || getGFrame(key) != null)
      key = ((long) run << 32) + ++counter;
    f.id = key;
    list.addElement(f);
    f.setSize(500, 450);
    f.show();
    svServer.controller.desktopRepaint();
    return key;
  }

  public GFrame getGFrame(long key) {
    Vector[] lists = {frames1d, frames2d, frames3d};
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < lists[i].size(); j++)
        if (((GFrame) lists[i].elementAt(j)).id == key)
          return (GFrame) lists[i].elementAt(j);
    return null;
  }

  public void action1d(GFPlane frame, int code, String[] args, boolean out) {
    actAll(frames1d, frame, code, args, out);
  }

  public void action2d(GFrame2D frame, int code, String[] args, boolean out) {
    actAll(frames2d, frame, code, args, out);
  }

  public void action3d(GFrame3D frame, int code, String[] args, boolean out) {
    actAll(frames3d, frame, code, args, out);
  }

  /**
   * While Check All is on, a command of this server's user (out) goes to every window of the
   * list, and each one is broadcast; a collaborator's command (not out) comes once per window.
   */
  private void actAll(Vector list, GFrame frame, int code, String[] args, boolean out) {
    if (checkAll && out) {
      Object[] all = list.toArray();
      for (int i = 0; i < all.length; i++)
        act((GFrame) all[i], code, args, out);
    }
    else
      act(frame, code, args, out);
  }

  private void act(GFrame f, int code, String[] args, boolean out) {
    if (f instanceof GFPlane)
      act1d((GFPlane) f, code, args);
    else if (f instanceof GFrame2D)
      act2d((GFrame2D) f, code, args);
    else
      act3d((GFrame3D) f, code, args);
    if (out && !f.stealthMode)
      svserver.cmanager.broadcastAction(f.dimension_, f.id, code, args);
  }

  private void act1d(GFPlane f, int code, String[] args) {
    switch (code) {
    case 1: case 2: case 3: case 5: case 14: case 21: case 22:
    case 107: case 114: case 117: case 123:
      f.doAction_1(code, args[0]);
      break;
    case 15: case 17: case 18: case 19: case 115:
      f.doAction_2(code, args);
      break;
    case 16: ((GFPOneD) f).doLegendChange(args); break;
    case 103: f.killFrame(); break;
    case 108: f.doAnimate(); break;
    case 109: f.doStop(); goTo(f, args); break;
    case 110: f.next(true); break;
    case 111: f.previous(); break;
    case 112: f.doGotoAction(args[0]); break;
    case 113: f.setFrameTitle(args[0]); break;
    case 116: f.doLabelChange(args); break;
    case 119: f.doSplit(); break;
    case 120: f.setColorMap(args); break;
    case 122: f.doBufferAction(args[0]); break;
    }
  }

  private void act2d(GFrame2D f, int code, String[] args) {
    switch (code) {
    case 1: case 2: case 3: case 4: case 5: case 6: case 14:
    case 107: case 114: case 117: case 123:
      f.doAction_1(code, args[0]);
      break;
    case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 20:
      f.doAction_2(code);
      break;
    case 17: f.canvas.resetView(); break;
    case 103: f.killFrame(); break;
    case 108: f.doAnimate(); break;
    case 109: f.doStop(); goTo(f, args); break;
    case 110: f.next(true); break;
    case 111: f.previous(); break;
    case 112: f.doGotoAction(args[0]); break;
    case 113: f.setFrameTitle(args[0]); break;
    case 115: f.doBackColor(args); break;
    case 116: f.doLabelChange(args); break;
    case 119: f.doSplit(); break;
    case 120: f.setColorMap(args); break;
    case 122: f.doBufferAction(args[0]); break;
    }
  }

  private void act3d(GFrame3D f, int code, String[] args) {
    switch (code) {
    case 103: f.killFrame(); break;
    case 108: f.doAnimate(); break;
    case 109: f.doStop(); goTo(f, args); break;
    case 110: f.next(true); break;
    case 111: f.previous(); break;
    }
  }

  /**
   * Shows the time step args[0] (the step a stopped window showed), if given.
   */
  void goTo(GFrame f, String[] args) {
    if (args == null || f.noOfTime == 0)
      return;
    f.currentTime = (Integer.parseInt(args[0].trim()) + f.noOfTime - 1) % f.noOfTime;
    f.next(true);
  }

  /**
   * Runs a filter on every data set of the window with that key (args are not used); a window in
   * stealth mode keeps its results to itself.
   */
  public void actionFilter(long key, int dim, String[] args, Filter filter, String extra, boolean out) {
    GFrame f = getGFrame(key);
    if (f == null)
      return;
    if (dim == 2)
      ((GFrame2D) f).doTypeOne(filter, extra, out && !f.stealthMode);
    else
      ((GFPlane) f).doTypeOne(filter, extra, out);
  }

  public void removeNotify(long key, int dim) {
    Vector list = dim == 1 ? frames1d : dim == 2 ? frames2d : frames3d;
    for (int i = 0; i < list.size(); i++)
      if (((GFrame) list.elementAt(i)).id == key)
        list.removeElementAt(i--);
    svServer.controller.desktopRepaint();
  }

  public void killAllFrames(boolean out) {
    Vector[] lists = {frames1d, frames2d, frames3d};
    for (int i = 0; i < 3; i++) {
      Object[] all = lists[i].toArray();
      for (int j = 0; j < all.length; j++)
        act((GFrame) all[j], 103, null, out);
    }
  }

  /**
   * Toggles Check All; it holds for this server only, so out changes nothing.
   */
  public void clickedGlobalCheckButton(boolean out) {
    checkAll = !checkAll;
    svServer.mainb.checkBtn.changeImage(checkAll);
    svServer.message(checkAll ? "Commands go to all windows." : "Commands go to one window.", false);
  }

  public void setDrawingMode(boolean on) {
    drawingMode = on;
    for (int i = 0; i < frames1d.size(); i++)
      get1dFrame(i).canvas.repaint();
  }
}
