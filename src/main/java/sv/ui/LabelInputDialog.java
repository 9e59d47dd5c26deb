package sv.ui;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Modal dialog asking for one value per prompt.
 */
public class LabelInputDialog extends Dialog {
  public LabelInputDialog(Frame parent, String[] prompts, String[] values) {
    super(parent, true);
    // TODO(frame-base)
  }

  public String[] getLabels() { return null; } // TODO(frame-base)
}
