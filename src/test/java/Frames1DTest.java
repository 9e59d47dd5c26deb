/*
 * Tests 1D and vector windows through their commands, menu items and keyboard. It covers legend
 * and range switches, stepping and buffer limits, and Ctrl+N, splitting and joining sets, and cut,
 * copy and paste between windows, including the colours a pasted set takes. It also covers legend
 * edits, saving a window with a drawn text and reading it back into a new window, and the overlay
 * and discard filter modes.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.Test;

import sv.drawer.ShapeProperties;
import sv.kernel.DSPlane;
import sv.kernel.DataSet1D;
import sv.kernel.DataSetVec;
import sv.kernel.Filter;
import sv.kernel.TimeData1D;
import sv.kernel.TimeDataVec;

public class Frames1DTest extends ServerCase {
  /**
   * Three steps at times 0, 1, 2; step i has y = i .. i+2 over x = 0 .. 2.
   */
  static DataSet1D set(String title) {
    Vector v = new Vector();
    for (int i = 0; i < 3; i++)
      v.addElement(new TimeData1D(i, new float[] {0, 1, 2}, new float[] {i, i + 1, i + 2}));
    return new DataSet1D(title, v);
  }

  GFPlane open(DSPlane d) {
    // register is overloaded by type, so the cast picks the vector or the 1D form.
    long key = (d instanceof DataSetVec) ? fm.register((DataSetVec) d, -1, null)
                                         : fm.register((DataSet1D) d, -1, null);
    return (GFPlane) fm.getGFrame(key);
  }

  @Test
  public void checkItemsAndGlobalRange() {
    GFPlane f = open(set("a"));
    fm.action1d(f, 14, new String[] {"false"}, true);
    assertFalse(f.config.display_legend);
    assertFalse(f.clegendMI.isEnabled());
    // Step 0 spans x 0..2 and y 0..2. With global ranges y reaches 4, from step 2's y 2..4.
    assertArrayEquals(new float[] {0, 2, 0, 2}, f.getMinMax(), 0);
    fm.action1d(f, 107, new String[] {"true"}, true);
    assertArrayEquals(new float[] {0, 2, 0, 4}, f.canvas.minmaxArr, 0);
  }

  @Test
  public void gotoBufferAndStepping() throws Exception {
    GFPlane f = open(set("a"));
    // "3" reaches the last index 2, while "4" and the unreadable "x" are ignored. Stepping from
    // there wraps to 0, and the range goes back to step 0's.
    fm.action1d(f, 112, new String[] {"3"}, true);
    assertEquals(2, f.currentTime);
    fm.action1d(f, 112, new String[] {"4"}, true);
    fm.action1d(f, 112, new String[] {"x"}, true);
    assertEquals(2, f.currentTime);
    fm.action1d(f, 110, null, true);
    assertEquals(0, f.currentTime);
    assertArrayEquals(new float[] {0, 2, 0, 2}, f.canvas.minmaxArr, 0);
    // A buffer of 0 means Integer.MAX_VALUE, and 2 is kept as given.
    fm.action1d(f, 122, new String[] {"0"}, true);
    assertEquals(Integer.MAX_VALUE, f.bufferSize);
    fm.action1d(f, 122, new String[] {"2"}, true);
    assertEquals(2, f.bufferSize);
    // Ctrl+N goes to the "Next C-n" item
    EventQueue.invokeAndWait(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_N, KeyEvent.CHAR_UNDEFINED)));
    // The empty task lets the action that the key press queued run before the check.
    EventQueue.invokeAndWait(() -> { });
    assertEquals(1, f.currentTime);
  }

  @Test
  public void splitAndJoin() {
    GFPlane f = open(set("a"));
    fm.register(set("b"), f.id, null);
    // Joining b gives the title "a...". Splitting leaves "a" alone and disables the split item.
    assertEquals("a...", f.frameTitle);
    assertTrue(f.splitMI.isEnabled());
    // the item's listener (CSPlane) takes it to the manager
    f.splitMI.dispatchEvent(new ActionEvent(f.splitMI, ActionEvent.ACTION_PERFORMED, "Split DataSets"));
    assertEquals(2, fm.get1dvecSize());
    assertEquals("a", f.frameTitle);
    assertFalse(f.splitMI.isEnabled());
    // Work item 4 opens a 2D window from this 1D window.
    f.doWork(4, "Add Time Data");
    assertEquals(1, fm.get2dvecSize());
  }

  @Test
  public void cutAndPaste() {
    GFPlane a = open(set("a"));
    DataSet1D b = set("b");
    fm.register(b, a.id, null);
    GFPlane c = open(set("c"));
    // Cuts set 1, which is b, into the clipboard, and the paste appends that same object to c.
    a.multiCutCopy(new int[] {1}, true);
    assertEquals(1, a.dataSetVector.size());
    c.doWork(106, "Paste");
    assertSame(b, c.dataSetVector.lastElement());
    // cutting the last set closes the window
    a.doWork(104, "Cut");
    assertNull(fm.getGFrame(a.id));
  }

  // the colour w paints at point (1, 1.5)
  static int painted(GFPlane w) throws Exception {
    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    // A fixed plot area lets px and py map the data point (1, 1.5) to a known pixel.
    w.canvas.setPDA(new Rectangle(50, 30, 300, 200));
    EventQueue.invokeAndWait(() -> w.canvas.paint(img.getGraphics()));
    return img.getRGB(w.canvas.px(1), w.canvas.py(1.5f));
  }

  @Test
  public void pasteTakesTheNewWindowsColours() throws Exception {
    GFPlane b = open(new DataSet1D("p", new TimeData1D(0, new float[] {0, 1, 2}, new float[] {0.5f, 1.5f, 0.5f}, new int[] {0, 0, 2}, new float[] {1, 1, 0})));
    GFPlane a = open(set("a"));
    // After the copy, each window paints with its own map: a uses entry 0 and b uses entry 100.
    fm.action1d(b, 21, new String[] {"true"}, true);
    fm.action1d(a, 5, new String[] {"true"}, true);
    b.doWork(105, "Copy");
    a.doWork(106, "Paste");
    // point 1 has level 0 (map entry 0) and info 1 (entry 100)
    assertEquals(new Color(a.rcolors[0], a.gcolors[0], a.bcolors[0]).getRGB(), painted(a));
    assertEquals(new Color(b.rcolors[100], b.gcolors[100], b.bcolors[100]).getRGB(), painted(b));
  }

  @Test
  public void legendChange() {
    GFPlane f = open(set("a"));
    // The values are the new title, the line colour as its RGB int in decimal, and the marker
    // type.
    fm.action1d(f, 16, new String[] {"new", String.valueOf(Color.red.getRGB()), "2"}, true);
    DataSet1D d = (DataSet1D) f.dataSetVector.firstElement();
    assertEquals("new", d.getTitle());
    assertEquals(Color.red, d.getLineColor());
    assertEquals(2, d.getMarkerType());
  }

  @Test
  public void saveAndReadBack() throws Exception {
    GFPlane f = open(set("a"));
    fm.register(set("b"), f.id, null);
    // The title given here must come back as the frame title of the reread window.
    fm.action1d(f, 113, new String[] {"Saved"}, true);
    fm.action1d(f, 14, new String[] {"false"}, true);
    // a text whose words look like shape fields
    server.shapes.shape = ShapeProperties.TEXT;
    // The text holds a newline and trailing tokens that look like shape fields, and it must
    // survive the DHV string unchanged.
    server.shapes.text = "two\nlines 5 0 ";
    fm.setDrawingMode(true);
    Canvas1DTest.drag(f.canvas, 100, 100, 150, 150);
    File file = File.createTempFile("frames1d", ".svb");
    f.writeToFile(file.getPath());
    // Reading the file back opens a second 1D window, which must match f's sets, steps, settings
    // and drawings.
    SVFileReader.readFromInput(server, new DataInputStream(new FileInputStream(file)), 1);
    file.delete();
    GFPlane g = fm.get1dFrame(1);
    assertEquals("Saved", g.frameTitle);
    assertEquals(2, g.dataSetVector.size());
    assertEquals(3, g.noOfTime);
    assertFalse(g.config.display_legend);
    assertEquals(f.config.getFileSettings(), g.config.getFileSettings());
    assertTrue(f.getDHVString().contains("two\nlines 5 0 \n"));
    assertEquals(f.getDHVString(), g.getDHVString());
  }

  @Test
  public void filterModes() {
    GFPlane f = open(set("a"));
    Filter scale = new sv.filter.Scale();
    // "x" is not a number, so nothing is added.
    fm.actionFilter(f.id, 1, null, scale, "x", true);
    assertEquals(1, f.dataSetVector.size());
    fm.actionFilter(f.id, 1, null, scale, "10", true); // overlay mode is on in settings
    assertEquals(2, f.dataSetVector.size());
    fm.action1d(f, 123, new String[] {"true"}, true);
    // With discard on, Scale 2 replaces the set already scaled by 10, so step 0's y maximum of 2
    // becomes 2 × 10 × 2 = 40.
    fm.actionFilter(f.id, 1, null, scale, "2", true);
    assertEquals(2, f.dataSetVector.size());
    assertEquals(40, ((DSPlane) f.dataSetVector.lastElement()).timeData[0].getymax(), 0);
    // neither mode (settings with both off): a new window
    f.config.discard_mode = false;
    fm.actionFilter(f.id, 1, null, scale, "1", true);
    assertEquals(2, fm.get1dvecSize());
  }

  @Test
  public void vectorWindowHasDiscardMode() {
    Vector v = new Vector();
    v.addElement(new TimeDataVec(0, new float[] {0, 1}, new float[] {0, 1}, new float[] {1, 1}, new float[] {0, 1}));
    GFPlane f = open(new DataSetVec("v", v));
    assertTrue(f instanceof GFPVec);
    // In a vector window the same switch checks discard and unchecks overlay.
    fm.action1d(f, 123, new String[] {"true"}, true);
    assertTrue(f.discardMI.getState());
    assertFalse(f.overlayMI.getState());
  }
}
