import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sv.drawer.DrawHandle;
import sv.drawer.ShapeProperties;

/**
 * The drawing tool window: its choices go into the server's ShapeProperties at once. Clear
 * removes the shapes of the window last drawn on, at its current step. Closing it ends drawing
 * mode.
 */
public class DrawerUI extends Frame implements ItemListener, TextListener, ActionListener {
  /**
   * The shape names, in the order of the ShapeProperties constants.
   */
  static final String[] SHAPES = {"Line", "Rectangle", "Oval", "Text"};
  static final String[] COLOR_NAMES = {"Black", "Red", "Blue", "Green", "Magenta", "Orange", "Gray", "White"};
  static final Color[] COLORS = {Color.black, Color.red, Color.blue, Color.green, Color.magenta, Color.orange, Color.gray, Color.white};

  svserver svServer;
  /**
   * The window last drawn on; set by its canvas.
   */
  GFPlane target;
  Choice shape = new Choice(), color = new Choice();
  Checkbox fill;
  TextField text;

  public DrawerUI(svserver server) {
    super("Drawing Tool");
    svServer = server;
    ShapeProperties p = server.shapes;
    setLayout(new GridLayout(5, 2, 4, 4));
    for (int i=0; i<SHAPES.length; i++) shape.add(SHAPES[i]);
    shape.select(p.shape);
    for (int i=0; i<COLORS.length; i++) {
      color.add(COLOR_NAMES[i]);
      if (COLORS[i].equals(p.color)) color.select(i);
    }
    add(new Label("Shape"));
    add(shape);
    add(new Label("Color"));
    add(color);
    add(new Label("Fill"));
    add(fill = new Checkbox("", p.fill));
    add(new Label("Text"));
    add(text = new TextField(p.text, 12));
    Button b = new Button("Clear");
    add(b);
    shape.addItemListener(this);
    color.addItemListener(this);
    fill.addItemListener(this);
    text.addTextListener(this);
    b.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        svserver.fmanager.setDrawingMode(false);
        svServer.mainb.drawBtn.setEnabled(true);
        dispose();
      }
    });
  }

  public void itemStateChanged(ItemEvent e) { apply(); }
  public void textValueChanged(TextEvent e) { apply(); }

  void apply() {
    ShapeProperties p = svServer.shapes;
    p.shape = shape.getSelectedIndex();
    p.color = COLORS[color.getSelectedIndex()];
    p.fill = fill.getState();
    p.text = text.getText();
  }

  /**
   * Clear: the target window's shapes at its current step go.
   */
  public void actionPerformed(ActionEvent e) {
    if (target == null) return;
    DrawHandle h = target.canvas.handle(false);
    if (h != null) h.shapes.removeAllElements();
    target.canvas.repaint();
  }
}
