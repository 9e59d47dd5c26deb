package sv.drawer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

/**
 * The shapes drawn on one plot canvas at one time step.
 */
public class DrawHandle {
  public float time;
  public Dimension size;
  /**
   * The shapes in the order drawn, each a Shape.
   */
  public Vector shapes = new Vector();

  /**
   * One shape: its kind (a ShapeProperties constant), colour, fill, the drag's two corners in
   * canvas pixels and, for TEXT, its words written at the first corner.
   */
  public static class Shape {
    public int kind, x1, y1, x2, y2;
    public Color color;
    public boolean fill;
    public String text;

    public Shape(int kind, Color color, boolean fill, int x1, int y1, int x2, int y2, String text) {
      this.kind = kind; this.color = color; this.fill = fill;
      this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2;
      this.text = text == null ? "" : text;
    }

    public void paint(Graphics g) {
      int x = Math.min(x1, x2), y = Math.min(y1, y2);
      int w = Math.abs(x2-x1), h = Math.abs(y2-y1);
      g.setColor(color);
      switch (kind) {
      case ShapeProperties.LINE: g.drawLine(x1, y1, x2, y2); break;
      case ShapeProperties.RECT:
        if (fill) g.fillRect(x, y, w, h);
        else g.drawRect(x, y, w, h);
        break;
      case ShapeProperties.OVAL:
        if (fill) g.fillOval(x, y, w, h);
        else g.drawOval(x, y, w, h);
        break;
      default: g.drawString(text, x1, y1);
      }
    }
  }

  public DrawHandle(float time, Dimension size) {
    this.time = time;
    this.size = size;
  }

  /**
   * Adds a shape drawn with the tool's current properties p from (x1,y1) to (x2,y2).
   */
  public void add(ShapeProperties p, int x1, int y1, int x2, int y2) {
    shapes.addElement(new Shape(p.shape, p.color, p.fill, x1, y1, x2, y2, p.text));
  }

  public void paint(Graphics g) {
    for (int i=0; i<shapes.size(); i++) ((Shape) shapes.elementAt(i)).paint(g);
  }

  /**
   * The draw-handle string of a window: every handle of dhv; null when none holds a shape.
   * Per handle a line "time width height count", then one line per shape
   * "kind rgb fill x1 y1 x2 y2 length text", the text counted in chars so it may hold anything.
   */
  public static String toDHVString(Vector dhv) {
    StringBuffer sb = new StringBuffer();
    for (int i=0; i<dhv.size(); i++) {
      DrawHandle h = (DrawHandle) dhv.elementAt(i);
      if (h.shapes.size() == 0) continue;
      sb.append(h.time + " " + h.size.width + " " + h.size.height + " " + h.shapes.size() + "\n");
      for (int k=0; k<h.shapes.size(); k++) {
        Shape s = (Shape) h.shapes.elementAt(k);
        sb.append(s.kind + " " + s.color.getRGB() + " " + (s.fill ? 1 : 0) + " " + s.x1 + " " + s.y1
                  + " " + s.x2 + " " + s.y2 + " " + s.text.length() + " " + s.text + "\n");
      }
    }
    return sb.length() == 0 ? null : sb.toString();
  }

  /**
   * The handles a draw-handle string holds.
   */
  public static Vector fromDHVString(String s) {
    Vector dhv = new Vector();
    int[] p = {0};
    String t;
    while (s != null && (t = token(s, p)) != null) {
      DrawHandle h = new DrawHandle(Float.parseFloat(t), new Dimension(num(s, p), num(s, p)));
      for (int n = num(s, p); n > 0; n--) {
        int kind = num(s, p);
        Color c = new Color(num(s, p));
        boolean fill = num(s, p) == 1;
        int x1 = num(s, p), y1 = num(s, p), x2 = num(s, p), y2 = num(s, p);
        int len = num(s, p);
        // one space, then exactly len chars of text
        String text = s.substring(p[0]+1, p[0]+1+len);
        p[0] += 1+len;
        h.shapes.addElement(new Shape(kind, c, fill, x1, y1, x2, y2, text));
      }
      dhv.addElement(h);
    }
    return dhv;
  }

  /**
   * The next blank-separated word of s from p[0] (moved past it); null at the end.
   */
  static String token(String s, int[] p) {
    while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    int b = p[0];
    while (p[0] < s.length() && !Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    return b == p[0] ? null : s.substring(b, p[0]);
  }

  static int num(String s, int[] p) {
    return Integer.parseInt(token(s, p));
  }
}
