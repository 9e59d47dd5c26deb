/*
 * Holds one laid-out piece of a line, which may be a run of text, an image, a horizontal rule or a
 * square bullet, and draws it into a slot whose bottom edge is the line's baseline. The setters
 * switch the box between these kinds, and paint checks image first, then special, then text.
 * getInfo reports which link the box belongs to, and next chains boxes into a singly linked list.
 */
package browser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

class Box {
    private int font_type;
    public int width;
    private Color color;
    private String text = null;
    private Image image = null;
    private ImageObserver observer;
    /**
     * Zero means no special shape. paint compares only against SPECIAL_HR and SPECIAL_SQUARE, so
     * SPECIAL_NONE (1) draws nothing either.
     */
    private int special = 0; /* Nonzero for an HR or square box. */
    /**
     * A negative value means the box is not part of any link.
     */
    private int link_idx; /* Which link this box belongs to, if any. */

    public static int SPECIAL_NONE = 1;
    public static int SPECIAL_HR = 2;
    public static int SPECIAL_SQUARE = 3;

    private Box next;

    public Box(int font_type, Color color, int link_idx) {
	width = 0;
	this.font_type = font_type;
	this.link_idx = link_idx;
	this.color = color;
    }
    public void setSpecial(int what, int width, Color color) {
	// Rules and bullets never belong to a link, so the link is cleared along with any image or
	// text.
	link_idx = -1;
	image = null;
	text = null;
	this.color = color;
	this.width = width;
	special = what;
    }
    public void setImage(Image im, int width, ImageObserver io) {
	special = 0;
	text = null;
	this.width = width;
	image = im;
	observer = io;
    }
    public void addWord(String word, int word_width) {
	if (text == null) {
	    text = word;
	}
	else {
	    // Words are joined with no separator, so the caller passes any spacing inside the word
	    // itself.
	    text = text + word;
	}
	width += word_width;
    }
    /**
     * The coordinates are ignored. The result is the link index when there is one, -1 for plain
     * text, and -3 for anything else.
     */
    public int getInfo(int x, int y) {
	if (link_idx >= 0) {
	    return link_idx;
	}
	if (special == 0 && text != null) {
	    return -1;
	}
	return -3;
    }
    public void paint(Graphics g, FontInfo fi, int x, int y, int height) {
	if (image != null) {
	    // Image images are drawn from the bottom of the box.
	    y += (height - image.getHeight(null));
	    g.drawImage(image, x, y, observer);
	    if (link_idx >= 0) {
		g.setColor(color);
		g.drawRect(x - 1, y - 1, width + 2, height + 2);
	    }
	}
	else if (special > 0) {
	    if (special == SPECIAL_HR) {
		// This is a 3-d horizontal rule.
		g.setColor(color);
		int max = color.getRed();
		if (max < color.getGreen()) {
		    max = color.getGreen();
		}
		if (max < color.getBlue()) {
		    max = color.getBlue();
		}
		// When the strongest channel is below 8 the colour is near black, so the rule is drawn in
		// white instead.
		if (max < 8) {
		    g.setColor(Color.white);
		}
		g.draw3DRect(x, y, width, height, false);
		
	    }
	    else if (special == SPECIAL_SQUARE) {
		g.setColor(color);
		final int bullet_size = 8;
		// The bullet sits 24 pixels in from the right edge and 2 above the bottom. For example,
		// with x 0 and width 40 it covers x 16 to 24.
		g.fillRect(x + width - bullet_size * 3, y + height - bullet_size - 2,
			   bullet_size, bullet_size);
	    }
	}
	else if (text != null) {
	    Font f = fi.getFont(font_type);
	    if (f != g.getFont()) {
		g.setFont(f);
	    }
	    g.setColor(color);
	    // Text boxes are drawn at the bottom.
	    g.drawString(text, x, y + height);
	    if (link_idx >= 0) {
		// Underline the text of a link box.
		g.drawLine(x, y + height + 1, x + width, y + height + 1);
	    }
	}
    }

    public Box getNext() {
	return next;
    }
    public void setNext(Box next) {
	this.next = next;
    }
}
