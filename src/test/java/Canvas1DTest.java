/*
 * Checks the 1D plot canvas by driving it the way a user would. Each test registers a three-point
 * 1D set through the shared frame manager and gives the canvas a fixed rectangle, so pixel
 * positions are predictable. Mouse events are dispatched straight to the canvas, and painting goes
 * into off-screen images. Tests then read pixels, the zoom ranges and the frame's configuration.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

import sv.kernel.DataSet1D;
import sv.kernel.TimeData1D;

public class Canvas1DTest extends ServerCase {
  GFPOneD frame;

  @Before
  public void open() throws Exception {
    // Points (0, 0), (1, 2) and (2, 4), with levels 0 to 2 and info 0, 0.5 and 1.
    TimeData1D td = new TimeData1D(0, new float[] {0, 1, 2}, new float[] {0, 2, 4},
                                   new int[] {0, 1, 2}, new float[] {0, 0.5f, 1});
    frame = (GFPOneD) svserver.fmanager.getGFrame(svserver.fmanager.register(new DataSet1D("a", td), -1, null));
    // Rectangle from x 50 to 350 and y 30 to 230; the pixel checks below are computed from it.
    frame.canvas.setPDA(new Rectangle(50, 30, 300, 200));
  }

  static void press(Component c, int id, int x, int y) {
    // Builds the event with time 0, no modifiers and a click count of 1, and delivers it
    // synchronously on the calling thread.
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false));
  }

  static void drag(Component c, int x1, int y1, int x2, int y2) {
    press(c, MouseEvent.MOUSE_PRESSED, x1, y1);
    press(c, MouseEvent.MOUSE_DRAGGED, x2, y2);
    press(c, MouseEvent.MOUSE_RELEASED, x2, y2);
  }

  @Test
  public void changeTicksGivesTheGridLinesAsked() {
    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    // two x intervals with grid lines, four y intervals without
    svserver.fmanager.action1d(frame, 17, new String[] {"2", "4", "0", "0", "5", "2", "10", "1", "0", "3", "true", "false"}, true);
    frame.canvas.paint(img.getGraphics());
    int grid = Color.lightGray.getRGB();
    // Two x intervals across 300 pixels from x 50 put the only inner grid line at x 200.
    assertEquals(grid, img.getRGB(200, 60));
    assertNotEquals(grid, img.getRGB(125, 60));
    // Pixel 80 is a quarter of the way down the 200-pixel height, where a y line would fall if y
    // grid lines were on.
    assertNotEquals(grid, img.getRGB(100, 80));
  }

  @Test
  public void zoomPerModeAndZoomOutStack() {
    GCPlane c = frame.canvas;
    c.setZoomMode(2);
    c.layoutPlot();
    // Saves the range before zooming; entries 2 and 3 are the y bounds that mode 2 leaves
    // unchanged.
    float[] data = c.r.clone();
    float x1 = c.xAt(100), x2 = c.xAt(200);
    drag(c, 100, 50, 200, 250);
    assertArrayEquals(new float[] {x1, x2, data[2], data[3]}, c.zoom, 1e-5f);
    c.setZoomMode(3);
    c.layoutPlot();
    // yAt(250) comes first because lower pixels hold smaller values, so the zoom stores y in
    // ascending order.
    float y1 = c.yAt(250), y2 = c.yAt(50);
    drag(c, 100, 50, 200, 250);
    assertArrayEquals(new float[] {x1, x2, y1, y2}, c.zoom, 1e-5f);
    // Zooming out returns to the previous zoom. A second zoom out clears the zoom and disables the
    // menu item.
    c.zoomOut();
    assertArrayEquals(new float[] {x1, x2, data[2], data[3]}, c.zoom, 1e-5f);
    assertTrue(frame.zoomoutMI.isEnabled());
    c.zoomOut();
    assertNull(c.zoom);
    assertFalse(frame.zoomoutMI.isEnabled());
    c.setZoomMode(1);
    drag(c, 100, 50, 200, 250);
    // Neither mode 1 nor mode 0 leaves a zoom range after a drag.
    c.setZoomMode(0);
    assertNull(c.zoom);
    drag(c, 100, 50, 200, 250);
    assertNull(c.zoom);
  }

  @Test
  public void labelAndLegendClicksSendActions19And15() {
    GCPlane c = frame.canvas;
    frame.doWork(19, "Move Labels");
    // In label-moving mode the first press places the x label and the second places the y label;
    // after that the mode ends.
    press(c, MouseEvent.MOUSE_PRESSED, 30, 40);
    press(c, MouseEvent.MOUSE_PRESSED, 50, 60);
    assertEquals(new Point(30, 40), frame.config.xLabelPoint);
    assertEquals(new Point(50, 60), frame.config.yLabelPoint);
    assertEquals(0, c.isLabelMove);
    frame.doWork(15, "Move Legends");
    press(c, MouseEvent.MOUSE_PRESSED, 70, 80);
    assertEquals(new Point(70, 80), frame.config.legendRect.getLocation());
    assertFalse(((GCPOneD) c).isLegendMove);
  }

  @Test
  public void paintedImageShowsThePointColour() {
    GCPlane c = frame.canvas;
    DataSet1D d = (DataSet1D) frame.dataSetVector.elementAt(0);
    d.setLineColor(Color.red);
    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    c.paint(img.getGraphics());
    assertEquals(Color.red.getRGB(), img.getRGB(c.px(1), c.py(2)));
    // After action 5 with "true", the pixel must take point 1's colour from getColors instead of
    // the red line colour.
    svserver.fmanager.action1d(frame, 5, new String[] {"true"}, false);
    c.paint(img.getGraphics());
    Color amr = ((TimeData1D) d.timeData[0]).getColors()[1];
    assertNotEquals(Color.red, amr);
    assertEquals(amr.getRGB(), img.getRGB(c.px(1), c.py(2)));
  }
}
