package browser;

import java.awt.Frame;
import java.net.URL;

/**
 * The help browser: lays its panels into a frame and loads pages into them.
 */
public class BrowserInterface {
  public FontInfo fi = new FontInfo();
  Frame frame;

  public BrowserInterface(Frame frame) {
    this.frame = frame;
    // TODO(help)
  }

  public void URL_Process(URL url) { } // TODO(help)
  public void URL_Process(String url) { } // TODO(help)
  public void URL_Process(String url, String target) { } // TODO(help)
  public void URL_Process(boolean chg1, boolean chg2) { } // TODO(help)
  public void goBack() { } // TODO(help)
  public void goForward() { } // TODO(help)
  public int getMenuMode() { return 1; } // TODO(help)
  public BrowserPanel getMenuPanel() { return null; } // TODO(help)
  public int getMenuHeight() { return 0; } // TODO(help)
}
