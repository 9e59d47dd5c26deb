package sv.util;

import java.util.Arrays;

/**
 * Newton divided-difference interpolation through control points. xcontrols ascend; only the first
 * nControls entries count, and the first and last stay in place.
 */
public class NewtonMethod {
  public float[] xcontrols, ycontrols;
  public int nControls;
  private float[] coef;

  /**
   * Copies the first x.length points.
   */
  public NewtonMethod(float[] x, float[] y) {
    nControls = x.length;
    xcontrols = Arrays.copyOf(x, nControls);
    ycontrols = Arrays.copyOf(y, nControls);
    computeCoef();
  }

  /**
   * Recomputes the divided differences after a control point changed.
   */
  public void computeCoef() {
    coef = Arrays.copyOf(ycontrols, nControls);
    for (int j = 1; j < nControls; j++)
      for (int i = nControls - 1; i >= j; i--)
        coef[i] = (coef[i] - coef[i-1]) / (xcontrols[i] - xcontrols[i-j]);
  }

  public float computePoint(float x) {
    float p = coef[nControls-1];
    for (int i = nControls - 2; i >= 0; i--) p = p * (x - xcontrols[i]) + coef[i];
    return p;
  }

  /**
   * Inserts (x, y) in x order; ignored unless x lies strictly between the ends and on no other point.
   */
  public void addPoint(float x, float y) {
    int i = 1;
    while (i < nControls && xcontrols[i] < x) i++;
    if (x <= xcontrols[0] || i == nControls || xcontrols[i] == x) return;
    float[] nx = new float[nControls + 1], ny = new float[nControls + 1];
    System.arraycopy(xcontrols, 0, nx, 0, i);
    System.arraycopy(ycontrols, 0, ny, 0, i);
    nx[i] = x;
    ny[i] = y;
    System.arraycopy(xcontrols, i, nx, i + 1, nControls - i);
    System.arraycopy(ycontrols, i, ny, i + 1, nControls - i);
    xcontrols = nx;
    ycontrols = ny;
    nControls++;
    computeCoef();
  }

  /**
   * Removes the inner point nearest x; the two ends stay.
   */
  public void removePoint(float x) {
    if (nControls < 3) return;
    int k = 1;
    for (int i = 2; i < nControls - 1; i++)
      if (Math.abs(xcontrols[i] - x) < Math.abs(xcontrols[k] - x)) k = i;
    System.arraycopy(xcontrols, k + 1, xcontrols, k, nControls - k - 1);
    System.arraycopy(ycontrols, k + 1, ycontrols, k, nControls - k - 1);
    nControls--;
    computeCoef();
  }
}
