/*
 * Lets the user edit the legend of a one-dimensional plot frame. A combo box picks a data set, a
 * text field holds its name, and two buttons open colour and marker choosers. Edits go straight
 * into the names, colors and markers arrays, which are kept by reference. Ok packs all three
 * arrays into one message for fmanager.action1d as action 16.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sv.ui.MarkerChooser;
import sv.ui.SVUIC;

public
class LegendChange extends Frame
                   implements ActionListener,
                              ItemListener {
  /**
   * Constructor.
   * @param gframe  frame whose legend is changed
   * @param names   data set names
   * @param colors  line colors
   * @param markers marker types
   */
  public
  LegendChange(GFPOneD gframe,
               String[] names,
               Color[]  colors,
               int[]    markers) {
    super("Legend Content Change");
    this.gframe = gframe;
    this.names = names;
    this.colors = colors;
    this.markers = markers;
    makeGUI();
    pack();
  }

  /**
   * Listen to the buttons and the name field
   */
  public void
  actionPerformed(ActionEvent evt) {
    String selection = evt.getActionCommand();

    // Pressing Enter in the name field stores its trimmed text for the selected data set.
    if (evt.getSource() instanceof TextField)
      names[selected] = namefield.getText().trim();

    if (selection.equals("Ok")) {
      // Ok saves the field text first, then sends three strings per data set: name, RGB as a
      // signed int including alpha, and marker. For example, two data sets give six entries.
      int pos = 0;
      String[] msg = new String[names.length * 3];
      names[selected] = namefield.getText().trim();
      for (int i=0; i<names.length; i++) {
        msg[pos++] = names[i];
        msg[pos++] = String.valueOf(colors[i].getRGB());
        msg[pos++] = String.valueOf(markers[i]);
      }
      svserver.fmanager.action1d(gframe, 16, msg, true);
      dispose();
      return;
    }

    // Cancel sends nothing, but colour and marker picks and names committed with Enter are already
    // in the arrays passed to the constructor.
    if (selection.equals("Cancel")) {
      dispose();
      return;
    }

    if (selection.equals("Line Color")) {
      Color newColor = JColorChooser.showDialog(this, "Line Color",
                                                colors[selected]);
      if (newColor != null) colors[selected] = newColor;
      return;
    }

    if (selection.equals("Marker Type")) {
      // The marker type is read back as soon as show() returns, with the current marker as the
      // starting choice.
      MarkerChooser marker = new MarkerChooser(this, markers[selected]);
      marker.show();
      markers[selected] = marker.getMarkerType();
      return;
    }
  }

  public void
  itemStateChanged(ItemEvent evt) {
    // Only selection events from the combo box act; deselection events are ignored.
    if (evt.getSource() instanceof JComboBox)
      if (evt.getStateChange() == ItemEvent.SELECTED) {
        selected = datasets.getSelectedIndex();
        namefield.setText(names[selected]);
      }
  }

  /**
   * Build the UI.
   */
  private void
  makeGUI() {
    setLayout(new BorderLayout());

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(SVUIC.systemBorder);
    panel.add(new Label("Current available data set(s)"));
    datasets = new JComboBox();
    panel.add(datasets);
    // The listener is attached before the items are added, so the first addItem, which selects
    // item 0, fills the name field with names[0].
    datasets.addItemListener(this);
    for (int i=0; i<names.length; i++) datasets.addItem(names[i]);
    panel.add(Box.createRigidArea(new Dimension(10,1)));
    panel.add(new Label("Data set name:"));
    panel.add(namefield);
    namefield.addActionListener(this);
    Container bp = new Panel();
    bp.setLayout(new GridLayout(1, 2));
    Button b = new Button("Line Color");
    bp.add(b);
    b.addActionListener(this);
    b = new Button("Marker Type");
    bp.add(b);
    b.addActionListener(this);
    panel.add(bp);

    bp = new Panel();
    bp.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
    b = new Button("Ok");
    b.addActionListener(this);
    bp.add(b);

    b = new Button("Cancel");
    b.addActionListener(this);
    bp.add(b);

    add("Center", panel);
    add("South", bp);
  }

  String[]   names;
  Color[]    colors;
  int[]      markers;
  /**
   * Starts at 0, the first data set, and changes only through the combo box.
   */
  int        selected;                // index of selected data set

  JComboBox  datasets;
  TextField  namefield = new TextField(); // data set name
  GFPOneD    gframe;
}
