/*
 * Tests 2D windows through the frame manager and their command objects. It covers contour levels
 * and the segments cached for each time step, and a cut/copy dialog driven across the AWT event
 * thread. It also covers settings text given at registration, the fallback from grid mode for
 * scattered points, stepping and buffer limits, and a view reset after wheel turns. The last test
 * renders a colour-mapped grid into an off-screen image and counts pixels of the expected colour.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

import sv.kernel.DataSet2D;
import sv.kernel.TimeData2D;

public class Frame2DTest extends ServerCase {
  // a window of one data set with a dim x dim grid step at each time t < steps
  static GFrame2D open(int dim, float[] z, int steps) {
    Vector v = new Vector();
    for (int t = 0; t < steps; t++)
      v.addElement(new TimeData2D(t, 0, 1, dim, 0, 1, dim, z));
    return (GFrame2D) svserver.fmanager.getGFrame(svserver.fmanager.register(new DataSet2D("g", v), -1, null));
  }

  @Test
  public void contourLevelsAndSegments() {
    // A 3x3 grid that is zero everywhere except 10 at the centre.
    GFrame2D f = open(3, new float[] {0, 0, 0, 0, 10, 0, 0, 0, 0}, 1);
    svserver.fmanager.action2d(f, 13, new String[] {"true"}, true);
    // The expected levels are five steps of 2 across z 0..10, with the maximum itself left out.
    assertArrayEquals(new float[] {0, 2, 4, 6, 8}, f.canvas.levels, 0);
    // The cache is keyed by the time step and indexed by level. Each segment is four floats, so 16
    // floats are four segments, one for each cell of the 2x2 cells, and level 0 yields none.
    float[][] s = (float[][]) f.canvas.cache.get(((DataSet2D) f.dataSetVector.firstElement()).timeData[0]);
    assertEquals(0, s[0].length);
    // level 4 rings the peak: one segment per cell, the first from (1, 0.4) to (0.4, 1)
    assertEquals(16, s[2].length);
    assertArrayEquals(new float[] {1, 0.4f, 0.4f, 1}, java.util.Arrays.copyOf(s[2], 4), 1e-6f);
    // Custom levels take the place of the computed ones once the data set is updated.
    f.canvas.setContourValues(new float[] {5}, true);
    f.updateDataSet();
    assertArrayEquals(new float[] {5}, f.canvas.levels, 0);
    // the user dialog's random levels lie between its minimum and maximum
    UserContourDialog d = new UserContourDialog(f, 3, 10, 20);
    d.actionPerformed(new ActionEvent(d, 0, "Random"));
    d.actionPerformed(new ActionEvent(d, 0, "Apply"));
    d.dispose();
    for (float l : f.canvas.levels)
      assertTrue(l >= 10 && l <= 20);
  }

  // Edit > Cut (104) or Copy (105) with set i chosen in the window's dialog
  static void cutCopy(GFrame2D f, int code, int i) throws Exception {
    // The command runs through invokeLater because it opens the dialog, and the loop polls for up
    // to 250 × 20 ms = 5 s until the dialog shows. The choice is then made on the event thread,
    // and the last, empty invokeAndWait lets the events queued by OK finish first.
    EventQueue.invokeLater(() -> new CommandSet2D(f, code).actionPerformed(new ActionEvent(f, 0, "")));
    for (int n = 0; n < 250 && (f.editManager == null || !f.editManager.isShowing()); n++)
      Thread.sleep(20);
    EventQueue.invokeAndWait(() -> {
      f.editManager.list.select(i);
      f.editManager.actionPerformed(new ActionEvent(f, 0, "OK"));
    });
    EventQueue.invokeAndWait(() -> {});
  }

  @Test
  public void cutCopyDialogDoesWhatIsChosenEachTime() throws Exception {
    GFrame2D f = open(2, new float[4], 1);
    Vector v = new Vector();
    // A second set with one step at time -1, joined to f's window by passing f.id.
    v.addElement(new TimeData2D(-1, 0, 1, 2, 0, 1, 2, new float[4]));
    svserver.fmanager.register(new DataSet2D("h", v), f.id, null);
    // Copy of set 0 keeps both sets, and then Cut of set 1 removes "h", leaving "g".
    cutCopy(f, 105, 0);
    assertEquals(2, f.dataSetVector.size());
    cutCopy(f, 104, 1);
    assertEquals(1, f.dataSetVector.size());
    assertEquals("g", ((DataSet2D) f.dataSetVector.firstElement()).getTitle());
    // the ranges follow the steps of the set that is left
    assertEquals(1, f.canvas.xmax, 0);
  }

  @Test
  public void settingsStartContourAndGlobalRanges() {
    Vector v = new Vector();
    v.addElement(new TimeData2D(0, 0, 1, 3, 0, 1, 3, new float[9]));
    v.addElement(new TimeData2D(1, 0, 2, 3, 0, 1, 3, new float[9]));
    GFrame2D f = (GFrame2D) svserver.fmanager.getGFrame(svserver.fmanager.register(new DataSet2D("g", v), -1, "plot_mode_2d=6\nglobal_mode_2d=yes"));
    assertTrue(f.canvas.contour);
    // With global ranges the x maximum is 2, from the second step, rather than the first step's 1.
    assertEquals(2, f.canvas.xmax, 0);
  }

  @Test
  public void gridModeFallsBackToPointsForScatteredData() {
    float[] a = {0, 1, 2};
    Vector v = new Vector();
    // Three points with y 0, 2, 1 scattered over x and z, not on a grid.
    v.addElement(new TimeData2D(0, 3, a, new float[] {0, 2, 1}, a));
    GFrame2D f = (GFrame2D) svserver.fmanager.getGFrame(svserver.fmanager.register(new DataSet2D("s", v), -1, null));
    // Selecting hiddenMI for scattered data leaves it unchecked and checks the point item instead.
    new CommandSet2D(f, 8).itemStateChanged(new ItemEvent(f.hiddenMI, ItemEvent.ITEM_STATE_CHANGED, "x", ItemEvent.SELECTED));
    assertFalse(f.hiddenMI.getState());
    assertTrue(f.pointMI.getState());
  }

  @Test
  public void gotoBufferAndReplacedSet() {
    GFrame2D f = open(2, new float[4], 3);
    // With three steps, "3" reaches index 2, "4" is out of range and is ignored, and "2" goes to
    // index 1. Replacing the set with itself keeps that step.
    svserver.fmanager.action2d(f, 112, new String[] {"3"}, true);
    assertEquals(2, f.currentTime);
    svserver.fmanager.action2d(f, 112, new String[] {"4"}, true);
    assertEquals(2, f.currentTime);
    svserver.fmanager.action2d(f, 112, new String[] {"2"}, true);
    f.updateDataSet(0, (DataSet2D) f.dataSetVector.firstElement());
    assertEquals(1, f.currentTime);
    svserver.fmanager.action2d(f, 122, new String[] {"0"}, true);
    // A buffer size of 0 maps to Integer.MAX_VALUE.
    assertEquals(Integer.MAX_VALUE, f.bufferSize);
  }

  @Test
  public void resetReturnsToTheFirstView() {
    GFrame2D f = open(2, new float[4], 1);
    // The turn and tilt wheels move the view away from the constants TURN and TILT, and Reset must
    // restore both.
    f.canvas.onWheelMotion(f.canvas.turnWheel, 30);
    f.canvas.onWheelMotion(f.canvas.tiltWheel, -30);
    assertNotEquals(GCanvas2D.TURN, f.canvas.turn, 0.01);
    new CommandSet2D(f, 17).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Reset"));
    assertEquals(GCanvas2D.TURN, f.canvas.turn, 0);
    assertEquals(GCanvas2D.TILT, f.canvas.tilt, 0);
  }

  @Test
  public void colourMappedCellShowsTheMapColour() throws Exception {
    GFrame2D f = open(2, new float[] {0, 0, 1, 1}, 1);
    svserver.fmanager.action2d(f, 9, new String[] {"true"}, true);
    for (int i = 0; i <= 100; i++) {
      // Overwrites the map as a ramp where entry i is (i/100, 0, 1 - i/100), so entry 50 is (0.5,
      // 0, 0.5).
      f.rcolors[i] = i / 100f;
      f.gcolors[i] = 0;
      f.bcolors[i] = 1 - i / 100f;
    }
    BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> f.canvas.drawPicture(img.getGraphics(), 300, 300));
    // the one cell's mean z 0.5 is halfway over z 0..1: map entry 50
    int want = new Color(0.5f, 0, 0.5f).getRGB(), n = 0;
    for (int x = 0; x < 300; x++)
      for (int y = 0; y < 300; y++)
        if (img.getRGB(x, y) == want)
          n++;
    // More than 1000 matching pixels show that the cell is filled, not only outlined.
    assertTrue(n > 1000);
  }
}
