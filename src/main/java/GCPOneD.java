/*
 * Draws a 1D window's data sets at the window's current time step and, when enabled, a legend box
 * over the plot. drawData maps each step's points to pixels through the inherited px and py. It
 * then draws the connecting polyline, any listed point pairs, and one marker per point. paint
 * draws the base canvas first and then the legend, which is placed and sized by legend(). While
 * isLegendMove is on, legendClick takes the next click and sends the legend position as command 15
 * through the frame manager.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sv.kernel.DataSet1D;
import sv.kernel.TDPlane;
import sv.kernel.TimeData1D;
import sv.kernel.TimeDataCon;
import sv.ui.MarkerChooser;

/**
 * The canvas of a 1D plot: each set's points with its marker, lines, edges and the legend.
 */
public class GCPOneD extends GCPlane {
  static final Font LEGEND_FONT = new Font("Helvetica", Font.PLAIN, 11);

  /**
   * On while the next click places the legend (Move Legends).
   */
  public boolean isLegendMove = false;
  GFPOneD frame;

  public GCPOneD(GFPOneD frame) {
    super(frame);
    this.frame = frame;
  }

  void drawData(Graphics g) {
    CPlane c = frame.config;
    for (int k=0; k<frame.dataSetVector.size(); k++) {
      DataSet1D d = (DataSet1D) frame.dataSetVector.elementAt(k);
      // A set with no step at the window's current time is skipped.
      TDPlane td = step(d);
      if (td == null) continue;
      float[] x = td.getxArr(), y = td.getyArr();
      // Only as many points as both arrays hold are drawn.
      int n = Math.min(x.length, y.length);
      int[] xs = new int[n], ys = new int[n];
      for (int i=0; i<n; i++) { xs[i] = px(x[i]); ys[i] = py(y[i]); }
      Color lc = d.getLineColor();
      Color[] pc = null;
      // Points get their own colours only in the AMR or colour-by-info mode and only for a
      // TimeData1D step. Otherwise every marker uses the set's line colour.
      if ((c.amr || c.color_by_info) && td instanceof TimeData1D) {
        TimeData1D t1 = (TimeData1D) td;
        // coloured at each draw by this window's mode and map, since a pasted set is shared with its first window
        if (c.amr)
          t1.calcAMRColor(frame.colorModel, frame.rcolors, frame.gcolors, frame.bcolors, frame.hcolors, frame.scolors, frame.lcolors);
        else
          t1.calcColorByInfo(frame.colorModel, frame.rcolors, frame.gcolors, frame.bcolors, frame.hcolors, frame.scolors, frame.lcolors);
        pc = t1.getColors();
      }
      g.setColor(lc);
      if (c.connect_point) g.drawPolyline(xs, ys, n);
      if (td instanceof TimeDataCon) {
        int[] con = ((TimeDataCon) td).getConnections();
        // con is read as pairs of point indices, and a trailing odd entry is ignored.
        for (int i=0; con != null && i+1<con.length; i+=2)
          g.drawLine(xs[con[i]], ys[con[i]], xs[con[i+1]], ys[con[i+1]]);
      }
      for (int i=0; i<n; i++) {
        g.setColor(pc != null ? pc[i] : lc);
        MarkerChooser.drawMarker(g, d.getMarkerType(), xs[i], ys[i]);
      }
    }
  }

  public void paint(Graphics g) {
    super.paint(g);
    if (!frame.config.display_legend) return;
    Rectangle l = legend();
    FontMetrics fm = getFontMetrics(LEGEND_FONT);
    g.setColor(frame.config.bgColor);
    g.fillRect(l.x, l.y, l.width, l.height);
    g.setColor(Color.black);
    g.drawRect(l.x, l.y, l.width, l.height);
    g.setFont(LEGEND_FONT);
    for (int k=0; k<frame.dataSetVector.size(); k++) {
      DataSet1D d = (DataSet1D) frame.dataSetVector.elementAt(k);
      // This is the centre line of row k. For example, with a font height of 13, row 0 is at
      // l.y+10 and row 1 at l.y+25.
      int y = l.y + 4 + k*(fm.getHeight()+2) + fm.getHeight()/2;
      g.setColor(d.getLineColor());
      g.drawLine(l.x+4, y, l.x+24, y);
      MarkerChooser.drawMarker(g, d.getMarkerType(), l.x+14, y);
      g.setColor(Color.black);
      g.drawString(d.getTitle(), l.x+30, y+fm.getAscent()/2);
    }
  }

  /**
   * Where the legend goes: at config.legendRect's corner, else the top right of the plot area;
   * sized to the set names.
   */
  Rectangle legend() {
    FontMetrics fm = getFontMetrics(LEGEND_FONT);
    int w = 0, n = frame.dataSetVector.size();
    for (int k=0; k<n; k++)
      w = Math.max(w, fm.stringWidth(((DataSet1D) frame.dataSetVector.elementAt(k)).getTitle()));
    // The sample line runs from 4 to 24 and the text starts at 30, so the extra 36 leaves 6 pixels
    // past the longest title.
    Rectangle l = new Rectangle(0, 0, w+36, n*(fm.getHeight()+2)+6);
    // Only the stored corner is used; the size is always recomputed from the titles.
    if (frame.config.legendRect != null) l.setLocation(frame.config.legendRect.getLocation());
    else l.setLocation(area.x+area.width-l.width-5, area.y+5);
    return l;
  }

  boolean legendClick(Point p) {
    if (!isLegendMove) return false;
    // The latch is cleared first, so one Move Legends places the legend once.
    isLegendMove = false;
    Rectangle l = legend();
    String[] args = {String.valueOf(p.x), String.valueOf(p.y), String.valueOf(l.width), String.valueOf(l.height)};
    // This passes through action1d with out true, so with Check All on every 1D window receives
    // it.
    svserver.fmanager.action1d(frame, 15, args, true);
    return true;
  }
}
