import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import sv.kernel.DataSet2D;
import sv.kernel.GFrame;
import sv.kernel.TimeData2D;
import sv.ui.Wheel;
import sv.ui.WheelClient;

/**
 * Draws the 2D window's surfaces and contours in perspective, in the unit cube of the steps'
 * vertices; the wheel below turns the view about the vertical axis, the one at the right tilts it.
 */
public class GCanvas2D extends Panel implements WheelClient {
  // the first view's angles, in radians
  static final double TURN = 0.6, TILT = 0.5;

  GFrame2D gframe;
  public boolean contour = false;
  double turn = TURN, tilt = TILT;
  Wheel turnWheel, tiltWheel;
  Canvas picture;
  BufferedImage image;
  // turning: a wheel is held with Delay Regenerating on, so only the box is drawn
  boolean available, turning, labels, userLevels;
  float xmin, xmax, ymin, ymax;
  float[] levels = new float[0];
  // contour segments of each step drawn, per level: x1 y1 x2 y2 in grid index units
  Hashtable cache = new Hashtable();
  // the last projected point, and the picture's centre and scale
  int px, py, cx, cy;
  double pd, scale;

  public GCanvas2D(GFrame2D gframe) {
    this.gframe = gframe;
    setLayout(new BorderLayout());
    picture = new Canvas() {
      public void update(Graphics g) {
        paint(g);
      }

      public void paint(Graphics g) {
        g.drawImage(image(getWidth(), getHeight()), 0, 0, null);
      }
    };
    picture.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (!svserver.mergeHandler.mergeMode2D)
          return;
        int x = e.getX(), y = e.getY(), w = picture.getWidth(), h = picture.getHeight();
        gframe.mergeAction((x < 15 || x > w - 15) && (y < 15 || y > h - 15));
      }
    });
    java.awt.Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("icons/wheel.gif"));
    turnWheel = new Wheel(Wheel.HORIZONTAL, 160, this, img);
    tiltWheel = new Wheel(Wheel.VERTICAL, 160, this, img);
    // the surface comes back when a turned wheel is let go
    MouseAdapter letGo = new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        if (turning) {
          turning = false;
          destroyImage();
          repaint();
        }
      }
    };
    turnWheel.addMouseListener(letGo);
    tiltWheel.addMouseListener(letGo);
    Panel south = new Panel(new FlowLayout(FlowLayout.LEFT));
    south.add(turnWheel);
    Panel east = new Panel();
    east.add(tiltWheel);
    add("Center", picture);
    add("South", south);
    add("East", east);
  }

  /**
   * The picture is a child component, which the panel's own repaint would not reach.
   */
  public void repaint() {
    if (picture != null)
      picture.repaint();
  }

  public void setRanges(float xmin, float xmax, float ymin, float ymax) {
    this.xmin = xmin;
    this.xmax = xmax;
    this.ymin = ymin;
    this.ymax = ymax;
  }

  /**
   * The cached picture, drawn anew when dropped or resized; GIFer paints from its own thread.
   */
  synchronized BufferedImage image(int w, int h) {
    if (image == null || image.getWidth() != w || image.getHeight() != h) {
      image = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
      drawPicture(image.getGraphics(), w, h);
    }
    return image;
  }

  public void destroyImage() {
    image = null;
  }

  /**
   * Called when the steps' vertices are (re)made; Vector Plot is offered once a step carries vectors.
   */
  public void setDataAvailability(boolean on) {
    available = on;
    for (int i = 0; i < gframe.dataSetVector.size(); i++) {
      DataSet2D d = (DataSet2D) gframe.dataSetVector.elementAt(i);
      for (int t = 0; t < d.getnoOfTime(); t++)
        if (d.timeData[t].hasVectors())
          gframe.vectorMI.setEnabled(true);
    }
  }

  public void onWheelMotion(Wheel wheel, int incr) {
    if (wheel == turnWheel)
      turn += incr * 0.02;
    else
      tilt += incr * 0.02;
    turning = gframe.isExpectDelay();
    destroyImage();
    repaint();
  }

  public void onWheelReset(Wheel wheel) {
    resetView();
  }

  /**
   * Returns to the first view (the wheels' reset buttons and Misc > Reset).
   */
  public void resetView() {
    turn = TURN;
    tilt = TILT;
    destroyImage();
    repaint();
  }

  /**
   * Drops the kept contour segments and finds them again for each data set's current step; the
   * levels are even steps over the z range unless the user set them.
   */
  public void makeContourCache() {
    cache.clear();
    if (!userLevels)
      levels = evenLevels();
    for (int i = 0; i < gframe.dataSetVector.size(); i++) {
      TimeData2D td = current((DataSet2D) gframe.dataSetVector.elementAt(i));
      if (td != null && td.isEquallySpaced())
        cache.put(td, segments(td));
    }
  }

  public void setContour(boolean on) {
    contour = on;
    makeContourCache();
  }

  /**
   * Sets the contour levels; user false goes back to the even levels.
   */
  public void setContourValues(float[] values, boolean user) {
    levels = values;
    userLevels = user;
    makeContourCache();
    destroyImage();
    repaint();
  }

  public void drawContourLabel(boolean on) {
    labels = on;
    destroyImage();
    repaint();
  }

  float[] evenLevels() {
    int n = gframe.getContourLines();
    float zmin = gframe.getZMin(), zmax = gframe.getZMax();
    float[] l = new float[n];
    for (int i = 0; i < n; i++)
      l[i] = zmin + i * (zmax - zmin) / n;
    return l;
  }

  /**
   * Marching squares over a gridded step: per level, the segments where z crosses it.
   */
  float[][] segments(TimeData2D td) {
    int nx = td.getDimX(), ny = td.getDimY();
    float[] z = td.getzArr();
    float[][] s = new float[levels.length][];
    float[] buf = new float[Math.max(nx - 1, 0) * Math.max(ny - 1, 0) * 8];
    for (int l = 0; l < levels.length; l++) {
      int n = 0;
      for (int j = 0; j < ny - 1; j++)
        for (int i = 0; i < nx - 1; i++) {
          // the cell's corners counter-clockwise from (i, j); each crossed edge gives a point
          int k = j * nx + i;
          float[] cz = {z[k], z[k + 1], z[k + nx + 1], z[k + nx]};
          float[] gx = {i, i + 1, i + 1, i}, gy = {j, j, j + 1, j + 1};
          for (int e = 0; e < 4; e++) {
            int f = (e + 1) % 4;
            if ((cz[e] >= levels[l]) != (cz[f] >= levels[l])) {
              float t = (levels[l] - cz[e]) / (cz[f] - cz[e]);
              buf[n++] = gx[e] + t * (gx[f] - gx[e]);
              buf[n++] = gy[e] + t * (gy[f] - gy[e]);
            }
          }
        }
      s[l] = Arrays.copyOf(buf, n);
    }
    return s;
  }

  /**
   * The data set's step at the window's current time, or null.
   */
  TimeData2D current(DataSet2D d) {
    for (int i = 0; i < d.getnoOfTime(); i++)
      if (d.getTimeValue(i) == gframe.timeArr[gframe.currentTime])
        return d.timeData[i];
    return null;
  }

  /**
   * Draws the whole picture, w x h, into g.
   */
  void drawPicture(Graphics g, int w, int h) {
    Config2D config = gframe.config;
    Color bg = config.bgColor;
    Color fg = bg.getRed() + bg.getGreen() + bg.getBlue() > 382 ? Color.black : Color.white;
    g.setColor(bg);
    g.fillRect(0, 0, w, h);
    cx = w / 2;
    cy = h / 2;
    scale = 0.45 * Math.min(w, h);
    g.setColor(fg);
    if (gframe.isBoxed() || turning)
      for (int k = 0; k < 3; k++)
        for (int m = 0; m < 4; m++) {
          float[] p = new float[3], q = new float[3];
          p[(k + 1) % 3] = q[(k + 1) % 3] = m & 1;
          p[(k + 2) % 3] = q[(k + 2) % 3] = m >> 1;
          q[k] = 1;
          line(g, p, q);
        }
    if (turning || !available)
      return;
    float zmin = gframe.getZMin(), zmax = gframe.getZMax();
    float cmin = gframe.getCMin(), cmax = gframe.getCMax();
    if (gframe.isMesh())
      face(g, 2, 0, 10);
    if (gframe.isDisplayGrids()) {
      face(g, 0, far(0), 5);
      face(g, 1, far(1), 5);
    }
    if (gframe.isDisplayXY()) {
      ticks(g, new float[] {0, 0, 0}, 0, new float[] {0, -1, 0}, xmin, xmax, config.xLabel);
      ticks(g, new float[] {1, 0, 0}, 1, new float[] {1, 0, 0}, ymin, ymax, config.yLabel);
    }
    if (gframe.isDisplayZ())
      ticks(g, new float[] {0, 1, 0}, 2, new float[] {-0.7f, 0.7f, 0}, zmin, zmax, config.zLabel);
    if (contour && !userLevels && !Arrays.equals(levels, evenLevels()))
      makeContourCache();
    for (int i = 0; i < gframe.dataSetVector.size(); i++) {
      TimeData2D td = current((DataSet2D) gframe.dataSetVector.elementAt(i));
      if (td == null)
        continue;
      if (contour && td.isEquallySpaced())
        drawContour(g, td, cmin, cmax);
      else
        drawSurface(g, td, zmin, zmax, cmin, cmax, bg, fg);
      g.setColor(fg);
      if (gframe.isVectorPlot() && td.hasVectors())
        for (int k = 0; k < td.getnoOfPoints(); k++)
          arrow(g, td.vx[k], td.vy[k], td.vx[k] + td.vu[k], td.vy[k] + td.vv[k], height(td, k, zmin, zmax));
    }
    g.setColor(fg);
    if (config.display_time)
      g.drawString("Time: " + gframe.timeArr[gframe.currentTime], 10, 20);
    if (gframe.mergeSelected) {
      g.setFont(new Font("SansSerif", Font.BOLD, 24));
      g.drawString(String.valueOf(gframe.mergeIndex), w - 30, 30);
    }
  }

  // a point's height in the cube: z over the window's z range, which the z ticks show
  float height(TimeData2D td, int k, float zmin, float zmax) {
    return zmax > zmin ? (td.getzArr()[k] - zmin) / (zmax - zmin) : 0;
  }

  void drawSurface(Graphics g, TimeData2D td, float zmin, float zmax, float cmin, float cmax, Color bg, Color fg) {
    float[] z = td.getzArr();
    int n = td.getnoOfPoints(), nx = td.getDimX(), ny = td.getDimY();
    int[] sx = new int[n], sy = new int[n];
    double[] sd = new double[n];
    for (int k = 0; k < n; k++) {
      project(td.vx[k], td.vy[k], height(td, k, zmin, zmax));
      sx[k] = px;
      sy[k] = py;
      sd[k] = pd;
    }
    int mode = gframe.getPlotMode();
    if (mode == GFrame2D.POINTMODE || !td.isEquallySpaced()) {
      for (int k = 0; k < n; k++) {
        g.setColor(color(z[k], cmin, cmax));
        g.fillRect(sx[k] - 1, sy[k] - 1, 3, 3);
      }
      return;
    }
    if (mode == GFrame2D.WIREMODE || mode == GFrame2D.WIRECOLORMODE) {
      g.setColor(fg);
      for (int k = 0; k < n; k++)
        // the edges to the right neighbour and to the one above, where they exist
        for (int b : new int[] {k % nx < nx - 1 ? k + 1 : -1, k + nx < n ? k + nx : -1})
          if (b >= 0) {
            if (mode == GFrame2D.WIRECOLORMODE)
              g.setColor(color((z[k] + z[b]) / 2, cmin, cmax));
            g.drawLine(sx[k], sy[k], sx[b], sy[b]);
          }
      return;
    }
    // the cells, farthest first, each filled and outlined
    Integer[] order = new Integer[Math.max(nx - 1, 0) * Math.max(ny - 1, 0)];
    double[] depth = new double[order.length];
    for (int q = 0; q < order.length; q++) {
      int k = q / (nx - 1) * nx + q % (nx - 1);
      order[q] = q;
      depth[q] = sd[k] + sd[k + 1] + sd[k + nx] + sd[k + nx + 1];
    }
    Arrays.sort(order, new Comparator() {
      public int compare(Object a, Object b) {
        return Double.compare(depth[((Integer) b).intValue()], depth[((Integer) a).intValue()]);
      }
    });
    for (int q : order) {
      int k = q / (nx - 1) * nx + q % (nx - 1);
      int[] c = {k, k + 1, k + nx + 1, k + nx};
      int[] qx = {sx[c[0]], sx[c[1]], sx[c[2]], sx[c[3]]}, qy = {sy[c[0]], sy[c[1]], sy[c[2]], sy[c[3]]};
      float zq = (z[c[0]] + z[c[1]] + z[c[2]] + z[c[3]]) / 4;
      float t = cmax > cmin ? Math.min(Math.max((zq - cmin) / (cmax - cmin), 0), 1) : 0;
      g.setColor(mode == GFrame2D.HIDDENMODE ? bg : mode == GFrame2D.GRAYMODE ? new Color(t, t, t) : color(zq, cmin, cmax));
      g.fillPolygon(qx, qy, 4);
      if (mode == GFrame2D.HIDDENMODE)
        g.setColor(fg);
      g.drawPolygon(qx, qy, 4);
    }
  }

  /**
   * The contour lines of a gridded step on the floor of the box, coloured by level.
   */
  void drawContour(Graphics g, TimeData2D td, float cmin, float cmax) {
    float[][] s = (float[][]) cache.get(td);
    if (s == null)
      cache.put(td, s = segments(td));
    int n = td.getnoOfPoints(), nx = td.getDimX(), ny = td.getDimY();
    // grid index units to the cube: the grid spans vx[0]..vx[n-1], vy[0]..vy[n-1]
    float x0 = td.vx[0], dx = nx > 1 ? (td.vx[n - 1] - x0) / (nx - 1) : 0;
    float y0 = td.vy[0], dy = ny > 1 ? (td.vy[n - 1] - y0) / (ny - 1) : 0;
    for (int l = 0; l < s.length; l++) {
      g.setColor(color(levels[l], cmin, cmax));
      for (int k = 0; k < s[l].length; k += 4) {
        project(x0 + s[l][k] * dx, y0 + s[l][k + 1] * dy, 0);
        int ax = px, ay = py;
        project(x0 + s[l][k + 2] * dx, y0 + s[l][k + 3] * dy, 0);
        g.drawLine(ax, ay, px, py);
      }
      // the label at the level's middle segment
      int m = s[l].length / 8 * 4;
      if (labels && s[l].length > 0) {
        project(x0 + s[l][m] * dx, y0 + s[l][m + 1] * dy, 0);
        g.drawString(number(levels[l]), px, py);
      }
    }
  }

  /**
   * The colour of value v over min..max in the window's colour map.
   */
  Color color(float v, float min, float max) {
    int k = max > min ? (int) ((v - min) / (max - min) * 100) : 0;
    k = Math.min(Math.max(k, 0), 100);
    if (gframe.colorModel == GFrame.HSB)
      return Color.getHSBColor(gframe.hcolors[k], gframe.scolors[k], gframe.lcolors[k]);
    return new Color(gframe.rcolors[k], gframe.gcolors[k], gframe.bcolors[k]);
  }

  /**
   * Projects cube point (x, y, z) to px, py; pd is its depth, larger farther from the eye.
   */
  void project(float x, float y, float z) {
    double a = x - 0.5, b = y - 0.5, c = z - 0.5;
    double rx = a * Math.cos(turn) - b * Math.sin(turn), ry = a * Math.sin(turn) + b * Math.cos(turn);
    double up = c * Math.cos(tilt) + ry * Math.sin(tilt);
    pd = ry * Math.cos(tilt) - c * Math.sin(tilt);
    double f = scale * 3 / (3 + pd);
    px = cx + (int) (rx * f);
    py = cy - (int) (up * f);
  }

  void line(Graphics g, float[] p, float[] q) {
    project(p[0], p[1], p[2]);
    int ax = px, ay = py;
    project(q[0], q[1], q[2]);
    g.drawLine(ax, ay, px, py);
  }

  /**
   * An n x n grid on the box face where coordinate k is c.
   */
  void face(Graphics g, int k, float c, int n) {
    int a = (k + 1) % 3, b = (k + 2) % 3;
    for (int i = 0; i <= n; i++) {
      float[] p = new float[3], q = new float[3];
      p[k] = q[k] = c;
      p[a] = q[a] = (float) i / n;
      q[b] = 1;
      line(g, p, q);
      p[b] = q[b] = (float) i / n;
      p[a] = 0;
      q[a] = 1;
      line(g, p, q);
    }
  }

  /**
   * Which of the two box faces across axis k is farther from the eye: 0 or 1.
   */
  float far(int k) {
    float[] p = {0.5f, 0.5f, 0.5f};
    p[k] = 0;
    project(p[0], p[1], p[2]);
    double d = pd;
    p[k] = 1;
    project(p[0], p[1], p[2]);
    return pd > d ? 1 : 0;
  }

  /**
   * Five ticks with their numbers along the box edge from p in the direction of axis k, marked
   * towards out, and the axis label beyond them.
   */
  void ticks(Graphics g, float[] p, int k, float[] out, float min, float max, String label) {
    for (int i = 0; i <= 4; i++) {
      line(g, at(p, k, i / 4f, out, 0), at(p, k, i / 4f, out, 0.04f));
      text(g, at(p, k, i / 4f, out, 0.12f), number(min + i / 4f * (max - min)));
    }
    text(g, at(p, k, 0.5f, out, 0.35f), label);
  }

  // p moved by t along axis k and by o along out
  float[] at(float[] p, int k, float t, float[] out, float o) {
    float[] r = new float[3];
    for (int j = 0; j < 3; j++)
      r[j] = p[j] + o * out[j] + (j == k ? t : 0);
    return r;
  }

  // s centred at cube point p
  void text(Graphics g, float[] p, String s) {
    project(p[0], p[1], p[2]);
    g.drawString(s, px - g.getFontMetrics().stringWidth(s) / 2, py + 5);
  }

  void arrow(Graphics g, float x0, float y0, float x1, float y1, float z) {
    project(x0, y0, z);
    int ax = px, ay = py;
    project(x1, y1, z);
    g.drawLine(ax, ay, px, py);
    double a = Math.atan2(py - ay, px - ax);
    for (int s = -1; s <= 1; s += 2)
      g.drawLine(px, py, px - (int) (5 * Math.cos(a + s * 0.5)), py - (int) (5 * Math.sin(a + s * 0.5)));
  }

  static String number(float v) {
    return String.valueOf(Math.round(v * 1000) / 1000f);
  }
}
