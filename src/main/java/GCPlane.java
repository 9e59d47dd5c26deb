import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import sv.drawer.DrawHandle;
import sv.drawer.ShapeProperties;
import sv.kernel.DSPlane;
import sv.kernel.TDPlane;

/**
 * What the 1D and vector canvases share: the plot area, the axes, the range and the shapes drawn.
 * Everything is drawn from the window's data and config at its current time step.
 */
public abstract class GCPlane extends Canvas implements MouseListener, MouseMotionListener {
  static final Font LABEL_FONT = new Font("Helvetica", Font.PLAIN, 12);

  public DrawHandle dh;
  public float[] minmaxArr;
  public Axis axis = new Axis();
  /**
   * How many label placement clicks are still awaited (Move Labels): above 1 the next click
   * places the x label, at 1 the y label, and then the move is sent as action 19.
   */
  public int isLabelMove = 0;
  GFPlane plane;
  /**
   * The plot drawing area set by Resize Plot Area; null: a margin inside the canvas.
   */
  Rectangle pda;
  /**
   * The area and range {xmin,xmax,ymin,ymax} of the last layout, which px/py map with.
   */
  Rectangle area;
  float[] r;
  int zoomMode = 0;
  /**
   * The zoomed range; null shows the data range.
   */
  float[] zoom;
  /**
   * The ranges before each zoom, the latest last.
   */
  Vector zoomStack = new Vector();
  /**
   * Where the drag began and where it is now; start is null while no drag goes on.
   */
  Point start, end;
  Point xLabelAt;

