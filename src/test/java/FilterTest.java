/*
 * Tests filters on small 2D, 1D and vector sets, and the three ways a window takes a filter's
 * result: added to the same window in overlay mode, replacing the last set in discard mode, or
 * opened in a new window when neither mode is on. Merging filters are armed in one window and
 * finished by choosing partner windows. The editor test works on a temporary copy of settings/, so
 * saving the menu text never writes the real file. It checks that a text the parser rejects leaves
 * the file, the handler and the built menus as they were.
 */
import static org.junit.Assert.*;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import sv.filter.*;
import sv.kernel.*;
import sv.util.MenuInfo;

public class FilterTest extends ServerCase {
  // a 2x2 grid with values z at times 0, 1, 2
  static DataSet2D grid(float... z) {
    Vector v = new Vector();
    for (int t = 0; t < 3; t++)
      v.addElement(new TimeData2D(t, 0, 1, 2, 0, 1, 2, z));
    return new DataSet2D("g", v);
  }

  /**
   * Calls assignArgs only for one or two arguments, so a call with none leaves the filter's
   * defaults, and any argument past the second is ignored.
   */
  static DataSet run(Filter f, Object set, float... args) {
    f.assignDataSet(set);
    if (args.length == 1) f.assignArgs(args[0]);
    if (args.length == 2) f.assignArgs(args[0], args[1]);
    return f.performFilter();
  }

  /**
   * Reads only the first time step's z values.
   */
  static float[] z(Object set) {
    return ((DataSet2D) set).timeData[0].getzArr();
  }

  /**
   * A filter whose result is always null, used to reach the window's "no matching values" message.
   */
  public static class None extends Filter {
    public DataSet performFilter() { return null; }
  }

  static GFrame2D frame(DataSet2D set) {
    return (GFrame2D) svserver.fmanager.getGFrame(svserver.fmanager.register(set, -1, null));
  }

  @Test
  public void filtersComputeFromTheirInput() {
    // Scaling by 3 a vector whose only vy is -2 gives -6.
    DataSetVec dv = (DataSetVec) run(new Scale(), new DataSetVec("v", new TimeDataVec(0, new float[] {1}, new float[] {1}, new float[] {1}, new float[] {-2})), 3);
    assertArrayEquals(new float[] {-6}, ((TimeDataVec) dv.timeData[0]).getVyArr(), 0);
    try {
      // Times 5 to 6 lie outside the grid's steps 0..2, so TimeRange must throw.
      run(new TimeRange(), grid(0, 0, 0, 0), 5, 6);
      fail();
    } catch (IllegalArgumentException e) {
    }
    // the middle row of a 3x3 grid
    Vector v = new Vector();
    v.addElement(new TimeData2D(0, 0, 1, 3, 0, 1, 3, new float[] {0, 1, 2, 3, 4, 5, 6, 7, 8}));
    // CutX on a 3x3 grid gives x at 0, 0.5 and 1 and, as y, the middle row's z values 3, 4 and 5.
    DataSet1D cut = (DataSet1D) run(new CutX(), new DataSet2D("g", v));
    assertArrayEquals(new float[] {0, 0.5f, 1}, cut.timeData[0].getxArr(), 0);
    assertArrayEquals(new float[] {3, 4, 5}, cut.timeData[0].getyArr(), 0);
  }

  @Test
  public void overlayDiscardAndNewWindow() {
    GFrame2D f = frame(grid(1, 2, 3, 4));
    f.config.overlay_mode = true;
    // a menu item without PACKAGE names a class of the default package
    FilterMenuHandler.menuVec2D.addElement(new MenuInfo("None", "FilterTest$None", null, -1, 0, 99, -1));
    // doFilterAction finds "None" among the 2D menu entries added above.
    f.doFilterAction("None");
    assertEquals("No matching values ...", f.monitor.getText());
    // In overlay mode the negated grid is added as a second set in the same window.
    fm.actionFilter(f.id, 2, null, new Negate(), null, true);
    assertEquals(2, f.dataSetVector.size());
    f.config.overlay_mode = false;
    f.config.discard_mode = true;
    Vector before = f.dataSetVector;
    // "two" is not a number, so nothing is applied and the window keeps its very same Vector.
    fm.actionFilter(f.id, 2, null, new Scale(), "two", true);
    assertSame(before, f.dataSetVector);
    // Discard mode replaces the last set, the negated grid -1..-4, with itself doubled, -2..-8, so
    // the count stays at two.
    fm.actionFilter(f.id, 2, null, new Scale(), "2", true);
    assertEquals(2, f.dataSetVector.size());
    assertArrayEquals(new float[] {-2, -4, -6, -8}, z(f.dataSetVector.elementAt(1)), 0);
    f.config.discard_mode = false;
    // "3 - 1" is a reversed range and opens no window; the valid "1 - 2" opens a second 2D window
    // holding both sets cut to two steps.
    fm.actionFilter(f.id, 2, null, new TimeRange(), "3 - 1", true);
    assertEquals(1, fm.get2dvecSize());
    fm.actionFilter(f.id, 2, null, new TimeRange(), "1 - 2", true);
    assertEquals(2, fm.get2dvecSize());
    GFrame2D n = fm.get2dFrame(1);
    assertEquals(2, n.dataSetVector.size());
    assertEquals(2, ((DataSet2D) n.dataSetVector.firstElement()).getnoOfTime());
    // CutX gives 1D sets, so its results go to a new 1D window, one set for each source set.
    fm.actionFilter(f.id, 2, null, new CutX(), null, true);
    assertEquals(2, fm.get1dFrame(0).dataSetVector.size());
  }

