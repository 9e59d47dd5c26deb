import java.awt.Dialog;

import sv.kernel.GFrame;

/**
 * Lists a window's data sets for a cut or copy of several of them.
 */
public class CutCopyManager extends Dialog {
  GFrame frame;
  boolean isCut;
  int dim;

  public CutCopyManager(GFrame frame, String title, boolean isCut, int dim) {
    super(frame, title, true);
    this.frame = frame;
    this.isCut = isCut;
    this.dim = dim;
    // TODO(frame-base)
  }
}
