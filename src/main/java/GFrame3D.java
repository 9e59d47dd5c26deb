import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import sv.kernel.DataSet3D;
import sv.kernel.GFrame;
import sv.kernel.TimeData3D;
import sv.ui.SimpleMonitor;

/**
 * A window showing a volume data set: the middle z-slice of the current time step as a
 * colour-mapped picture.
 */
public class GFrame3D extends GFrame {
  svserver svServer;
  Config3D config;
  private Animator animator;
  private int animationSpeed = 300;
  private boolean iconized = false;
  /**
   * The slice of the current time step, one pixel per grid point.
   */
  BufferedImage picture;
  /** The time step the picture shows (the canvas remakes it after currentTime is set). */
  private int shown = -1;
  private Canvas canvas;

  public GFrame3D(String title, DataSet3D data, Config3D config, svserver server) {
    super(title);
    svServer = server;
    this.config = config;
    dimension_ = 3;
    dataSetVector.addElement(data);
    timeArr = data.getTimeArr();
    noOfTime = timeArr.length;
    // the colour map file of the 2D windows; the built-in map stays when there is none
    readColorMap(server.configHandler.config2d.colormap_2d);
    setLayout(new BorderLayout());
    canvas = new Canvas() {
      public void paint(Graphics g) {
        if (shown != currentTime)
          makePicture();
        g.drawImage(picture, 5, 5, getWidth() - 10, getHeight() - 10, this);
      }
    };
    canvas.setBackground(config.bgColor);
    canvas.setPreferredSize(new Dimension(300, 300));
    add("Center", canvas);
    add("South", monitor = new SimpleMonitor());
    makePicture();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        svserver.fmanager.action3d(GFrame3D.this, 103, null, true);
      }

      public void windowIconified(WindowEvent e) {
        iconized = true;
        svServer.controller.desktopRepaint();
      }

      public void windowDeiconified(WindowEvent e) {
        iconized = false;
        svServer.controller.desktopRepaint();
      }
    });
  }

  /**
   * True when minimized or hidden: the desktop control then gives the window no place.
   */
  public boolean isIconized() { return iconized || !isVisible(); }

  /**
   * Makes the picture of the current time step and tells its time and source in the monitor.
   */
  private void makePicture() {
    DataSet3D d = (DataSet3D) dataSetVector.elementAt(0);
    TimeData3D td = d.timeData[Math.min(currentTime, d.timeData.length - 1)];
    int nx = td.getDimX(), ny = td.getDimY();
    float[] v = td.getValues();
    int k = td.getDimZ() / 2;
    // the value range over all time steps, so that the colours of the steps compare
    float vmin = Float.MAX_VALUE, vmax = -Float.MAX_VALUE;
    for (int t = 0; t < d.timeData.length; t++) {
      float[] w = d.timeData[t].getValues();
      for (int i = 0; i < w.length; i++) {
        vmin = Math.min(vmin, w[i]);
        vmax = Math.max(vmax, w[i]);
      }
    }
    float range = vmax > vmin ? vmax - vmin : 1;
    BufferedImage img = new BufferedImage(nx, ny, BufferedImage.TYPE_INT_RGB);
    for (int j = 0; j < ny; j++) {
      for (int i = 0; i < nx; i++) {
        int c = (int) ((v[i + nx * (j + ny * k)] - vmin) / range * 100);
        img.setRGB(i, ny - 1 - j, new Color(rcolors[c], gcolors[c], bcolors[c]).getRGB());
      }
    }
    picture = img;
    String msg = "Time " + timeArr[currentTime];
    if (d.getSourceHostname() != null)
      msg += ", from " + d.getSourceHostname() + ":" + d.getSourcePort();
    if (d.getVersion() >= 0)
      msg += ", version " + d.getVersion();
    monitor.display(msg, false);
    shown = currentTime;
  }

  /**
   * Remakes and shows the picture of the current step.
   */
  void showStep() {
    makePicture();
    canvas.repaint();
  }

  /**
   * Steps to the next time step, wrapping to the first.
   */
  public void next(boolean draw) {
    currentTime = (currentTime + 1) % noOfTime;
    if (draw)
      showStep();
  }

  /**
   * Steps back one time step, wrapping to the last.
   */
  public void previous() {
    currentTime = (currentTime + noOfTime - 1) % noOfTime;
    showStep();
  }

  public void doAnimate() {
    if (animator == null) {
      animator = new Animator(this, animationSpeed);
      animator.start();
    }
  }

  public void doStop() {
    if (animator != null) {
      animator.stop();
      animator = null;
    }
  }

  /**
   * Stops the animation, unregisters the window and disposes of it.
   */
  public void killFrame() {
    doStop();
    svserver.fmanager.removeNotify(id, 3);
    dispose();
  }
}
