/*
 * Drives the visualization server's windows end to end through its frame manager. Each test reads
 * example data files from the examples directory into the shared server. It then checks what
 * resulted: how many windows of each kind open, where Stack and Tile place them, whether the Show
 * menu restores hidden ones, whether Kill All clears them, how bad input is reported and whether
 * the help browser's links respond. Window counts come from summing the manager's one-, two- and
 * three-dimensional frame lists. The tests call settle before reading a location, because a
 * window's position is reported only after the request to move it.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import sv.kernel.GFrame;

public class ServerTest extends ServerCase {
  void open(String name) throws Exception {
    SVFileReader.readFromInput(server, new DataInputStream(new FileInputStream("examples/" + name)), 1);
  }

  /**
   * Both GFPOneD and GFPVec windows are counted in the one-dimensional list.
   */
  int windows() {
    return fm.get1dvecSize() + fm.get2dvecSize() + fm.get3dvecSize();
  }

  /**
   * Waits until the window events the X server has to send are handled: a window's place comes late.
   */
  static void settle() throws Exception {
    new Robot().waitForIdle();
  }

  @Test
  public void eachExampleOpensAsItsWindowKind() throws Exception {
    // Each row holds a file, the window class it must open as, and how many data sets that window
    // holds.
    Object[][] ex = {{"oned-amr-info.svb", GFPOneD.class, 2}, {"oned-connect.svb", GFPOneD.class, 1},
        {"vector.svb", GFPVec.class, 1}, {"twod-grid.svb", GFrame2D.class, 1},
        {"twod-scatter.svb", GFrame2D.class, 1}, {"volume.svb", GFrame3D.class, 1}};
    for (int i = 0; i < ex.length; i++) {
      open((String) ex[i][0]);
      // No window is closed between files, so after the file at index i there are i+1 windows.
      assertEquals(ex[i][0].toString(), i + 1, windows());
      // The newest window of the expected kind is taken, which is the last of its list; only one
      // volume file is read, so the three-dimensional one is at index 0.
      GFrame f = ex[i][1] == GFrame3D.class ? fm.get3dFrame(0)
          : ex[i][1] == GFrame2D.class ? fm.get2dFrame(fm.get2dvecSize() - 1) : fm.get1dFrame(fm.get1dvecSize() - 1);
      assertEquals(ex[i][1], f.getClass());
      assertEquals(ex[i][2], f.dataSetVector.size());
    }
    assertEquals("Waves: AMR levels and info values", fm.get1dFrame(0).getTitle());
  }

  @Test
  public void stackAndTileLeaveHiddenWindowsOut() throws Exception {
    open("oned-connect.svb");
    open("volume.svb");
    open("twod-grid.svb");
    GFrame one = svserver.fmanager.get1dFrame(0), two = svserver.fmanager.get2dFrame(0);
    GFrame3D three = svserver.fmanager.get3dFrame(0);
    Rectangle scr = server.controller.screenSize;
    settle();
    server.controller.actionPerformed(new ActionEvent(this, 0, "Stack"));
    settle();
    // Stack steps each window down by 30 and 50 in the order 1D, 2D, 3D, not the order the files
    // were opened.
    assertEquals(new java.awt.Point(scr.x + 30, scr.y + 50), two.getLocation());
    assertEquals(new java.awt.Point(scr.x + 60, scr.y + 100), three.getLocation());
    // A hidden window is skipped by Tile and keeps its stacked position.
    three.setVisible(false);
    server.controller.actionPerformed(new ActionEvent(this, 0, "Tile"));
    settle();
    assertEquals(new java.awt.Point(scr.x, scr.y), one.getLocation());
    // With two visible windows, Tile gives each half the screen width.
    assertEquals(new java.awt.Point(scr.x + scr.width / 2, scr.y), two.getLocation());
    assertEquals(new java.awt.Point(scr.x + 60, scr.y + 100), three.getLocation());
  }

  @Test
  public void showRestoresAHiddenWindow() throws Exception {
    open("volume.svb");
    GFrame3D f = svserver.fmanager.get3dFrame(0);
    f.setVisible(false);
    server.tabbedPane.setSelectedIndex(1);
    server.setSize(320, 280);
    server.setVisible(true);
    // The press goes to the controller's first child, at a point with no window icon under it.
    java.awt.Component c = server.controller.getComponent(0);
    // the right button over no window fills the Show menu with the hidden ones
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
        2, 2, 1, true, MouseEvent.BUTTON3));
    assertEquals(f.getTitle(), server.controller.iconMenu.getItem(0).getLabel());
    // The menu item's action command is the window title, which is what brings the window back.
    server.controller.actionPerformed(new ActionEvent(this, 0, f.getTitle()));
    assertTrue(f.isVisible());
  }

  @Test
  public void killAllLeavesNoWindow() throws Exception {
    open("twod-scatter.svb");
    open("vector.svb");
    open("volume.svb");
    // invokeAndWait runs Kill All on the event thread and returns only after it is done, so
    // windows() sees the result.
    EventQueue.invokeAndWait(() -> server.actionPerformed(new ActionEvent(server, Event.ACTION_EVENT, "Kill All")));
    assertEquals(0, windows());
  }

  @Test
  public void badFilesOpenNothingAndSaySo() throws Exception {
    byte[] vol = Files.readAllBytes(Paths.get("examples/volume.svb"));
    // One input is plain text, the other a volume file cut off halfway through its bytes.
    byte[][] bad = {"# not a data file\n".getBytes(), java.util.Arrays.copyOf(vol, vol.length / 2)};
    for (int i = 0; i < bad.length; i++) {
      // Clearing the monitor first makes the startsWith check see only this file's message.
      server.message("", false);
      SVFileReader.readFromInput(server, new DataInputStream(new ByteArrayInputStream(bad[i])), 1);
      assertEquals(0, windows());
      assertTrue(server.monitor.getText().startsWith("Not a readable data file"));
    }
  }

  /**
   * Returns the CENTER child of a container; a container whose layout is not a BorderLayout makes
   * the cast throw.
   */
  static Component center(Component c) {
    return ((BorderLayout) ((Container) c).getLayout()).getLayoutComponent(BorderLayout.CENTER);
  }

  @Test
  public void guideShowsTheHelpIndexWithItsLinks() throws Exception {
    server.actionPerformed(new ActionEvent(server.mainb.helpBtn, Event.ACTION_EVENT, "Guide"));
    HelpFrame help = null;
    // If more than one help window is showing, the last one found is used.
    for (Frame f : Frame.getFrames())
      if (f instanceof HelpFrame && f.isShowing())
        help = (HelpFrame) f;
    // the page is laid out by the browser's reader thread, again when the window's size comes late
    settle();
    // The browser's reader thread is private, so it is reached by reflection and joined to wait
    // until the page is laid out.
    java.lang.reflect.Field reader = browser.BrowserInterface.class.getDeclaredField("reader");
    reader.setAccessible(true);
    ((Thread) reader.get(help.browser)).join();
    // the hand shows over a link somewhere on the page's canvas
    Component canvas = center(center(help));
    boolean hand = false;
    // Scans the canvas every 6 pixels across and 2 down, and stops at the first point where the
    // cursor turns into a hand.
    for (int y = 0; y < canvas.getHeight() && !hand; y += 2)
      for (int x = 0; x < canvas.getWidth() && !hand; x += 6) {
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
        hand = canvas.getCursor().getType() == Cursor.HAND_CURSOR;
      }
    assertTrue(hand);
    help.actionPerformed(new ActionEvent(help, ActionEvent.ACTION_PERFORMED, "Quit"));
  }
}
