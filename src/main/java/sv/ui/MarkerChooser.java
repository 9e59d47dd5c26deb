/*
 * Modal dialog that draws the five markers side by side in 60-pixel cells. A mouse press selects
 * the cell under it and repaints the highlight. OK keeps the choice. Cancel and closing the window
 * both restore the type passed in.
 */
package sv.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog choosing a data set's marker type: a click on a marker picks it, OK keeps it,
 * Cancel keeps the type given.
 */
public class MarkerChooser extends Dialog implements ActionListener {
  /**
   * The marker types by number, as drawMarker draws them.
   */
  public static final String[] NAMES = {"Dot", "Square", "Circle", "Cross", "Triangle"};
  /**
   * Width of each marker's cell; five cells make the canvas 300 by 50 pixels.
   */
  static final int CELL = 60;
  int type, original;

  public MarkerChooser(Frame parent, int type) {
    super(parent, "Marker Type", true);
    this.type = original = type;
    final Canvas markers = new Canvas() {
      public void paint(Graphics g) {
        for (int i=0; i<NAMES.length; i++) {
          // Highlights the cell of the current choice. Marker i is centred at x = i*60+30, so the
          // circle (2) is at 150.
          if (i == MarkerChooser.this.type) {
            g.setColor(Color.lightGray);
            g.fillRect(i*CELL, 0, CELL, 50);
          }
          g.setColor(Color.black);
          drawMarker(g, i, i*CELL+CELL/2, 15);
          // Centres each name under its marker by subtracting the text width from the cell width.
          g.drawString(NAMES[i], i*CELL+(CELL-g.getFontMetrics().stringWidth(NAMES[i]))/2, 40);
        }
      }
    };
    markers.setPreferredSize(new Dimension(CELL*NAMES.length, 50));
    markers.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Cell number from the click position: x 275 gives 275/60 = 4, the triangle. Clicks past
        // the last cell, if the canvas grows wider, also select 4.
        MarkerChooser.this.type = Math.min(e.getX()/CELL, NAMES.length-1);
        markers.repaint();
      }
    });
    add("Center", markers);
    Panel p = new Panel();
    Button b = new Button("OK");
    b.addActionListener(this);
    p.add(b);
    b = new Button("Cancel");
    b.addActionListener(this);
    p.add(b);
    add("South", p);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        MarkerChooser.this.type = original;
        dispose();
      }
    });
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    // OK needs no work here: type already holds the last click.
    if (e.getActionCommand().equals("Cancel")) type = original;
    dispose();
  }

  public int getMarkerType() { return type; }

  /**
   * Draws marker type (0 dot, 1 square, 2 circle, 3 cross, 4 triangle) centred at x, y.
   */
  public static void drawMarker(Graphics g, int type, int x, int y) {
    switch (type) {
    case 1: g.drawRect(x-3, y-3, 6, 6); break;
    case 2: g.drawOval(x-3, y-3, 6, 6); break;
    case 3:
      g.drawLine(x-3, y-3, x+3, y+3);
      g.drawLine(x-3, y+3, x+3, y-3);
      break;
    case 4: g.drawPolygon(new int[] {x-4, x+4, x}, new int[] {y+3, y+3, y-4}, 3); break;
    // Type 0 and any number outside 1 to 4 draw the filled dot.
    default: g.fillOval(x-2, y-2, 5, 5);
    }
  }
}
