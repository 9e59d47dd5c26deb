/*
 * Checks that colour maps move between a window and the editor without loss. A map set on one
 * window, read back through a ColorMapDialog and set on a second window must give identical
 * tables. Bad or missing map files must leave a window's tables as they were. Apply in the editor
 * must reach the window.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import sv.kernel.DataSet1D;
import sv.kernel.GFrame;
import sv.kernel.TimeData1D;
import sv.ui.ColorMapDialog;

public class ColorMapTest extends ServerCase {
  /**
   * The model name, then six x y point lists for r, g, b, h, s and l. Green passes through (0, 0),
   * (0.5, 1) and (1, 0).
   */
  static final String[] MAP = {"HSB", "0 1 1 0", "0 0 0.5 1 1 0", "0 0.2 1 0.8",
    "0 0.5 0.3 0.9 1 0.1", "0 1 1 1", "0 0 1 1"};
  GFrame2D open() {
    return (GFrame2D) fm.getGFrame(fm.register(FrameManagerTest.set2d("s", 0), -1, null));
  }

  static void assertSameTables(GFrame a, GFrame b) {
    assertEquals(a.colorModel, b.colorModel);
    assertArrayEquals(a.rcolors, b.rcolors, 0);
    assertArrayEquals(a.gcolors, b.gcolors, 0);
    assertArrayEquals(a.bcolors, b.bcolors, 0);
    assertArrayEquals(a.hcolors, b.hcolors, 0);
    assertArrayEquals(a.scolors, b.scolors, 0);
    assertArrayEquals(a.lcolors, b.lcolors, 0);
  }

  @Test
  public void mapWrittenByTheEditorReadsBackToTheSameTables() {
    GFrame2D a = open(), b = open();
    a.setColorMap(MAP);
    assertEquals(GFrame.HSB, a.colorModel);
    // Green through those three points is 4x(1-x), so entry 25 (x = 0.25) is 4*0.25*0.75 = 0.75.
    assertEquals(0.75f, a.gcolors[25], 1e-6);
    // The dialog copies a's splines, so b receives exactly what the editor would apply.
    b.setColorMap(new ColorMapDialog(a).getColorMap());
    assertSameTables(a, b);
  }

  @Test
  public void exampleFileIsUsedAndBadFilesChangeNothing() throws Exception {
    GFrame2D f = open();
    // sv_setting names settings/rainbow.map: blue at 0, red at 1
    assertEquals(GFrame.RGB, f.colorModel);
    assertEquals(1f, f.bcolors[0], 1e-6);
    assertEquals(1f, f.rcolors[100], 1e-6);
    assertEquals(0f, f.gcolors[100], 1e-6);
    GFrame2D g = open();
    File bad = File.createTempFile("bad", ".map");
    try (FileWriter w = new FileWriter(bad)) {
      w.write("RGB\n0 0 1 1\n0 0 1 1\n0 0 1 1\n0 0 0.5 1\n0 0 1 1\n0 0 1 1\n");
    }
    // readColorMap reports false both for a malformed file and for a missing path, and g must keep
    // the default tables that f also has.
    assertFalse(g.readColorMap(bad.getPath()));
    assertFalse(g.readColorMap("no/such.map"));
    assertSameTables(f, g);
    assertTrue(g.readColorMap("settings/rainbow.map"));
  }

  @Test
  public void applyReachesTheWindowThroughCode120() {
    GFrame2D f = open();
    ColorMapDialog d = new ColorMapDialog(f);
    d.rspline.ycontrols[0] = 0.7f;
    // computeCoef is required after editing a control point; otherwise the spline would still give
    // the old curve.
    d.rspline.computeCoef();
    d.actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, "Apply"));
    assertEquals(0.7f, f.rcolors[0], 1e-6);
    float[] x = {0, 1};
    GFPlane p = (GFPlane) fm.getGFrame(fm.register(new DataSet1D("a", new TimeData1D(0, x, x)), -1, null));
    // A plane window accepts the same seven-string map and switches to HSB.
    p.changeColorMap(MAP);
    assertEquals(GFrame.HSB, p.colorModel);
  }
}
