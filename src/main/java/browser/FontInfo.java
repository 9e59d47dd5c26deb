package browser;

import java.awt.Font;

/**
 * The fonts the browser draws with, by font type.
 */
public class FontInfo {
  public Font getFont(int type) {
    return new Font("Serif", Font.PLAIN, 12); // TODO(help)
  }
}
