/*
 * Drives the drawing feature with synthetic mouse and window events against a fresh server for
 * each test. The button tests check three things: a click opens a single DrawerUI held in
 * server.dtool, closing that window ends drawing mode, and a press released off the button does
 * nothing. The drag test checks that shapes are recorded per time step, and only while drawing
 * mode is on, by parsing the window's DHV string.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import org.junit.Test;

import sv.drawer.DrawHandle;
import sv.kernel.DataSet1D;
import sv.kernel.TimeData1D;

public class DrawingTest extends ServerCase {
  /**
   * A click is a press and then a release at the same point (5, 5), inside the component.
   */
  static void click(Component c) {
    Canvas1DTest.press(c, MouseEvent.MOUSE_PRESSED, 5, 5);
    Canvas1DTest.press(c, MouseEvent.MOUSE_RELEASED, 5, 5);
  }

  @Test
  public void drawingButtonOpensOneToolAndClosingItEndsDrawingMode() {
    Component button = server.mainb.drawBtn;
    click(button);
    DrawerUI tool = server.dtool;
    assertTrue(tool.isShowing());
    assertTrue(fm.drawingMode);
    // A second click while the tool is open must keep the same tool rather than build another one.
    click(button);
    assertSame(tool, server.dtool);
    tool.dispatchEvent(new WindowEvent(tool, WindowEvent.WINDOW_CLOSING));
    assertFalse(tool.isDisplayable());
    assertFalse(fm.drawingMode);
    // After the close, a click builds a new tool, which the test disposes itself at the end.
    click(button);
    assertNotSame(tool, server.dtool);
    server.dtool.dispose();
  }

  @Test
  public void aPressDraggedOffTheButtonFiresNoAction() {
    Component button = server.mainb.drawBtn;
    Canvas1DTest.press(button, MouseEvent.MOUSE_PRESSED, 5, 5);
    // The exit and the release are at y = 200, outside the button, so the press is abandoned.
    Canvas1DTest.press(button, MouseEvent.MOUSE_EXITED, 5, 200);
    Canvas1DTest.press(button, MouseEvent.MOUSE_RELEASED, 5, 200);
    assertNull(server.dtool);
    assertFalse(fm.drawingMode);
  }

  @Test
  public void aDragDrawsOneShapePerStepOnlyInDrawingMode() throws Exception {
    Vector v = new Vector();
    v.addElement(new TimeData1D(0, new float[] {0, 1}, new float[] {0, 1}));
    v.addElement(new TimeData1D(1, new float[] {0, 1}, new float[] {1, 0}));
    GFPlane f = (GFPlane) fm.getGFrame(fm.register(new DataSet1D("a", v), -1, null));
    GCPlane c = f.canvas;
    c.setSize(400, 300);
    fm.setDrawingMode(true);
    Canvas1DTest.drag(c, 100, 100, 150, 150);
    // The first drag draws at step 0, next(true) moves the window to step 1 for the second drag,
    // and the third drag comes after drawing mode is off, so it must add nothing.
    f.next(true);
    Canvas1DTest.drag(c, 100, 100, 150, 150);
    fm.setDrawingMode(false);
    Canvas1DTest.drag(c, 100, 100, 150, 150);
    Vector hs = DrawHandle.fromDHVString(f.getDHVString());
    assertEquals(2, hs.size());
    // This expects one handle for each of times 0 and 1, with exactly one shape in each.
    for (int i = 0; i < 2; i++) {
      DrawHandle h = (DrawHandle) hs.elementAt(i);
      assertEquals(i, h.time, 0);
      assertEquals(1, h.shapes.size());
    }
  }
}
