/*
 * Line holds one laid-out row of content as a singly linked chain of Box objects that starts at
 * x_start, is x_size wide and is as tall as its tallest item. Words are appended to the current
 * box, while an image gets a box of its own because the current box is closed both before and
 * after it. Painting and hit-testing both walk the chain from firstBox, advancing x by each box's
 * width. Lines themselves are chained through next.
 */
package browser;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

class Line implements ImageObserver {
	public int x_start;
	public int x_size;
	public int y;
	public int height;
	private Box firstBox;
	private Box lastBox;
	public Box curBox;
	public Box identBox;
	private BrowserPanel imagePanel;
	private boolean imageError;
	private Flow flow;
	private Line next;

	/**
	 * When the flow has an indent, the first box becomes a spacer of that width and a second box
	 * is opened for content, so curBox is never the spacer.
	 */
	public Line(Flow flow, int y) {
		this.flow = flow;
		x_start = flow.wrapLeft;
		this.y = y;
		height = 0;
		x_size = 0;
		next = null;
		lastBox = null;
		firstBox = null;
		identBox = null;
		curBox = addBox();
		if (this.flow.ident > 0) {
			identBox = curBox;
			identBox.setSpecial(Box.SPECIAL_NONE, this.flow.ident, this.flow.colorText);
			x_size = this.flow.ident;
			curBox = addBox();
		}
	}

	/**
	 * -3 means no box covers x, and the walk stops at the first box whose answer is not -3; with
	 * x_start 10 and widths 20 and 30, x = 35 falls in the second box, which spans 30 to 60.
	 */
	public int getInfo(int x, int y) {
		int info = -3;
		Box b = firstBox;
		int x1 = x_start;
		while (b != null && info == -3) {
			if (x >= x1 && x < x1 + b.width)
				info = b.getInfo(x, y);
			x1 += b.width;
			b = b.getNext();
		}
		return info;
	}

	public void paint(Graphics g, FontInfo fi) {
		Box p;
		int x_line = x_start;

		p = firstBox;
		while (p != null) {
			p.paint(g, fi, x_line, y, height);
			x_line += p.width;
			p = p.getNext();
		}
	}

	public int getMaxX() {
		return x_start + x_size;
	}

	public int getMinY() {
		return y;
	}

	public int getMaxY() {
		return y + height;
	}

	/**
	 * A line holding only the indent spacer counts as empty.
	 */
	public boolean isEmpty() {
		if (identBox != null && x_size - identBox.width <= 0)
			return true;

		if (x_size > 0)
			return false;
		return true;
	}

	public void addWord(String word, int wordSize, int textSize) {
		x_size += wordSize;

		// Height only grows, ending as the largest text size added.
		if (textSize > height)
			height = textSize;

		curBox.addWord(word, wordSize);
	}

	public void addImage(URL url, int imageWidth, int imageHeight, BrowserPanel imagePanel) {
		Image image = Toolkit.getDefaultToolkit().getImage(url);

		imageError = false;
		this.imagePanel = imagePanel;

		// wait until the image size is known or loading fails
		while ((imageWidth <= 0 || imageHeight <= 0) && !imageError) {
			if (imageWidth <= 0)
				imageWidth = image.getWidth(this);
			if (imageHeight <= 0)
				imageHeight = image.getHeight(this);
		}

		if (!imageError) {
			// Closing the box before and after the image keeps the image in a box of its own,
			// apart from the words on either side.
			finishBox();

			x_size += imageWidth;
			if (imageHeight > height)
				height = imageHeight;

			curBox.setImage(image, imageWidth, this);

			finishBox();
		}
	}

	/**
	 * Returning false stops further updates once the image is complete or has failed, and true
	 * keeps them coming; on completion the whole line is repainted on the panel's canvas.
	 */
	public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
		if ((infoflags & ImageObserver.ABORT) != 0 || (infoflags & ImageObserver.ERROR) != 0)
			imageError = true;
		else {
			if ((infoflags & ImageObserver.ALLBITS) != 0) {
				BrowserCanvas bc = imagePanel.canvas;
				Graphics g = bc.getGraphics();

				bc.initGraphics(g);

				paint(g, imagePanel.fi);
				g.dispose();
				return false;
			} else
				return true;
		}
		return false;
	}

	private Box addBox() {
		Box box;

		// Each new box takes the flow's current font, color and link.
		box = new Box(flow.fontType, flow.colorText, flow.link);
		if (firstBox == null) {
			firstBox = box;
			lastBox = box;
			box.setNext(null);
		} else {
			lastBox.setNext(box);
			lastBox = box;
			box.setNext(null);
		}
		return box;
	}

	public void finishBox() {
		curBox = addBox();
	}

	/**
	 * With wrapLeft 0, wrapRight 100 and x_size 40, the line starts at 30.
	 */
	public void alignCenter() {
		int free = flow.wrapRight - flow.wrapLeft;

		x_start = flow.wrapLeft;
		x_start += (free - x_size) / 2;
	}

	public void alignRight() {
		x_start = flow.wrapRight - x_size;
	}

	public Line getNext() {
		return next;
	}

	public void setNext(Line n) {
		next = n;
	}
}
