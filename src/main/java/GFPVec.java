/*
 * Builds and drives a plotting frame for vector data sets. The constructor puts a GCPVec canvas in
 * the centre, registers its DrawHandle in DHV and adds a SimpleMonitor status line at the bottom.
 * makeMenu wires menu entries to CSPlane listeners that each carry an action number. Those numbers
 * come back through doAction_1 (on/off settings sent as strings) or doAction_2 (numeric string
 * arrays), which update the shared config, keep the checkbox items in step and redraw the canvas.
 * writeToFile writes the frame title, settings, draw-handle string and every data set's time data
 * into one binary file.
 */
import javax.swing.JColorChooser;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import sv.drawer.DrawHandle;
import sv.kernel.DataSetVec;
import sv.ui.SimpleMonitor;
import sv.util.MenuInfo;

public class
GFPVec extends
       GFPlane {
  public
  GFPVec(String           title,

         DataSetVec       data,
         CPlane           config,
         svserver         lsvserver) {

    super(title, data, config, lsvserver);
    setLayout(new BorderLayout());
    // The canvas must exist before its DrawHandle is made, because the handle is sized from
    // canvas.getSize() and seeded with the time frame at currentTime.
    canvas = new GCPVec(this);
    canvas.dh = new DrawHandle(timeArr[currentTime], canvas.getSize());
    DHV.addElement(canvas.dh);
    add("Center", canvas);

    monitor = new SimpleMonitor();
    add("South", monitor);
    // The creation message uses the data set's own title, not the frame title passed to the
    // constructor.
    monitor.display(data.getTitle()+" created.", false);
  }

  /**
   * Applies an on/off action: msg equal to "true" means on, and any other string, including
   * "false", means off. Each case sets its checkbox first and then copies the checkbox state into
   * config, so the menu and config agree. The two filter cases return early with no repaint; all
   * other cases, including unknown numbers, end in canvas.repaint().
   */
  public void
  doAction_1(int action, String msg) {
    boolean state;

    if (msg.equals("true")) state = true;
    else                    state = false;

    switch (action) {
      // Plot labels node
    case 2:
      labelMI.setState(state);
      config.display_label = labelMI.getState();
      // Change Labels and Move Labels are enabled only while labels are shown; makeMenu applies
      // the same rule when the menu is built.
      if (config.display_label == true) {
        clabelMI.setEnabled(true);
        labelmMI.setEnabled(true);
      }
      else {
        clabelMI.setEnabled(false);
        labelmMI.setEnabled(false);
      }
      // changeNotify runs before the repaint at the end of the method.
      canvas.changeNotify();
      break;
    case 3:
      tickerMI.setState(state);
      config.tickmark = tickerMI.getState();
      if (config.tickmark == true) {
        ctickerMI.setEnabled(true);
      }
      else {
        ctickerMI.setEnabled(false);
      }
      canvas.changeNotify();
      break;

      // View menu nodes
    case 107:
      checkMI.setState(state);
      config.global_mode = state;
      globalFlag = checkMI.getState();
      // Global min/max is recomputed only when the mode is switched on, but canvas.minmaxArr is
      // refreshed from getMinMax() in both cases.
      if (globalFlag) calcGlobalMinMax();
      canvas.minmaxArr = getMinMax();
      break;
    case 114:
      timeMI.setState(state);
      config.display_time = timeMI.getState();
      break;

      // Filter mode nodes
    case 123: // filter discard mode
      discardMI.setState(state);
      config.discard_mode = discardMI.getState();
      // Discard and overlay are kept as opposites. Setting discard to "true" forces overlay off,
      // and setting it off forces overlay on. Both states are then copied into config.
      if (config.discard_mode == true) {
        monitor.display("Filter discard mode is on.", true);
        overlayMI.setState(false);
      }
      else {
        monitor.display("Filter discard mode is off.", true);
        overlayMI.setState(true);
      }
      config.overlay_mode = overlayMI.getState();
      return;
    // Mirror of case 123: overlay on turns discard off, and overlay off turns discard on.
    case 117: // filter overlay mode
      overlayMI.setState(state);
      config.overlay_mode = overlayMI.getState();
      if (config.overlay_mode == true) {
        monitor.display("Filter overlay mode is on.", true);
        discardMI.setState(false);
      }
      else {
        monitor.display("Filter overlay mode is off.", true);
        discardMI.setState(true);
      }
      config.discard_mode = discardMI.getState();
      return;
    default: break;
    }
    canvas.repaint();
  }

  /**
   * Applies an action whose arguments arrive as strings. Numbers are parsed with Integer.valueOf,
   * so a non-numeric entry throws NumberFormatException and too few entries throw
   * ArrayIndexOutOfBoundsException. Every case, including unknown action numbers, ends in a
   * repaint.
   */
  public void
  doAction_2(int action, String[] msg) {
    switch (action) {
    case 17: // ticker setting
      // msg[0] to msg[9] are the ten integer tick settings, and msg[10] and msg[11] are two flags.
      // Each flag is true only for the exact string "true", so strings ending "true","false" give
      // flags {true,false}.
      int[] settings = {Integer.valueOf(msg[0]).intValue(), Integer.valueOf(msg[1]).intValue(), Integer.valueOf(msg[2]).intValue(), Integer.valueOf(msg[3]).intValue(), Integer.valueOf(msg[4]).intValue(), Integer.valueOf(msg[5]).intValue(), Integer.valueOf(msg[6]).intValue(), Integer.valueOf(msg[7]).intValue(), Integer.valueOf(msg[8]).intValue(), Integer.valueOf(msg[9]).intValue()};
      boolean[] flags = new boolean[2];
      if (msg[10].equals("true")) flags[0] = true;
      else flags[0] = false;
      if (msg[11].equals("true")) flags[1] = true;
      else flags[1] = false;
        canvas.axis.setSetting(settings, flags);
      break;
    case 18:
      int x = Integer.valueOf(msg[0]).intValue();
      int y = Integer.valueOf(msg[1]).intValue();
      int width = Integer.valueOf(msg[2]).intValue();
      int height = Integer.valueOf(msg[3]).intValue();
      // The strings are x, y, width and height of the plot area. For example,
      // {"10","20","300","200"} gives a 300 by 200 area at (10,20).
      canvas.setPDA(new Rectangle(x, y, width, height));
      break;
    case 19:  // Move labels
      // Updates the stored label points in place, in the order xLabel x, xLabel y, yLabel x,
      // yLabel y.
      config.xLabelPoint.x = Integer.valueOf(msg[0]).intValue();
      config.xLabelPoint.y = Integer.valueOf(msg[1]).intValue();
      config.yLabelPoint.x = Integer.valueOf(msg[2]).intValue();
      config.yLabelPoint.y = Integer.valueOf(msg[3]).intValue();
      break;
    case 115: // background color
      int red   = Integer.valueOf(msg[0]).intValue();
      int green = Integer.valueOf(msg[1]).intValue();
      int blue  = Integer.valueOf(msg[2]).intValue();
      // Color(int,int,int) throws IllegalArgumentException for any component outside 0 to 255. The
      // menu's colour chooser always supplies components inside that range.
      config.bgColor = new Color(red, green, blue);
      break;
    default: break;
    }
    canvas.repaint();
  }

  /**
   * Writes a big-endian binary file. It starts with the int 102, then length-prefixed byte blocks
   * for the frame title, config.getFileSettings() and the draw-handle string (a single 0 when that
   * string is null). Next comes the data-set count, then for each set its length-prefixed title,
   * its number of time frames and each frame's sendingData output. Strings are encoded with the
   * platform default charset by getBytes().
   */
  public void
  writeToFile(String filename) {
    DataOutputStream os = null;
    DataSetVec       vds;
    int              size = dataSetVector.size();

    try {
      // If the file cannot be opened, the method prints to stdout and returns without touching the
      // monitor or the file system.
      os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename)));
    }
    catch (Exception ex) {
      System.out.println("File writing error(VECTOR) ...");
      return;
    }

    // Each data set is written separately with its own title
    // and time data.

    try {
      // Write file ID and frame title
      os.writeInt(102);
      byte[] ba = frameTitle.getBytes();
      os.writeInt(ba.length);
      os.write(ba, 0, ba.length);

      // Persistent settings
      ba = config.getFileSettings().getBytes();
      os.writeInt(ba.length);
      os.write(ba, 0, ba.length);

      // DH vector string
      if (getDHVString() != null) {
        ba = getDHVString().getBytes();
        os.writeInt(ba.length);
        os.write(ba, 0, ba.length);
      }
      else os.writeInt(0);

      // Total # of data sets
      os.writeInt(size);
      // Each element is cast to DataSetVec, so dataSetVector must hold only that type. For
      // example, two sets with 3 and 5 frames write the count 2, then 3 frame records for the
      // first set and 5 for the second.
      for (int i=0; i<size; i++) {
        vds = (DataSetVec)dataSetVector.elementAt(i);
        ba = vds.getTitle().getBytes();
        os.writeInt(ba.length);
        os.write(ba, 0, ba.length);
        int length = vds.timeData.length;
        os.writeInt(length);
        for (int j=0; j<length; j++) vds.timeData[j].sendingData(os);
      }
      // If a write throws, the catch closes the stream and deletes the partial file.
      os.close();
    }
    catch (Exception ex) {
      // Errors after opening are reported both on stdout and in the status monitor, whereas an
      // open failure reaches stdout only.
      System.out.println("Can't write the vector data to a file ...");
      try { os.close(); } catch (Exception ce) {}
      new File(filename).delete();
      monitor.display("Can't write " + filename + " ...", true);
    }
  }

  /**
   * Builds the whole menu bar and installs it with setMenuBar. Fixed entries get fixed action
   * numbers, and the ones for labels, ticks, global min/max, time, filter modes, tick settings,
   * plot area and label moves match cases in doAction_1 and doAction_2. Filter entries are
   * numbered upward from 1001 in the order they are added. Checkbox states and enabled flags are
   * copied from config at build time.
   */
  protected void
  makeMenu() {
    MenuBar  mbar = new MenuBar();
    // Counter for filter leaf action numbers. It is pre-incremented, so the first filter leaf gets
    // 1001, the next 1002, and so on.
    int nodeID    = 1000;

    Menu fileMenu = new Menu("File");
    addMI("Save as ...", fileMenu, new CSPlane(this, 100));
    addMI("Print", fileMenu, new CSPlane(this, 101));
    addMI("GIF Sequences", fileMenu, new CSPlane(this, 102));
    fileMenu.addSeparator();
    addMI("Quit C-q", fileMenu, new CSPlane(this, 103));
    mbar.add(fileMenu);

    Menu editMenu = new Menu("Edit");
    addMI("Cut", editMenu, new CSPlane(this, 104));
    addMI("Copy", editMenu, new CSPlane(this, 105));
    addMI("Paste", editMenu, new CSPlane(this, 106));
    mbar.add(editMenu);

    Menu viewMenu = new Menu("View"); // View menu

    MenuItem colorMI = new MenuItem("Background Color");
    // A cancelled chooser returns null and nothing is sent. Otherwise the three components go to
    // fmanager.action1d as action 115, the number doAction_2 handles for the background colour,
    // instead of being applied here.
    colorMI.addActionListener(
      new ActionListener() {
        public void
        actionPerformed(ActionEvent evt) {
          Color newColor = JColorChooser.showDialog(GFPVec.this,
                                                    "Background Color",
                                                    config.bgColor);

          if (newColor == null) return;
          String[] info = new String[3];
          info[0] = String.valueOf(newColor.getRed());
          info[1] = String.valueOf(newColor.getGreen());
          info[2] = String.valueOf(newColor.getBlue());
          svserver.fmanager.action1d(GFPVec.this, 115, info, true);
        }
      }
    );
    viewMenu.add(colorMI);

    Menu labelMenu = new Menu("Labels");
    labelMI = new CheckboxMenuItem("Display Labels");
    CSPlane spL = new CSPlane(this, 2);
    labelMI.addItemListener(spL);
    labelMI.setState(config.display_label);
    labelMenu.add(labelMI);
    clabelMI = new MenuItem("Change Labels");
    spL = new CSPlane(this, 116);
    clabelMI.addActionListener(spL);
    labelMenu.add(clabelMI);
    labelmMI = new MenuItem("Move Labels");
    spL = new CSPlane(this, 19);
    labelmMI.addActionListener(spL);
    labelMenu.add(labelmMI);

    if (config.display_label == true) {
      clabelMI.setEnabled(true);
      labelmMI.setEnabled(true);
    }
    else {
      clabelMI.setEnabled(false);
      labelmMI.setEnabled(false);
    }
    viewMenu.add(labelMenu);

    timeMI = new CheckboxMenuItem("Display Time");
    CSPlane spT = new CSPlane(this, 114);
    timeMI.addItemListener(spT);
    timeMI.setState(config.display_time);
    viewMenu.add(timeMI);

    addMI("Rename Title", viewMenu, new CSPlane(this, 113));
    addMI("Resize Plot Area", viewMenu, new CSPlane(this, 18));
    Menu ticklabel = new Menu("Tick Marks");
    tickerMI = new CheckboxMenuItem("Display Ticks");
    CSPlane spTicker = new CSPlane(this, 3);
    tickerMI.addItemListener(spTicker);
    tickerMI.setState(config.tickmark);
    ticklabel.add(tickerMI);
    ctickerMI = new MenuItem("Change Ticks");
    CSPlane spCTick = new CSPlane(this, 17);
    ctickerMI.addActionListener(spCTick);
    ticklabel.add(ctickerMI);
    // Change Ticks follows the same enabled rule as case 3 of doAction_1.
    if (config.tickmark == true) ctickerMI.setEnabled(true);
    else                         ctickerMI.setEnabled(false);
    viewMenu.add(ticklabel);

    checkMI = new CheckboxMenuItem("Use global minmax");
    CSPlane spG = new CSPlane(this, 107);
    checkMI.addItemListener(spG);
    checkMI.setState(config.global_mode);
    viewMenu.add(checkMI);
    mbar.add(viewMenu);

    Menu filterMenu = new Menu("Filter");
    overlayMI = new CheckboxMenuItem("Overlay Mode");
    CSPlane spO = new CSPlane(this, 117);
    overlayMI.addItemListener(spO);
    overlayMI.setState(config.overlay_mode);
    filterMenu.add(overlayMI);
    discardMI = new CheckboxMenuItem("Discard Mode");
    discardMI.addItemListener(new CSPlane(this, 123));
    discardMI.setState(config.discard_mode);
    filterMenu.add(discardMI);
    filterMenu.addSeparator();

    // Fill out the filter menu
    Vector    menu0 = new Vector();
    Vector    menu1 = new Vector();
    Vector    menu2 = new Vector();
    Vector    menu3 = new Vector();
    MenuInfo  mi, mi1, mi2, mi3;
    Enumeration list = svserver.menuHandler.get4dElements();

    while (list.hasMoreElements()) {
      mi = (MenuInfo)list.nextElement();
      if (mi.level == 0) menu0.addElement(mi);
      if (mi.level == 1) menu1.addElement(mi);
      if (mi.level == 2) menu2.addElement(mi);
      if (mi.level == 3) menu3.addElement(mi);
    }

    // Nesting is rebuilt by matching each entry's parent to the id of an entry one level up,
    // scanning the whole next-level list for every parent. Item entries become leaves and non-item
    // entries become submenus, which are added even when empty. At level 3 only items are used.
    // Example: a level-0 menu "Smooth" whose level-1 item "Box" is the first leaf gives Filter >
    // Smooth > Box with action 1001.
    Menu submenu0, submenu1, submenu2;
    Enumeration e0 = menu0.elements();
    while (e0.hasMoreElements()) {
      mi = (MenuInfo)e0.nextElement();
      if (mi.isItem) {
        addMI(mi.name, filterMenu, new CSPlane(this, ++nodeID));
        continue;
      }
      submenu0 = new Menu(mi.name);
      Enumeration e1 = menu1.elements();
      while (e1.hasMoreElements()) {
        mi1 = (MenuInfo)e1.nextElement();
        if (mi1.parent != mi.id) continue;
        if (mi1.isItem) {
          addMI(mi1.name, submenu0, new CSPlane(this, ++nodeID));
          continue;
        }
        submenu1 = new Menu(mi1.name); // 2nd level menu
        Enumeration e2 = menu2.elements();
        while (e2.hasMoreElements()) {
          mi2 = (MenuInfo)e2.nextElement();
          if (mi2.parent != mi1.id) continue;
          if (mi2.isItem) {
            addMI(mi2.name, submenu1, new CSPlane(this, ++nodeID));
            continue;
          }
          submenu2 = new Menu(mi2.name); // 3rd level menu
          Enumeration e3 = menu3.elements();
          while (e3.hasMoreElements()) {
            mi3 = (MenuInfo)e3.nextElement();
            if (mi3.parent != mi2.id) continue;
            if (mi3.isItem) {
              addMI(mi3.name, submenu2, new CSPlane(this, ++nodeID));
            }
          }
          submenu1.add(submenu2); // end of 3rd menu
        }
        submenu0.add(submenu1); // end of 2nd menu
      }
      filterMenu.add(submenu0); // end of 1st menu
    }
    mbar.add(filterMenu);

    Menu miscMenu = new Menu("Misc");
    // animation node
    Menu animation = new Menu("Animation");
    animateMI = new MenuItem("Animate C-a");
    CSPlane spAnimate = new CSPlane(this, 108);
    animateMI.addActionListener(spAnimate);
    animation.add(animateMI);
    stopMI    = new MenuItem("Stop C-s");
    CSPlane spStop = new CSPlane(this, 109);
    stopMI.addActionListener(spStop);
    animation.add(stopMI);
    // Stop starts disabled, and Zoomout does too below.
    stopMI.setEnabled(false);
    nextMI    = new MenuItem("Next C-n");
    CSPlane spNext = new CSPlane(this, 110);
    nextMI.addActionListener(spNext);
    animation.add(nextMI);
    prevMI    = new MenuItem("Previous C-p");
    CSPlane spPrev = new CSPlane(this, 111);
    prevMI.addActionListener(spPrev);
    animation.add(prevMI);
    miscMenu.add(animation);

    addMI("Buffer Size", miscMenu, new CSPlane(this, 122));
    MenuItem gotoB = new MenuItem("Goto C-g");
    CSPlane spGoto = new CSPlane(this, 112);
    gotoB.addActionListener(spGoto);
    miscMenu.add(gotoB);
    splitMI = new MenuItem("Split DataSets");
    CSPlane spSplit = new CSPlane(this, 119);
    splitMI.addActionListener(spSplit);
    miscMenu.add(splitMI);
    // Splitting needs at least two data sets, so the item is disabled when there are zero or one.
    if (dataSetVector.size() < 2)
      splitMI.setEnabled(false);

    stealthMI = new CheckboxMenuItem("Stealth Mode");
    CSPlane spS = new CSPlane(this, 118);
    stealthMI.addItemListener(spS);
    stealthMI.setState(stealthMode);
    miscMenu.add(stealthMI);

    Menu zoom = new Menu("Zoom");
    Menu zoomMode = new Menu("Mode");
    addMI("xy Zoom", zoomMode, new CSPlane(this, 6));
    addMI("x Zoom", zoomMode, new CSPlane(this, 7));
    addMI("y Zoom", zoomMode, new CSPlane(this, 8));
    addMI("no Zoom", zoomMode, new CSPlane(this, 9));
    zoom.add(zoomMode);
    zoomoutMI = new MenuItem("Zoomout C-o");
    CSPlane spZoomout = new CSPlane(this, 10);
    zoomoutMI.addActionListener(spZoomout);
    zoom.add(zoomoutMI);
    zoomoutMI.setEnabled(false);
    MenuItem zoomR = new MenuItem("Reset");
    zoomR.addActionListener(new CSPlane(this, 11));
    zoom.add(zoomR);
    miscMenu.add(zoom);

    mbar.add(miscMenu);

    // The bar is installed only after every menu has been filled.
    setMenuBar(mbar);
  }
}
