/**
 * The x and y axes of a 1D or vector plot, with their tick settings.
 */
public class Axis {
  public void setSetting(int[] settings, boolean[] flags) { } // TODO(canvas-1d)
}
