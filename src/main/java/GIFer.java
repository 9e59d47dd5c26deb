import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import sv.kernel.GFrame;

/**
 * Steps a window through every time step and writes one GIF per step.
 */
public class GIFer extends Thread {
  GFrame frame;
  String filename;

  public GIFer(GFrame frame, String filename) {
    this.frame = frame;
    this.filename = filename;
  }

  /**
   * Writes step i of the window to the file name without its extension, i and ".gif"
   * (pic.gif gives pic0.gif, pic1.gif ...), then goes back to the step shown before.
   */
  public void run() {
    String base = filename;
    int dot = base.lastIndexOf('.');
    if (dot > base.lastIndexOf(File.separatorChar))
      base = base.substring(0, dot);
    int start = frame.currentTime;
    int n = frame.noOfTime;
    try {
      for (int i = 0; i < n; i++) {
        svserver.fmanager.goTo(frame, new String[] {"" + i});
        Dimension d = frame.getSize();
        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        frame.printAll(g);
        g.dispose();
        ImageIO.write(img, "gif", new File(base + i + ".gif"));
        frame.monitor.display("GIF " + (i + 1) + " of " + n + " written: " + base + i + ".gif", false);
      }
    } catch (Exception e) {
      frame.monitor.display("Can't write " + base + ".gif files ...", true);
    }
    svserver.fmanager.goTo(frame, new String[] {"" + start});
  }
}
