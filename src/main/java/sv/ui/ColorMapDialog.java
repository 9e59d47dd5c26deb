package sv.ui;

import java.awt.Canvas;
import java.awt.Dialog;

import sv.kernel.GFrame;
import sv.util.NewtonMethod;

/**
 * Edits a window's colour map.
 */
public class ColorMapDialog extends Dialog {
  GFrame frame;
  public NewtonMethod rspline, gspline, bspline, hspline, sspline, lspline;
  public float[] rcolors = new float[101], gcolors = new float[101], bcolors = new float[101];
  public float[] hcolors = new float[101], scolors = new float[101], lcolors = new float[101];
  public int selected = 1;
  public Canvas colormap = new Canvas();

  public ColorMapDialog(GFrame frame) {
    super(frame, "Color Map Editor", true);
    this.frame = frame;
    // TODO(colormap)
  }
}
