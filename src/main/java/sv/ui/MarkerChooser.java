package sv.ui;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Modal dialog choosing a data set's marker type.
 */
public class MarkerChooser extends Dialog {
  int type;

  public MarkerChooser(Frame parent, int type) {
    super(parent, "Marker Type", true);
    this.type = type;
    // TODO(canvas-1d)
  }

  public int getType_2() { return type; }
}
