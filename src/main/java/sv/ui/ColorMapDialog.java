/*
 * Edits a window's colour map in a modal dialog, working on private copies of the window's six
 * splines so that nothing reaches the window before Apply. The colour bar at the top repaints from
 * those copies. The RGB and HSB choosers, which receive this dialog, sit in a card panel that the
 * model choice switches. Each button is routed to the chooser of the current model. Apply turns
 * the copies into the seven strings of getColorMap and passes them to frame.changeColorMap.
 * Cancel, or closing the window, only disposes.
 */
package sv.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import sv.kernel.GFrame;
import sv.util.NewtonMethod;

/**
 * Edits a window's colour map: a copy of its six splines, shown by the RGB or the HSB chooser;
 * Apply hands the map to the window.
 */
public class ColorMapDialog extends Dialog implements ActionListener, ItemListener {
  GFrame frame;
  public NewtonMethod rspline, gspline, bspline, hspline, sspline, lspline;
  public float[] rcolors = new float[101], gcolors = new float[101], bcolors = new float[101];
  public float[] hcolors = new float[101], scolors = new float[101], lcolors = new float[101];
  /**
   * Channel choice index plus one, so the first channel ("Red / Hue") gives 1, matching this
   * default.
   */
  public int selected = 1;
  /**
   * The colour bar: the map as it stands, from 0 at the left to 1 at the right.
   */
  public Canvas colormap = new Canvas() {
    public void paint(Graphics g) {
      Dimension d = getSize();
      // Tables and splines are listed in the same order (r, g, b, h, s, l), so t[k] is filled from
      // s[k].
      float[][] t = {rcolors, gcolors, bcolors, hcolors, scolors, lcolors};
      NewtonMethod[] s = {rspline, gspline, bspline, hspline, sspline, lspline};
      for (int k = 0; k < 6; k++)
        GFrame.sample(s[k], t[k]);
      for (int x = 0; x < d.width; x++) {
        // Maps pixel column x to a table index from 0 to 100. With a width of 321, x 0 gives 0, x
        // 160 gives 50 and x 320 gives 100. The max(1, ...) keeps the divisor above zero when the
        // bar is one pixel wide.
        int i = x * 100 / Math.max(1, d.width - 1);
        g.setColor(model == GFrame.HSB ? Color.getHSBColor(hcolors[i], scolors[i], lcolors[i])
            : new Color(rcolors[i], gcolors[i], bcolors[i]));
        g.drawLine(x, 0, x, d.height);
      }
    }
  };
  /**
   * Used both as the selected index of models and as the colour model compared with GFrame.HSB.
   */
  int model;
  RGBChooser rgb;
  HSBChooser hsb;
  Panel cards = new Panel(new CardLayout());
  Choice channel = new Choice(), models = new Choice();

  public ColorMapDialog(GFrame frame) {
    super(frame, "Color Map Editor", true);
    this.frame = frame;
    // The model and the splines are taken from the frame only here; later edits to the frame don't
    // reach an open dialog.
    model = frame.colorModel;
    rspline = copy(frame.rspline);
    gspline = copy(frame.gspline);
    bspline = copy(frame.bspline);
    hspline = copy(frame.hspline);
    sspline = copy(frame.sspline);
    lspline = copy(frame.lspline);
    rgb = new RGBChooser(this);
    hsb = new HSBChooser(this);
    rgb.setPreferredSize(new Dimension(320, 220));
    hsb.setPreferredSize(new Dimension(320, 220));
    colormap.setPreferredSize(new Dimension(320, 24));
    cards.add(rgb, "RGB");
    cards.add(hsb, "HSB");
    models.add("RGB");
    models.add("HSB");
    // Card names equal the item texts "RGB" and "HSB", so the selected item can name the card to
    // show.
    models.select(model);
    ((CardLayout) cards.getLayout()).show(cards, models.getSelectedItem());
    channel.add("Red / Hue");
    channel.add("Green / Saturation");
    channel.add("Blue / Luminance");
    channel.addItemListener(this);
    models.addItemListener(this);

    Panel row1 = new Panel(), row2 = new Panel();
    row1.add(channel);
    row1.add(models);
    String[] names = {"Add Point", "Remove Point", "Left", "Right", "Up", "Down", "Apply", "Cancel"};
    for (int i = 0; i < names.length; i++) {
      Button b = new Button(names[i]);
      b.addActionListener(this);
      (i < 2 ? row1 : row2).add(b);
    }
    Panel south = new Panel(new BorderLayout());
    south.add("North", row1);
    south.add("South", row2);
    add("North", colormap);
    add("Center", cards);
    add("South", south);
    addWindowListener(new WindowAdapter() {
      // Closing the window acts like Cancel: the frame keeps its old map.
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    pack();
  }

  private static NewtonMethod copy(NewtonMethod s) {
    // Keeps only the first nControls entries, because NewtonMethod.removePoint shifts points down
    // without shrinking its arrays. Making new arrays also means edits here leave the frame's
    // splines untouched.
    return new NewtonMethod(Arrays.copyOf(s.xcontrols, s.nControls), Arrays.copyOf(s.ycontrols, s.nControls));
  }

  /**
   * The map as edited, in the strings GFrame.setColorMap takes.
   */
  public String[] getColorMap() {
    NewtonMethod[] s = {rspline, gspline, bspline, hspline, sspline, lspline};
    String[] map = new String[7];
    // Entry 0 names the model; entries 1 to 6 hold the r, g, b, h, s and l splines in that order.
    map[0] = model == GFrame.HSB ? "HSB" : "RGB";
    for (int k = 0; k < 6; k++) {
      StringBuffer b = new StringBuffer();
      for (int i = 0; i < s[k].nControls; i++)
        b.append(i > 0 ? " " : "").append(s[k].xcontrols[i]).append(' ').append(s[k].ycontrols[i]);
      map[k + 1] = b.toString();
    }
    return map;
  }

  public void itemStateChanged(ItemEvent e) {
    // Both choices report here, so the channel, the model and the visible card are all re-read on
    // any change.
    selected = channel.getSelectedIndex() + 1;
    model = models.getSelectedIndex();
    ((CardLayout) cards.getLayout()).show(cards, models.getSelectedItem());
    colormap.repaint();
  }

  public void actionPerformed(ActionEvent e) {
    String c = e.getActionCommand();
    boolean h = model == GFrame.HSB;
    if (c.equals("Add Point")) {
      if (h) hsb.addPoint(); else rgb.addPoint();
    } else if (c.equals("Remove Point")) {
      if (h) hsb.removePoint(); else rgb.removePoint();
    } else if (c.equals("Left")) {
      if (h) hsb.leftAction(); else rgb.leftAction();
    } else if (c.equals("Right")) {
      if (h) hsb.rightAction(); else rgb.rightAction();
    } else if (c.equals("Up")) {
      if (h) hsb.upAction(); else rgb.upAction();
    } else if (c.equals("Down")) {
      if (h) hsb.downAction(); else rgb.downAction();
    } else {
      // Reached by Apply and by Cancel; only Apply hands the map on, and both close the dialog.
      if (c.equals("Apply"))
        frame.changeColorMap(getColorMap());
      dispose();
    }
  }
}
