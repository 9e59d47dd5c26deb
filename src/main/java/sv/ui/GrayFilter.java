package sv.ui;

/**
 * Greys a button image for its disabled look; Swing's filter does the work.
 */
public class GrayFilter extends javax.swing.GrayFilter {
  public GrayFilter() {
    super(true, 50);
  }
}
