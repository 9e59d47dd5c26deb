package sv.ui;

import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Look shared by the server's panels: the border around them and the system icon that
 * MainButtons loads for every window.
 */
public class SVUIC {
  public static Border systemBorder = BorderFactory.createEtchedBorder();
  public static Image iconImg;
}
