package browser;

import java.awt.Graphics;

/**
 * A page laid out in lines of boxes.
 */
public class Document {
  public Flow flow = new Flow();
  public int maxWidth, maxHeight;
  BrowserInterface browser;
  BrowserPanel panel;

  public Document(BrowserInterface browser, BrowserPanel panel) {
    this.browser = browser;
    this.panel = panel;
  }

  public void processTag(String tag) { } // TODO(help)
  public void addWord(String word) { } // TODO(help)
  public void addWord(String word, boolean spaceBefore) { } // TODO(help)
  public void paint(Graphics g) { } // TODO(help)
  public void paintNew(Graphics g) { } // TODO(help)
  public void flush(Graphics g) { } // TODO(help)
  public int getInfo(int x, int y) { return -3; } // TODO(help)
  public String getLinkURL(int what) { return null; } // TODO(help)
}
