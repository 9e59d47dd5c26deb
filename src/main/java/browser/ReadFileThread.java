/*
 * ReadFileThread loads a URL on its own thread, passes each token from Parser to the panel's
 * Document and paints the new output as it goes. If the parser has no tokens at all, it writes a
 * heading saying the file was not found. Tokens inside a menu section, shown by flow.flagMenu, can
 * go to a separate menu panel that the browser supplies, depending on the browser's menu mode.
 * Flow state is copied between the two documents at section boundaries so that formatting carries
 * over. Scroll positions are set again every twelfth painted token and once more at the end.
 */
package browser;

import java.awt.Graphics;
import java.net.URL;

class ReadFileThread extends Thread {
	private URL url;
	private Parser pp;
	private BrowserPanel panel;
	private BrowserInterface browser;

	public ReadFileThread(BrowserInterface browser, BrowserPanel panel, URL url, int mode) {
		this.browser = browser;
		this.panel = panel;
		this.url = url;
	}

	public void run() {
		String token;
		Document doc;
		BrowserCanvas canvas;
		Document menuDoc = null;
		BrowserCanvas menuCanvas = null;
		BrowserPanel menuPanel = null;
		Graphics g = null;
		Graphics gm = null;
		int sx;
		int sy;
		int mode;
		boolean show;
		boolean flagMenu;
		boolean flagMenuRemember;
		int counter;
		boolean showMenu;

		canvas = panel.canvas;
		doc = panel.doc;

		sx = canvas.sx;
		sy = canvas.sy;
		canvas.setLocation(sx, sy);

		g = canvas.getGraphics();
		canvas.initGraphics(g);

		pp = new Parser(url);

		if (!pp.moreTokens()) {
			g.dispose();
			doc.processTag("H1");
			doc.addWord("File");
			doc.processTag("FONT COLOR=\"#FF0000\"");
			doc.addWord(url.toString());
			doc.processTag("/FONT");
			doc.addWord("not");
			doc.addWord("found");
			doc.processTag("/H1");
			canvas.repaint();
		} else {
			token = pp.getNextToken();
			flagMenu = false;
			counter = 0;
			mode = browser.getMenuMode(); // 0 = show menu only 1 = show main only 2 = show both
			show = true;
			showMenu = false;
			// Mode 1 keeps the defaults, so the main document is shown and the menu is not.
			if (mode == 0) {
				show = false;
				showMenu = true;
			} else if (mode == 2) {
				show = true;
				showMenu = true;
			}

			while (pp.moreTokens()) {
				// flagMenuRemember holds whether the previous token was inside a menu section.
				flagMenuRemember = flagMenu;

				flagMenu = doc.flow.flagMenu;

				// When the main document is hidden, it never sees the tags inside the menu, so the
				// menu document's flow decides whether the section has ended.
				if (!show && flagMenuRemember)
					flagMenu = menuDoc.flow.flagMenu;

				if (flagMenu) {
					if (!flagMenuRemember && showMenu) {
						// The menu panel is set up only the first time a menu section is met;
						// later sections reuse it.
						if (menuPanel == null) {
							menuPanel = browser.getMenuPanel();

							menuCanvas = menuPanel.canvas;
							gm = menuCanvas.getGraphics();

							menuCanvas.initGraphics(gm);
							menuCanvas.makeSize();

							Thread.yield();
							menuPanel.newDocument();
							menuDoc = menuPanel.doc;
						}
						menuDoc.flow.copy(doc.flow);
					}
					flagMenuRemember = true;
				} else {
					// On leaving the menu with the main document hidden, the main flow takes over
					// the menu's state, which includes any tags it missed.
					if (flagMenuRemember && !show)
						doc.flow.copy(menuDoc.flow);
					flagMenuRemember = false;
				}

				if (show || !flagMenuRemember) {
					sx = panel.getScrollX();
					// Scroll values are kept no smaller than the canvas origin.
					if (sx < canvas.sx)
						sx = canvas.sx;
					sy = panel.getScrollY();
					if (sy < canvas.sy)
						sy = canvas.sy;

					if (pp.flagTokenIsTag) {
						doc.processTag(token);
						pp.setPreformatted(doc.flow.flagNoWrap);
					} else
						doc.addWord(token, pp.flagSpaceBefore);

					doc.paintNew(g);

					// The counter runs from 0 to 11, so scrolls are updated on every twelfth token
					// handed to the main document.
					if (counter > 10) {
						panel.setScrolls(sx, sy);
						counter = 0;
					} else
						counter++;
				}

				if (showMenu && flagMenuRemember) {
					if (pp.flagTokenIsTag) {
						menuDoc.processTag(token);
						pp.setPreformatted(menuDoc.flow.flagNoWrap);
					} else
						menuDoc.addWord(token, pp.flagSpaceBefore);

					menuDoc.paintNew(gm);
				}

				// The space-before flag is cleared after each word, while tags leave it unchanged.
				if (!pp.flagTokenIsTag)
					pp.flagSpaceBefore = false;

				token = pp.getNextToken();
				Thread.yield();
			}

			doc.flush(g);
			g.dispose();

			panel.setScrolls(sx, sy);
			if (!panel.checkScrolls(sx, sy))
				canvas.translate(panel.getScrollX(), panel.getScrollY());
			else
				canvas.repaint();

			// The menu is flushed only if a menu section actually created its panel.
			if (menuPanel != null) {
				menuDoc.flush(gm);
				gm.dispose();
				menuPanel.setScrolls(menuPanel.getScrollX(), menuPanel.getScrollY());
				menuCanvas.repaint();
			}
		}
	}
}
