package browser;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Shows the current document inside an 8-pixel side margin, scrolled by the offset dx, dy that the
 * panel's scrollbars set. Mouse positions are turned into document coordinates by the same shift
 * the paint translation undoes. A hover over a link shows a hand cursor, and a press on a link
 * passes its URL to the browser. paint runs makeSize before initGraphics, so the clip uses the
 * current width and height.
 */
class BrowserCanvas extends Canvas implements MouseMotionListener {
    private BrowserInterface browser;
    private BrowserPanel panel;
    public int sx, sy, width, height;
    /* dx, dy are current translation values. */
    private int dx, dy;
    public static final int MARGIN = 8;

    public BrowserCanvas(BrowserInterface browser, BrowserPanel panel) {
	this.browser = browser;
	this.panel = panel;
	setFont(browser.fi.getFont(FontInfo.NORMAL));
	addMouseMotionListener(this);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * The height always comes from the browser's menu height, whatever the superclass suggests.
     */
    public synchronized Dimension getMinimumSize() {
	Dimension s = super.getMinimumSize();
	s.height = browser.getMenuHeight();
	return s;
    }

    public synchronized Dimension getPreferredSize() {
	Dimension s = super.getPreferredSize();
	s.height = browser.getMenuHeight();
	return s;
    }

    /**
     * This override only stores the scroll offset and never calls the superclass, so calling it
     * does not move the canvas on screen.
     */
    public void setLocation(int x, int y) {
	this.dx = x;
	this.dy = y;
    }

    /**
     * sx, sy keep the offset public, while dx, dy drive painting and hit testing. The repaint
     * shows the new view.
     */
    public void translate(int x, int y) {
	sx = x;
	dx = x;
	sy = y;
	dy = y;
	repaint();
    }

    /* Mouse motion listener interface implementation. */

    public void mouseDragged(MouseEvent ev) {
    }

    public void mouseMoved(MouseEvent ev) {
	int x = ev.getX();
	int y = ev.getY();
	Document doc = panel.doc;
	// Mouse coordinates are shifted by the scroll offset and the left margin, as for presses.
	x += (dx - MARGIN);
	y += dy;
	int what = -3;

	if (doc != null) {
	    what = doc.getInfo(x, y);
	}
	// Any non-negative result is a link index from the document. All negative codes fall back to
	// the default cursor.
	if (what >= 0) {
	    setCursor(new Cursor(Cursor.HAND_CURSOR));
	    return;
	}

	if (what == -1) {
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    return;
	}
	
	if (what == -2) {
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    return;
	}
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void processMouseEvent(MouseEvent ev) {
	int x = ev.getX();
	int y = ev.getY();
	if (ev.getID() == MouseEvent.MOUSE_PRESSED) {
	    Document doc = panel.doc;
	    // Subtract off left margin.
	    x += (dx - MARGIN);
	    y += dy;
	    int what = -3;

	    if (doc != null) {
		what = doc.getInfo(x, y);
	    }
	    // Only presses on a link act; presses anywhere else are ignored.
	    if (what >= 0) {
		String url = doc.getLinkURL(what);
		browser.URL_Process(url);
		return;
	    }
	}
	else if (ev.getID() == MouseEvent.MOUSE_EXITED) {
	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /* Init scrolling etc and clip to window. */
    public void initGraphics(Graphics g) {
	/* Adjust clip to the non-scrolled area. */
	g.clipRect(MARGIN, 1, width, height - 1);
	// Shifts the origin so that document point (dx, dy) lands at the left margin of the visible
	// area.
	g.translate(-dx + MARGIN, -dy);
    }

    /**
     * Leaves room for the frame lines and both side margins. A 600 by 600 canvas gives width 584
     * and height 598.
     */
    public void makeSize() {
	Dimension d = getSize();
	height = d.height - 2;
	width = d.width - 2*MARGIN;
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	if (d.width <= 0 || d.height <= 0) {
	    return;
	}
	makeSize();

	/* Draw sunken frame rectangle. */
	g.setColor(Color.black);
	g.drawLine(0, 0, d.width - 1, 0);
	g.drawLine(0, 0, 0, d.height - 1);
	g.setColor(Color.white);
	g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
	g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);

	initGraphics(g);
	if (panel.doc != null) {
	    panel.doc.paint(g);
	}
    }
}
