/*
 * Modal dialog offering the parent's title for editing. Pressing Enter in the field, or clicking
 * OK, stores the trimmed text as the single argument. An empty text leaves the argument null.
 */
package sv.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog asking for a window's new title.
 */
public class RenameDialog extends Dialog implements ActionListener {
  TextField field;
  String[] args;

  public RenameDialog(Frame parent) {
    super(parent, "Rename Title", true);
    add("West", new Label("New title:"));
    add("Center", field = new TextField(parent.getTitle(), 30));
    field.addActionListener(this);
    add("South", LabelInputDialog.buttons(this));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    String title = field.getText().trim();
    // A blank title is dropped even on OK, so callers never receive an empty name.
    if ((e.getSource() == field || e.getActionCommand().equals("OK")) && title.length() > 0)
      args = new String[] {title};
    dispose();
  }

  /**
   * {new title}; null when cancelled or left empty.
   */
  public String[] getArguments() { return args; }
}
