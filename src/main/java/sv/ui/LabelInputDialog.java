/*
 * Modal dialog that pairs each prompt with a text field filled from the matching entry of values.
 * OK collects the trimmed texts. Cancel or closing the window leaves the result null.
 */
package sv.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog asking for one value per prompt.
 */
public class LabelInputDialog extends Dialog implements ActionListener {
  TextField[] fields;
  String[] labels;

  public LabelInputDialog(Frame parent, String[] prompts, String[] values) {
    super(parent, "Change Labels", true);
    // One row per prompt, with the label on the left and its field on the right. values needs at
    // least as many entries as prompts.
    Panel p = new Panel(new GridLayout(prompts.length, 2));
    fields = new TextField[prompts.length];
    for (int i = 0; i < prompts.length; i++) {
      p.add(new Label(prompts[i]));
      p.add(fields[i] = new TextField(values[i], 20));
    }
    add("Center", p);
    add("South", buttons(this));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    pack();
  }

  /**
   * An OK and a Cancel button reporting to l.
   */
  static Panel buttons(ActionListener l) {
    // Shared with RenameDialog. A Button's action command defaults to its label, which is why
    // listeners can test for "OK".
    Panel p = new Panel();
    Button b = new Button("OK");
    b.addActionListener(l);
    p.add(b);
    b = new Button("Cancel");
    b.addActionListener(l);
    p.add(b);
    return p;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK")) {
      // Filled only on OK, so getLabels stays null after Cancel or after closing the window.
      labels = new String[fields.length];
      for (int i = 0; i < fields.length; i++)
        labels[i] = fields[i].getText().trim();
    }
    dispose();
  }

  /**
   * The texts typed, in the order of the prompts; null when cancelled.
   */
  public String[] getLabels() { return labels; }
}
