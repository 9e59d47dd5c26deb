import java.awt.Color;

/**
 * Settings of a 3D window.
 */
public class Config3D {
  /**
   * Shown around the slice picture.
   */
  public Color bgColor = Color.black;
}
