import java.awt.Canvas;

/**
 * The desktop overview: one rectangle per window.
 */
public class DesktopCanvas extends Canvas {
  DesktopControl control;
  svserver svServer;
  public DesktopInfo focusedInfo;

  public DesktopCanvas(DesktopControl control, svserver server) {
    this.control = control;
    svServer = server;
    // TODO(server)
  }
}
