package browser;

import java.awt.Font;

/**
 * The fonts the browser draws with, by font type: normal, bold, italic, fixed width, then the
 * headings H1 to H6 (type H1 + n - 1 for Hn).
 */
public class FontInfo {
	public static final int NORMAL = 0, BOLD = 1, ITALIC = 2, FIXED = 3, H1 = 4;
	private Font[] fonts = {
		new Font("SansSerif", Font.PLAIN, 14), new Font("SansSerif", Font.BOLD, 14),
		new Font("SansSerif", Font.ITALIC, 14), new Font("Monospaced", Font.PLAIN, 14),
		new Font("SansSerif", Font.BOLD, 24), new Font("SansSerif", Font.BOLD, 20),
		new Font("SansSerif", Font.BOLD, 18), new Font("SansSerif", Font.BOLD, 16),
		new Font("SansSerif", Font.BOLD, 14), new Font("SansSerif", Font.BOLD, 12)
	};

	/** The same Font object each time, so boxes can tell whether the font must change. */
	public Font getFont(int type) {
		return fonts[type];
	}
}