  GCPlane(GFPlane plane) {
    this.plane = plane;
    setPreferredSize(new Dimension(500, 400));
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  /**
   * Draws the data of the current step in the area, mapped by px and py.
   */
  abstract void drawData(Graphics g);

  public void changeNotify() {
    layoutPlot();
    repaint();
  }

  public void setPDA(Rectangle r) {
    pda = r;
    changeNotify();
  }

  /**
   * The plot drawing area: the one set, else a margin leaving room for ticks and labels.
   */
  public Rectangle getPDA() {
    if (pda != null) return pda;
    CPlane c = plane.config;
    Dimension d = getSize();
    int left = 20 + (c.tickmark ? 45 : 0) + (c.display_label ? 20 : 0);
    int bottom = 10 + (c.tickmark ? 25 : 0) + (c.display_label ? 20 : 0);
    return new Rectangle(left, 30, d.width-left-20, d.height-30-bottom);
  }

  /**
   * Takes the area and the range shown: the zoomed range, else the window's min/max.
   */
  void layoutPlot() {
    area = getPDA();
    minmaxArr = plane.getMinMax();
    r = (float[]) (zoom != null ? zoom : minmaxArr).clone();
    for (int i=0; i<4; i+=2) {
      // a flat range is widened so that it maps
      if (!(r[i+1] > r[i])) { r[i] -= 0.5f; r[i+1] += 0.5f; }
    }
  }

  int px(float x) { return area.x + Math.round((x-r[0])/(r[1]-r[0])*area.width); }
  int py(float y) { return area.y + area.height - Math.round((y-r[2])/(r[3]-r[2])*area.height); }
  float xAt(int x) { return r[0] + (x-area.x)*(r[1]-r[0])/area.width; }
  float yAt(int y) { return r[2] + (area.y+area.height-y)*(r[3]-r[2])/area.height; }

  /**
   * The time of the window's current step.
   */
  float time() { return plane.timeArr[plane.currentTime]; }

  /**
   * The step of set d at the current time; null when d has none.
   */
  TDPlane step(DSPlane d) {
    for (int i=0; i<d.getnoOfTime(); i++)
      if (d.timeData[i].getTime() == time()) return d.timeData[i];
    return null;
  }

  /**
   * The draw handle of the current step in the window's DHV; when it has none, null, or with
   * make a new one added to DHV.
   */
  DrawHandle handle(boolean make) {
    for (int i=0; i<plane.DHV.size(); i++) {
      DrawHandle h = (DrawHandle) plane.DHV.elementAt(i);
      if (h.time == time()) return h;
    }
    if (!make) return null;
    DrawHandle h = new DrawHandle(time(), getSize());
    plane.DHV.addElement(h);
    return h;
  }

  public void update(Graphics g) { paint(g); }

  /**
   * Draws on any Graphics, so that printAll and images get the same picture.
   */
  public void paint(Graphics g) {
    layoutPlot();
    CPlane c = plane.config;
    Dimension d = getSize();
    g.setColor(c.bgColor);
    g.fillRect(0, 0, d.width, d.height);
    if (c.tickmark) axis.draw(g, area, r);
    g.setColor(Color.black);
    g.drawRect(area.x, area.y, area.width, area.height);
    if (c.display_label) {
      Font xf = c.xLabelFont != null ? c.xLabelFont : LABEL_FONT;
      Font yf = c.yLabelFont != null ? c.yLabelFont : LABEL_FONT;
      Point xp = c.xLabelPoint, yp = c.yLabelPoint;
      // (0,0) is a label never moved: it goes below the x axis and left of the y axis
      if (xp.x == 0 && xp.y == 0)
        xp = new Point(area.x+(area.width-getFontMetrics(xf).stringWidth(c.xLabel))/2,
                       area.y+area.height+(c.tickmark ? 25 : 0)+18);
      if (yp.x == 0 && yp.y == 0) {
        int w = getFontMetrics(yf).stringWidth(c.yLabel);
        if (c.isYLabelRotate) yp = new Point(area.x-(c.tickmark ? 45 : 0)-8, area.y+(area.height+w)/2);
        else yp = new Point(Math.max(2, area.x-w/2), area.y-8);
      }
      drawLabel(g, c.xLabel, xf, c.isXLabelRotate, xp);
      drawLabel(g, c.yLabel, yf, c.isYLabelRotate, yp);
    }
    if (c.display_time) {
      g.setFont(LABEL_FONT);
      String s = "Time: " + time();
      g.drawString(s, area.x+area.width-getFontMetrics(LABEL_FONT).stringWidth(s), area.y-8);
    }
    Graphics cg = g.create();
    // a few pixels more, so that markers on the border show whole
    cg.clipRect(area.x-4, area.y-4, area.width+9, area.height+9);
    drawData(cg);
    cg.dispose();
    DrawHandle h = handle(false);
    if (h != null) {
      dh = h;
      h.paint(g);
    }
    if (start != null && end != null) {
      ShapeProperties p = plane.svServer.shapes;
      if (svserver.fmanager.drawingMode)
        new DrawHandle.Shape(p.shape, p.color, p.fill, start.x, start.y, end.x, end.y, p.text).paint(g);
      else if (zoomMode > 0) {
        g.setColor(Color.gray);
        g.drawRect(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(end.x-start.x), Math.abs(end.y-start.y));
      }
    }
  }

  /**
   * Writes s from p, turned to read upwards when rotate (where g can turn).
   */
  static void drawLabel(Graphics g, String s, Font f, boolean rotate, Point p) {
    g.setFont(f);
    if (!rotate || !(g instanceof Graphics2D)) {
      g.drawString(s, p.x, p.y);
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    g2.translate(p.x, p.y);
    g2.rotate(-Math.PI/2);
    g2.drawString(s, 0, 0);
    g2.dispose();
  }

  /**
   * 0 no zoom, 1 xy, 2 x, 3 y: what a dragged rectangle zooms. No zoom also returns to the data
   * range.
   */
  public void setZoomMode(int mode) {
    zoomMode = mode;
    if (mode == 0) resetZoom();
  }

  public void zoomOut() {
    if (zoomStack.isEmpty()) return;
    zoom = (float[]) zoomStack.lastElement();
    zoomStack.removeElementAt(zoomStack.size()-1);
    plane.zoomoutMI.setEnabled(!zoomStack.isEmpty());
    repaint();
  }

  public void resetZoom() {
    zoom = null;
    zoomStack.removeAllElements();
    plane.zoomoutMI.setEnabled(false);
    repaint();
  }

  /**
   * Zooms to the rectangle dragged from s to q along the axes of the zoom mode.
   */
  void zoomTo(Point s, Point q) {
    boolean zx = zoomMode != 3, zy = zoomMode != 2;
    if ((zx && Math.abs(q.x-s.x) < 3) || (zy && Math.abs(q.y-s.y) < 3)) return;
    float[] z = (float[]) r.clone();
    if (zx) { z[0] = xAt(Math.min(s.x, q.x)); z[1] = xAt(Math.max(s.x, q.x)); }
    if (zy) { z[2] = yAt(Math.max(s.y, q.y)); z[3] = yAt(Math.min(s.y, q.y)); }
    zoomStack.addElement(zoom);
    zoom = z;
    plane.zoomoutMI.setEnabled(true);
  }

  /**
   * Takes a click meant for moving the legend; true when it was one.
   */
  boolean legendClick(Point p) { return false; }

  public void mousePressed(MouseEvent e) {
    layoutPlot();
    Point p = e.getPoint();
    if (isLabelMove > 1) {
      xLabelAt = p;
      isLabelMove = 1;
      plane.monitor.display("Click where the y label goes.", false);
    }
    else if (isLabelMove == 1) {
      isLabelMove = 0;
      String[] args = {String.valueOf(xLabelAt.x), String.valueOf(xLabelAt.y), String.valueOf(p.x), String.valueOf(p.y)};
      svserver.fmanager.action1d(plane, 19, args, true);
      plane.monitor.display("Labels moved.", false);
    }
    else if (!legendClick(p)) start = p;
  }

  public void mouseDragged(MouseEvent e) {
    if (start == null) return;
    end = e.getPoint();
    repaint();
  }

  /**
   * Ends a drag: in drawing mode it draws the tool's shape into the current step's handle, else
   * it zooms when a zoom mode is on.
   */
  public void mouseReleased(MouseEvent e) {
    Point s = start, q = e.getPoint();
    start = end = null;
    if (s == null) return;
    ShapeProperties p = plane.svServer.shapes;
    if (svserver.fmanager.drawingMode) {
      if (s.equals(q) && p.shape != ShapeProperties.TEXT) return;
      handle(true).add(p, s.x, s.y, q.x, q.y);
      if (plane.svServer.dtool != null) plane.svServer.dtool.target = plane;
    }
    else if (zoomMode > 0) zoomTo(s, q);
    repaint();
  }

  public void mouseClicked(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void mouseMoved(MouseEvent e) { }
}
