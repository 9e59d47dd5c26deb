package sv.ui;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Modal dialog asking for a window's new title.
 */
public class RenameDialog extends Dialog {
  public RenameDialog(Frame parent) {
    super(parent, "Rename Title", true);
    // TODO(frame-base)
  }

  public String[] getArguments() { return null; } // TODO(frame-base)
}
