import java.awt.EventQueue;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;

/**
 * Tests that need a running server: a new one on a free port with settings/, its windows killed
 * after each test on the event thread, as the program kills them. fm is the server's frame manager.
 */
public abstract class ServerCase {
  svserver server;
  FrameManager fm;

  static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  @Before
  public void startServer() throws Exception {
    server = new svserver(freePort(), "settings");
    fm = svserver.fmanager;
  }

  @After
  public void stopServer() throws Exception {
    EventQueue.invokeAndWait(() -> fm.killAllFrames(false));
    server.dispose();
  }
}
