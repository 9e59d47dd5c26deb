/*
 * Tests the frame manager's registry of windows. It checks the window class chosen by the kind of
 * data and the keys that join an existing window or open a new one. It also covers commands sent
 * to one window or to every window of a dimension, settings copied per window, the animation
 * thread, and GIF export of each step.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.DataSetVec;
import sv.kernel.TimeData1D;
import sv.kernel.TimeData2D;
import sv.kernel.TimeDataVec;

public class FrameManagerTest extends ServerCase {
  /**
   * A gridded 3 x 3 set with steps at the given times.
   */
  static DataSet2D set2d(String title, float... times) {
    Vector v = new Vector();
    for (float t : times)
      v.addElement(new TimeData2D(t, 0, 1, 3, 0, 1, 3, new float[] {0, 1, 2, 1, t, 3, 2, 3, 4}));
    return new DataSet2D(title, v);
  }

  GFrame2D open(DataSet2D d, String settings) {
    return (GFrame2D) fm.getGFrame(fm.register(d, -1, settings));
  }

  @Test
  public void registerMakesWindowKindAndKnownKeyJoins() {
    float[] x = {0, 1};
    // A key of -1 opens a new window, each with its own key.
    long k1 = fm.register(new DataSet1D("a", new TimeData1D(0, x, x)), -1, null);
    long kv = fm.register(new DataSetVec("v", new TimeDataVec(0, x, x, x, x)), -1, null);
    GFrame2D f = open(set2d("s", 0, 2), null);
    assertTrue(fm.getGFrame(k1) instanceof GFPOneD);
    assertTrue(fm.getGFrame(kv) instanceof GFPVec);
    assertTrue(k1 != kv && kv != f.id);
    // Passing f.id joins f. Its times become the union of 0, 2 and 1, 2, with the shared 2 kept
    // once.
    assertEquals(f.id, fm.register(set2d("t", 1, 2), f.id, null));
    assertEquals(2, f.dataSetVector.size());
    assertArrayEquals(new float[] {0, 1, 2}, f.timeArr, 0);
    assertEquals(1, fm.get2dvecSize());
    // a collaborator's key opens a window under that key
    assertEquals(77, fm.register(set2d("u", 0), 77, null));
    assertEquals(2, fm.get2dvecSize());
    fm.action2d(f, 103, null, true);
    // Action 103 removes f from the registry.
    assertNull(fm.getGFrame(f.id));
    assertEquals(1, fm.get2dvecSize());
  }

  @Test
  public void checkAllSendsToEveryWindowOfTheDimension() {
    GFrame2D a = open(set2d("a", 0, 1, 2), null), b = open(set2d("b", 0, 1, 2), null);
    fm.action2d(a, 110, null, true);
    assertEquals(1, a.currentTime);
    assertEquals(0, b.currentTime);
    // Called twice in this test: the first call sends commands to both windows, and the second
    // makes them reach a alone again.
    fm.clickedGlobalCheckButton(true);
    fm.action2d(a, 110, null, true);
    assertEquals(2, a.currentTime);
    assertEquals(1, b.currentTime);
    // a collaborator's command names its one window
    fm.action2d(a, 110, null, false);
    // From the last of three steps, stepping wraps a back to 0.
    assertEquals(0, a.currentTime);
    assertEquals(1, b.currentTime);
    fm.clickedGlobalCheckButton(true);
    fm.action2d(a, 1, new String[] {"false"}, true);
    assertFalse(a.config.bounding_box_2d);
    assertTrue(b.config.bounding_box_2d);
  }

  @Test
  public void settingsCopiesAreIndependent() {
    // b's settings text overrides the x label and plot mode for b alone.
    GFrame2D a = open(set2d("a", 0), null), b = open(set2d("b", 0), "x_label_2d=Q\nplot_mode_2d=6\n");
    assertEquals("X", a.config.xLabel);
    assertEquals("Q", b.config.xLabel);
    assertEquals(6, b.config.plotmode_2d);
    assertNotSame(server.configHandler.config2d, a.config);

    // copy() must not share the label point, so changing the copy leaves the original at x = 0.
    CPlane p = server.configHandler.config1d.copy();
    p.xLabel = "Time";
    p.xLabelPoint.x = 5;
    assertEquals("X", server.configHandler.config1d.xLabel);
    assertEquals(0, server.configHandler.config1d.xLabelPoint.x);
  }

  @Test
  public void animateStepsUntilStop() throws Exception {
    GFrame2D f = open(set2d("a", 0, 1, 2, 3), null);
    // the listeners of the window's Animate and Stop items
    new CommandSet2D(f, 108).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Animate C-a"));
    int t = 0;
    // Polls for up to 100 × 50 ms = 5 s for the first step.
    for (int i = 0; i < 100 && t == 0; i++) {
      Thread.sleep(50);
      t = f.currentTime;
    }
    assertNotEquals(0, t);
    new CommandSet2D(f, 109).actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Stop C-s"));
    t = f.currentTime;
    Thread.sleep(500); // longer than a step of the animation
    assertEquals(t, f.currentTime);
  }

  @Test
  public void giferWritesOneGifPerStep() throws Exception {
    GFrame2D f = open(set2d("a", 0, 1, 2), null);
    // A current step of 1 lets the test check that GIFer puts the window back on that step.
    f.currentTime = 1;
    File dir = Files.createTempDirectory("gif").toFile();
    // "pic.gif" becomes pic0.gif to pic2.gif, one file per step and no other file.
    new GIFer(f, dir + File.separator + "pic.gif").run();
    for (int i = 0; i < 3; i++)
      assertNotNull(ImageIO.read(new File(dir, "pic" + i + ".gif")));
    assertEquals(3, dir.list().length);
    assertEquals(1, f.currentTime);
  }
}
