import java.awt.Color;
import java.awt.Graphics;

import sv.kernel.DataSetVec;
import sv.kernel.TimeDataVec;

/**
 * The canvas of a vector plot: an arrow per point, the longest a tenth of the plot area.
 */
public class GCPVec extends GCPlane {
  static final Color[] COLORS = {Color.black, Color.red, Color.blue, Color.magenta, Color.orange, Color.green};
  GFPVec frame;

  public GCPVec(GFPVec frame) {
    super(frame);
    this.frame = frame;
  }

  /**
   * Widens the data range (not a zoomed one) by the longest arrow on each side, so that arrows
   * from points on its edges are drawn whole.
   */
  void layoutPlot() {
    super.layoutPlot();
    if (zoom != null) return;
    float m = 0.1f*Math.min(area.width, area.height);
    float dx = (r[1]-r[0])*m/(area.width-2*m), dy = (r[3]-r[2])*m/(area.height-2*m);
    r[0] -= dx;
    r[1] += dx;
    r[2] -= dy;
    r[3] += dy;
  }

  void drawData(Graphics g) {
    int n = frame.dataSetVector.size();
    TimeDataVec[] steps = new TimeDataVec[n];
    float max = 0;
    for (int k=0; k<n; k++) {
      steps[k] = (TimeDataVec) step((DataSetVec) frame.dataSetVector.elementAt(k));
      if (steps[k] == null) continue;
      float[] vx = steps[k].getVxArr(), vy = steps[k].getVyArr();
      for (int i=0; i<vx.length; i++) max = Math.max(max, (float) Math.hypot(vx[i], vy[i]));
    }
    if (max == 0) max = 1;
    float scale = 0.1f*Math.min(area.width, area.height)/max;
    for (int k=0; k<n; k++) {
      if (steps[k] == null) continue;
      g.setColor(COLORS[k % COLORS.length]);
      float[] x = steps[k].getxArr(), y = steps[k].getyArr();
      float[] vx = steps[k].getVxArr(), vy = steps[k].getVyArr();
      for (int i=0; i<x.length; i++) {
        int x1 = px(x[i]), y1 = py(y[i]);
        int x2 = x1 + Math.round(vx[i]*scale), y2 = y1 - Math.round(vy[i]*scale);
        g.drawLine(x1, y1, x2, y2);
        // the head: two strokes 25 degrees off the shaft, a third of it long (at most 6)
        double a = Math.atan2(y2-y1, x2-x1), h = Math.min(6, Math.hypot(x2-x1, y2-y1)/3);
        for (int s=-1; s<=1; s+=2)
          g.drawLine(x2, y2, (int) Math.round(x2-h*Math.cos(a+s*0.44)), (int) Math.round(y2-h*Math.sin(a+s*0.44)));
      }
    }
  }
}