  @Test
  public void mergeOfTwoAndOfAnyNumber() {
    // Difference is armed in a and finished by choosing b: a new window at index 3 shows a - b =
    // 0, 1, 2, 3, and merge mode ends.
    GFrame2D a = frame(grid(1, 2, 3, 4)), b = frame(grid(1, 1, 1, 1)), c = frame(grid(4, 0, 2, 0));
    a.doFilterAction("Difference");
    b.mergeAction(false);
    assertEquals(4, fm.get2dvecSize());
    assertArrayEquals(new float[] {0, 1, 2, 3}, z(fm.get2dFrame(3).dataSetVector.firstElement()), 0);
    assertFalse(svserver.mergeHandler.mergeMode2D);
    // Average keeps waiting after b with false and finishes with c with true, averaging each cell,
    // for example (4 + 1 + 0) / 3 = 5/3 in the last cell.
    a.doFilterAction("Average");
    b.mergeAction(false);
    assertEquals(4, fm.get2dvecSize());
    c.mergeAction(true);
    assertArrayEquals(new float[] {2, 1, 2, 5 / 3f}, z(fm.get2dFrame(4).dataSetVector.firstElement()), 1e-6f);
  }

  @Test
  public void editorSavesAndReloadsTheMenu() throws Exception {
    File dir = Files.createTempDirectory("svset").toFile();
    for (File f : new File("settings").listFiles())
      Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
    // The configuration points at the temporary copy, so the editor reads and writes sv_menu
    // there.
    server.configHandler = new Configuration(dir.getPath());
    // The button is disabled while the editor is open, and closing the editor must enable it
    // again.
    server.mainb.editBtn.setEnabled(false);
    FilterEditor e = new FilterEditor(server);
    e.text.setText(e.text.getText().replace("begin 2d", "begin 2d\n<item> NAME=\"Twice\", CLASS=\"Scale\", PACKAGE=\"sv.filter\""));
    e.save();
    byte[] saved = Files.readAllBytes(new File(dir, "sv_menu").toPath());
    assertTrue(new String(saved).contains("Twice"));
    // a text the parser rejects (in its last section) keeps the file, the handler and the menus
    FilterMenuHandler handler = svserver.menuHandler;
    // The second text renames Twice and adds SHORTKEY=x to the vectors item, which makes the
    // parser reject the whole text.
    e.text.setText(new String(saved).replace("Twice", "Thrice").replace("vectors\", CLASS=\"Scale\", PACKAGE=\"sv.filter\"", "vectors\", CLASS=\"Scale\", PACKAGE=\"sv.filter\", SHORTKEY=x"));
    e.save();
    assertArrayEquals(saved, Files.readAllBytes(new File(dir, "sv_menu").toPath()));
    assertSame(handler, svserver.menuHandler);
    assertTrue(e.status.getText().contains("Corrupted menu information(Vector)"));
    // A window opened after the failed save still shows Twice, from the menus of the first save.
    GFrame2D f = frame(grid(1, 2, 3, 4));
    MenuBar bar = f.getMenuBar();
    boolean found = false;
    for (int i = 0; i < bar.getMenuCount(); i++)
      found |= has(bar.getMenu(i), "Twice");
    assertTrue(found);
    e.close();
    assertTrue(server.mainb.editBtn.isEnabled());
  }

  /**
   * Searches depth first, descending into submenus, which are also menu items.
   */
  static boolean has(Menu m, String label) {
    for (int i = 0; i < m.getItemCount(); i++) {
      MenuItem it = m.getItem(i);
      if (label.equals(it.getLabel()) || (it instanceof Menu && has((Menu) it, label)))
        return true;
    }
    return false;
  }
}
