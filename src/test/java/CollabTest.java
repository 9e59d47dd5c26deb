/*
 * Tests exchanges between collaborating servers, with one real server and a bare socket acting as
 * the peer. Before each test the server connects to the peer and must send HELLO followed by its
 * port. The tests then write protocol messages into the peer stream, or read what the server
 * sends, and poll the frame manager until the effect appears. After each test all windows are
 * closed on the event thread so the next test starts empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import sv.filter.Negate;
import sv.kernel.DataSet1D;
import sv.kernel.GFrame;
import sv.kernel.TimeData1D;

/**
 * One server in this JVM; the collaborating server is a plain socket speaking the protocol.
 */
public class CollabTest {
  static svserver server;
  ServerSocket peerSock;
  Socket peer;
  DataInputStream pin;
  DataOutputStream pout;

  @BeforeClass
  public static void startServer() throws Exception {
    // Binds to port 0 to get a free port, then releases it so the server can listen there.
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    server = new svserver(port, "settings");
    server.start();
  }

  /**
   * The server connects to the peer and says hello with its port.
   */
  @Before
  public void connectPeer() throws Exception {
    peerSock = new ServerSocket(0);
    svserver.cmanager.connect("localhost", peerSock.getLocalPort());
    peer = peerSock.accept();
    // A missing message fails the read after five seconds instead of hanging the test.
    peer.setSoTimeout(5000);
    pin = new DataInputStream(peer.getInputStream());
    pout = new DataOutputStream(peer.getOutputStream());
    assertEquals(CollabManager.HELLO, pin.readInt());
    assertEquals(server.this_port, pin.readInt());
  }

  @After
  public void close() throws Exception {
    peer.close();
    peerSock.close();
    // Window teardown runs on the AWT event thread; invokeAndWait blocks until it finishes.
    EventQueue.invokeAndWait(() -> svserver.fmanager.killAllFrames(false));
  }

  static DataSet1D set(String title) {
    return new DataSet1D(title, new TimeData1D(0f, new float[] {0, 1}, new float[] {1, 2}));
  }

  static void waitFor(BooleanSupplier c) throws Exception {
    // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so a timeout
    // fails with a clear result.
    for (int i = 0; i < 100 && !c.getAsBoolean(); i++)
      Thread.sleep(50);
    assertTrue(c.getAsBoolean());
  }

  @Test
  public void dataSetAndActionCrossButNotFromStealthWindow() throws Exception {
    pout.writeInt(CollabManager.DATA_SET);
    // Message layout: code, an int (1 here, for this 1D set), the window key, then the data set.
    pout.writeInt(1);
    pout.writeLong(4242L);
    CollabManager.writeDataSet(pout, set("shared"));
    pout.flush();
    waitFor(() -> svserver.fmanager.getGFrame(4242L) != null);
    GFPlane frame = (GFPlane) svserver.fmanager.getGFrame(4242L);
    assertEquals("shared", ((DataSet1D) frame.dataSetVector.firstElement()).getTitle());

    frame.stealthMode = true;
    svserver.fmanager.action1d(frame, 110, null, true);
    frame.stealthMode = false;
    svserver.fmanager.register(FrameManagerTest.set2d("grid", 0f), 4343L, null);
    svserver.fmanager.getGFrame(4343L).stealthMode = true;
    svserver.fmanager.actionFilter(4343L, 2, null, new Negate(), null, true);
    svserver.fmanager.action1d(frame, 113, new String[] {"renamed"}, true);
    // the first message the peer gets is the rename: the stealth step and filter never left
    assertEquals(CollabManager.ACTION, pin.readInt());
    assertEquals(1, pin.readInt());
    assertEquals(4242L, pin.readLong());
    assertEquals(113, pin.readInt());
    // Count of argument strings that follow.
    assertEquals(1, pin.readInt());
    assertEquals("renamed", CollabManager.readString(pin));
  }

  @Test
  public void badMessageClosesOnlyItsConnectionAndAddStepExtendsSet() throws Exception {
    Socket bad = new Socket("localhost", server.this_port);
    bad.setSoTimeout(5000);
    // 999 is no message code. The server must close just this connection, so the read hits end of
    // stream (-1) while the peer connection keeps working.
    new DataOutputStream(bad.getOutputStream()).writeInt(999);
    assertEquals(-1, bad.getInputStream().read());
    bad.close();

    DataSet1D grow = set("grow");
    svserver.fmanager.register(grow, -1L, null);
    // The ADD_STEP message is built in a buffer and written to the peer stream in one piece.
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    out.writeInt(CollabManager.ADD_STEP);
    CollabManager.writeString(out, "grow");
    out.writeInt(1);
    new TimeData1D(1f, new float[] {0, 1}, new float[] {3, 4}).sendingData(out);
    pout.write(b.toByteArray());
    pout.flush();
    // The set registered as "grow" gains a second step, whose time is 1.
    waitFor(() -> grow.timeData.length == 2);
    assertEquals(1f, grow.getTimeValue(1), 0f);
  }

  /**
   * The key of a window that a newly started server (a new frame manager) opens from a file.
   */
  long keyOfNewStart() throws Exception {
    // A fresh frame manager stands in for a restarted server; it is left installed as
    // svserver.fmanager.
    svserver.fmanager = new FrameManager(server);
    SVFileReader.readFromInput(server, new DataInputStream(new FileInputStream("examples/vector.svb")), 1);
    assertEquals(CollabManager.DATA_SET, pin.readInt());
    assertEquals(102, pin.readInt());
    long key = pin.readLong();
    // Reads the data set body so the peer stream stays aligned for the next message.
    SVFileReader.readDataSet(pin, 102);
    return key;
  }

  @Test
  public void serverStartedAgainMakesNewKeys() throws Exception {
    long before = keyOfNewStart();
    FrameManager first = svserver.fmanager;
    try {
      assertTrue(before != keyOfNewStart());
    } finally {
      // @After only clears the current manager, so the windows of the first one are closed here.
      EventQueue.invokeAndWait(() -> first.killAllFrames(false));
    }
  }
}
