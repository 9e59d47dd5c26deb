import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The x and y axes of a 1D or vector plot, with their tick settings.
 * The ten settings (Change Ticks, action 17): 0/1 number of major tick intervals on x/y, 2/3 minor
 * ticks between two major ticks on x/y, 4 major and 5 minor tick length in pixels, 6 font size of
 * the numbers, 7/8 decimals of the x/y numbers, 9 gap in pixels between a tick and its number.
 * The two flags: grid lines at the major x ticks, and at the major y ticks.
 */
public class Axis {
  public int[] settings = {5, 5, 1, 1, 6, 3, 10, 2, 2, 3};
  public boolean[] flags = {false, false};

  public void setSetting(int[] settings, boolean[] flags) {
    this.settings = settings;
    this.flags = flags;
  }

  /**
   * Pixel positions of the major ticks of axis a (0 x, 1 y) in the area pda over the range r
   * {xmin,xmax,ymin,ymax}: x from the left, y from the bottom up, as on screen.
   */
  public int[] positions(int a, Rectangle pda, float[] r) {
    int n = Math.max(1, settings[a]);
    int[] p = new int[n+1];
    for (int i=0; i<=n; i++) {
      if (a == 0) p[i] = pda.x + Math.round((float) pda.width*i/n);
      else p[i] = pda.y + pda.height - Math.round((float) pda.height*i/n);
    }
    return p;
  }

  /**
   * The numbers written at the major ticks of axis a over the range r.
   */
  public String[] numbers(int a, float[] r) {
    int n = Math.max(1, settings[a]);
    String[] s = new String[n+1];
    float min = r[2*a], max = r[2*a+1];
    for (int i=0; i<=n; i++)
      s[i] = String.format(java.util.Locale.US, "%." + Math.max(0, settings[7+a]) + "f", min + (max-min)*i/n);
    return s;
  }

  /**
   * Draws the tick marks, numbers and grid lines of both axes around pda.
   */
  public void draw(Graphics g, Rectangle pda, float[] r) {
    Font f = new Font("Helvetica", Font.PLAIN, Math.max(6, settings[6]));
    FontMetrics fm = g.getFontMetrics(f);
    g.setFont(f);
    int bottom = pda.y + pda.height;
    for (int a=0; a<2; a++) {
      int[] p = positions(a, pda, r);
      String[] s = numbers(a, r);
      int minor = Math.max(0, settings[2+a]);
      for (int i=0; i<p.length; i++) {
        if (flags[a]) {
          g.setColor(Color.lightGray);
          if (a == 0) g.drawLine(p[i], pda.y, p[i], bottom);
          else g.drawLine(pda.x, p[i], pda.x+pda.width, p[i]);
        }
        g.setColor(Color.black);
        if (a == 0) {
          g.drawLine(p[i], bottom, p[i], bottom+settings[4]);
          g.drawString(s[i], p[i]-fm.stringWidth(s[i])/2, bottom+settings[4]+settings[9]+fm.getAscent());
        }
        else {
          g.drawLine(pda.x-settings[4], p[i], pda.x, p[i]);
          g.drawString(s[i], pda.x-settings[4]-settings[9]-fm.stringWidth(s[i]), p[i]+fm.getAscent()/2);
        }
        // minor ticks between this major tick and the next
        for (int k=1; i+1<p.length && k<=minor; k++) {
          int q = p[i] + (p[i+1]-p[i])*k/(minor+1);
          if (a == 0) g.drawLine(q, bottom, q, bottom+settings[5]);
          else g.drawLine(pda.x-settings[5], q, pda.x, q);
        }
      }
    }
  }
}
