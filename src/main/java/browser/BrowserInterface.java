package browser;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The help browser: lays its panel into the centre of a frame, loads pages into it with a
 * ReadFileThread, keeps the history for Back and Forward, and shows a page's MENU section in a
 * menu panel above the page.
 */
public class BrowserInterface {
	public FontInfo fi = new FontInfo();
	BrowserPanel panel, menuPanel;
	volatile ReadFileThread reader;
	URL shown;					// the page on show
	private Vector history = new Vector();
	private int index = -1;		// the history entry on show
	private int layoutWidth;	// the canvas width the page was laid out for

	public BrowserInterface(Frame frame) {
		panel = new BrowserPanel(this);
		menuPanel = new BrowserPanel(this);
		frame.add("Center", panel);
		// AWT lays out nested panels without calling their validate(), which is where BrowserPanel
		// notices a resize; so a resize calls it.
		panel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				panel.validate();
			}
		});
	}

	/** Shows the page and makes it the newest history entry. */
	public void URL_Process(URL url) {
		history.setSize(index + 1);
		history.addElement(url);
		index++;
		show(url);
	}

	/** A link: url relative to the page on show. */
	public void URL_Process(String url) {
		URL_Process(url, null);
	}

	/** url relative to base, or to the page on show when base is null. */
	public void URL_Process(String url, String base) {
		try {
			URL_Process(new URL(base != null ? new URL(base) : shown, url));
		} catch (MalformedURLException e) {
		}
	}

	/** The panel was resized: a new width lays the page out again. */
	public void URL_Process(boolean chg1, boolean chg2) {
		if (shown == null)
			return;
		panel.canvas.makeSize();
		if (chg1 && panel.canvas.width != layoutWidth)
			load(shown, false);
		else
			panel.setScrolls(panel.getScrollX(), panel.getScrollY());
	}

	public void goBack() {
		if (index > 0)
			show((URL) history.elementAt(--index));
	}

	public void goForward() {
		if (index < history.size() - 1)
			show((URL) history.elementAt(++index));
	}

	/** 0: a page's MENU section shows in the menu panel only (1 main page only, 2 both). */
	public int getMenuMode() {
		return 0;
	}

	/** The menu panel, put above the page. */
	public BrowserPanel getMenuPanel() {
		if (menuPanel.getParent() == null)
			panel.redoLayout(menuPanel);
		return menuPanel;
	}

	/** The preferred canvas height, which gives the menu panel room for one line. */
	public int getMenuHeight() {
		return 2 * fi.getFont(FontInfo.NORMAL).getSize();
	}

	/** A `#name` on the page on show only scrolls; anything else loads the page. */
	private void show(URL url) {
		String ref = url.getRef();
		if (ref != null && shown != null && url.sameFile(shown)) {
			shown = url;
			scrollTo(ref);
		} else
			load(url, true);
	}

	/**
	 * Lays the page out anew in a ReadFileThread; a new page starts at the top (or its `#name`)
	 * without the last page's menu, a page laid out again keeps its place. Each reader waits for
	 * the one before, and only the newest lays its page out.
	 */
	private void load(URL url, boolean fresh) {
		shown = url;
		Thread previous = reader;
		reader = new ReadFileThread(this, panel, url, getMenuMode()) {
			public void run() {
				try {
					if (previous != null)
						previous.join();
				} catch (InterruptedException e) {
				}
				if (reader != this)
					return;
				if (fresh && menuPanel.getParent() != null)
					panel.redoLayout(null);
				panel.canvas.makeSize();
				layoutWidth = panel.canvas.width;
				panel.newDocument();
				if (fresh) {
					panel.setScrolls(0, 0);
					panel.canvas.translate(0, 0);
				}
				super.run();
				if (fresh && url.getRef() != null)
					scrollTo(url.getRef());
			}
		};
		reader.start();
	}

	private void scrollTo(String name) {
		int y = panel.doc.getTargetPos(name);
		if (y >= 0) {
			panel.setScrolls(0, y);
			panel.canvas.translate(panel.getScrollX(), panel.getScrollY());
		}
	}
}
