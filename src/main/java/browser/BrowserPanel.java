package browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Lays out the canvas with a vertical scrollbar on the right and a horizontal one below, and owns
 * the current Document that the canvas paints. Scrollbar movement is forwarded to the canvas as a
 * new offset. A real change in panel size is reported to the browser through URL_Process.
 * setScrolls sizes the scrollbars from the document's extent and the canvas size that makeSize
 * computes during validate.
 */
class BrowserPanel extends Panel implements AdjustmentListener {
    private BrowserInterface browser;
    public FontInfo fi;
    private Scrollbar scroll1, scroll2;
    public BrowserCanvas canvas;
    public Document doc;
    private int prevWidth, prevHeight;
    private boolean reallocationInProgress;

    public BrowserPanel(BrowserInterface browser) {
	this.browser = browser;
	fi = browser.fi;
	prevWidth = prevHeight = 0;
	setLayout(new BorderLayout());
	scroll2 = new Scrollbar(Scrollbar.VERTICAL);
	scroll1 = new Scrollbar(Scrollbar.HORIZONTAL);
	scroll2.addAdjustmentListener(this);
	scroll1.addAdjustmentListener(this);
	canvas = new BrowserCanvas(browser, this);
	canvas.setSize(600, 600);
	// redoLayout must run before newDocument, so the canvas already has a size when the document
	// is created.
	redoLayout(null);

	newDocument();
    }

    public void newDocument() {
	doc = new Document(browser, this);
    }

    public void redoLayout(BrowserPanel bottom_panel) {
	// Does a complete redo of layout.
	removeAll();
	if (bottom_panel != null) {
	    add("North", bottom_panel);
	}
	add("East", scroll2);
	add("South", scroll1);
	add("Center", canvas);
	// The flag stops validate from reporting a size change while the panel is being rebuilt.
	reallocationInProgress = true;
	validate();
	reallocationInProgress = false;
    }

    public void validate() {
	super.validate();

	canvas.makeSize();
	// avoid recursive calls..
	if (reallocationInProgress) {
	    return;
	}

	Dimension d = getSize();
	// A zero prevWidth marks the first layout, which only records the size without notifying the
	// browser.
	if (prevWidth > 0) {
	    boolean chg1 = (prevWidth != d.width);
	    boolean chg2 = (prevHeight != d.height);
	    if (chg1 || chg2) {
		// Remember the new size.
		prevWidth = d.width;
		prevHeight = d.height;
		// Have URL process the layout changes.
		browser.URL_Process(chg1, chg2);
		return;
	    }
	}

	prevWidth = d.width;
	prevHeight = d.height;
    }

    public void adjustmentValueChanged(AdjustmentEvent ev) {
	int type = ev.getAdjustmentType();
	if (type == AdjustmentEvent.TRACK ||
	    type == AdjustmentEvent.UNIT_INCREMENT ||
	    type == AdjustmentEvent.UNIT_DECREMENT ||
	    type == AdjustmentEvent.BLOCK_INCREMENT ||
	    type == AdjustmentEvent.BLOCK_DECREMENT)
	    {
		// Both offsets are sent even when only one scrollbar moved.
		canvas.translate(getScrollX(), getScrollY());
	    }
    }

    public int getScrollX() {
	return scroll1.getValue();
    }
    public int getScrollY() {
	return scroll2.getValue();
    }

    public void setScrolls(int x, int y) {
	if (doc != null) {
	    // The vertical maximum is never less than the visible height. For example, maxHeight 500
	    // gives 508, which is raised to a canvas height of 598, so the bar cannot move.
	    int h = doc.maxHeight + BrowserCanvas.MARGIN;
	    if (h < canvas.height) {
		h = canvas.height;
	    }
	    scroll2.setValues(y, canvas.height, 0, h);
	    scroll1.setValues(x, canvas.width, 0, doc.maxWidth);
	}
	else {
	    // With no document both bars collapse to the single value 0.
	    scroll1.setValues(0, 0, 0, 1);
	    scroll2.setValues(0, 0, 0, 1);
	}
	scroll1.setBlockIncrement(canvas.width);
	scroll2.setBlockIncrement(canvas.height);
    }

    /**
     * Clamps each value to the largest its scrollbar takes, the maximum less the visible amount;
     * returns false when either had to be reduced.
     */
    public boolean checkScrolls(int x, int y) {
	boolean ret = true;
	int x_max = scroll1.getMaximum() - scroll1.getVisibleAmount();
	if (x > x_max) {
	    scroll1.setValue(x_max);
	    ret = false;
	}
	int y_max = scroll2.getMaximum() - scroll2.getVisibleAmount();
	if (y > y_max) {
	    scroll2.setValue(y_max);
	    ret = false;
	}
	return ret;
    }
}
