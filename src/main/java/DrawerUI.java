import java.awt.Frame;

/**
 * The drawing tool window.
 */
public class DrawerUI extends Frame {
  svserver svServer;

  public DrawerUI(svserver server) {
    super("Drawing Tool");
    svServer = server;
    // TODO(drawing)
  }
}
