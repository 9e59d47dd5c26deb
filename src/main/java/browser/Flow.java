package browser;

import java.awt.Color;

/**
 * The layout state while a page is laid out: the wrap margins, the indent of new lines, and the
 * font, colour and link the next boxes take.
 */
public class Flow {
	public int wrapLeft, wrapRight, ident, fontType;
	public Color colorText = Color.black;
	public int link = -1;
	public boolean flagMenu, flagNoWrap;
	/** Line alignment: 0 left, 1 center, 2 right. */
	public int align;

	public void copy(Flow other) {
		wrapLeft = other.wrapLeft;
		wrapRight = other.wrapRight;
		ident = other.ident;
		fontType = other.fontType;
		colorText = other.colorText;
		link = other.link;
		flagMenu = other.flagMenu;
		flagNoWrap = other.flagNoWrap;
		align = other.align;
	}
}
