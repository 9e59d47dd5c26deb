package sv.drawer;

import java.awt.Dimension;

/**
 * The shapes drawn on one plot canvas at one time step.
 */
public class DrawHandle {
  public float time;
  public Dimension size;

  public DrawHandle(float time, Dimension size) {
    this.time = time;
    this.size = size;
    // TODO(drawing)
  }

  /**
   * The draw-handle string of a window: every handle of dhv; null when none holds a shape.
   */
  public static String toDHVString(java.util.Vector dhv) { return null; } // TODO(drawing)

  /**
   * The handles a draw-handle string holds.
   */
  public static java.util.Vector fromDHVString(String s) { return new java.util.Vector(); } // TODO(drawing)
}
