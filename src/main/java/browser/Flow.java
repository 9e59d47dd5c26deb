package browser;

import java.awt.Color;

/**
 * The layout state while a page is laid out.
 */
public class Flow {
  public int wrapLeft, wrapRight, ident, fontType;
  public Color colorText = Color.black;
  public int link = -1;
  public boolean flagMenu, flagNoWrap;

  public void copy(Flow other) { } // TODO(help)
}
