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
}
