package browser;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page laid out in lines of boxes from the parser's tags and words. Tags known: P, BR, H1-H6,
 * B/STRONG, I/EM, TT/CODE, PRE, FONT COLOR="#rrggbb", CENTER, ALIGN=center|right on H1-H6 and
 * DIV, UL, LI, HR, IMG SRC WIDTH HEIGHT, A HREF, A NAME, and MENU: the section between MENU
 * and /MENU is the menu that ReadFileThread copies into the menu panel.
 */
public class Document {
	public Flow flow = new Flow();
	public int maxWidth, maxHeight;
	BrowserInterface browser;
	BrowserPanel panel;
	private Line first, last, painted;
	private Line line;			// the open line, null after a break
	private int y;				// top of the next line
	private int spaced = -1;	// y where space was last put between blocks
	private boolean bullet;		// an LI puts a square on the next line
	private Stack saved = new Stack();
	private Vector links = new Vector();
	private Vector targets = new Vector();

	// Tags whose end tag restores the flow saved at the start tag, tags that break the line,
	// and tags with space before and after.
	private static final String NESTED = " B STRONG I EM TT CODE PRE FONT A CENTER DIV UL H1 H2 H3 H4 H5 H6 ";
	private static final String BLOCK = " P H1 H2 H3 H4 H5 H6 UL LI PRE CENTER DIV HR MENU ";
	private static final String SPACED = " P H1 H2 H3 H4 H5 H6 UL PRE ";
	private static final int LIST_IDENT = 30;

	public Document(BrowserInterface browser, BrowserPanel panel) {
		this.browser = browser;
		this.panel = panel;
		flow.wrapRight = panel.canvas.width;
	}

	public void processTag(String tag) {
		String[] w = tag.split("\\s+", 2);
		String name = w[0].toUpperCase();
		String attrs = w.length > 1 ? w[1] : "";
		boolean end = name.startsWith("/");
		if (end)
			name = name.substring(1);
		name = " " + name + " ";

		if (BLOCK.contains(name))
			breakLine();
		if (SPACED.contains(name))
			space();
		if (end) {
			if (name.equals(" MENU "))
				flow.flagMenu = false;
			else if (NESTED.contains(name) && !saved.empty()) {
				boolean menu = flow.flagMenu;
				flow.copy((Flow) saved.pop());
				flow.flagMenu = menu;
			}
		} else {
			if (NESTED.contains(name)) {
				Flow f = new Flow();
				f.copy(flow);
				saved.push(f);
			}
			String align = attr(attrs, "ALIGN");
			if (align != null && (name.matches(" H[1-6] ") || name.equals(" DIV ")))
				flow.align = align.equalsIgnoreCase("center") ? 1 : align.equalsIgnoreCase("right") ? 2 : 0;
			switch (name.trim()) {
			case "H1": case "H2": case "H3": case "H4": case "H5": case "H6":
				flow.fontType = FontInfo.H1 + name.charAt(2) - '1';
				break;
			case "B": case "STRONG":
				flow.fontType = FontInfo.BOLD;
				break;
			case "I": case "EM":
				flow.fontType = FontInfo.ITALIC;
				break;
			case "TT": case "CODE":
				flow.fontType = FontInfo.FIXED;
				break;
			case "PRE":
				flow.fontType = FontInfo.FIXED;
				flow.flagNoWrap = true;
				break;
			case "FONT": {
				String c = attr(attrs, "COLOR");
				if (c != null)
					flow.colorText = Color.decode(c);
				break;
			}
			case "CENTER":
				flow.align = 1;
				break;
			case "UL":
				flow.wrapLeft += flow.ident;
				flow.ident = LIST_IDENT;
				break;
			case "LI":
				bullet = true;
				break;
			case "BR":
				// A break on an empty line leaves a blank line.
				if (line == null)
					y += metrics().getHeight();
				breakLine();
				break;
			case "HR": {
				y += 4;
				Line l = getLine();
				int width = flow.wrapRight - l.getMaxX();
				l.curBox.setSpecial(Box.SPECIAL_HR, width, Color.gray);
				l.x_size += width;
				l.height = 2;
				breakLine();
				y += 4;
				break;
			}
			case "IMG": {
				String src = attr(attrs, "SRC");
				int width = number(attr(attrs, "WIDTH"));
				Line l = getLine();
				if (l.getMaxX() + width > flow.wrapRight && !l.isEmpty()) {
					breakLine();
					l = getLine();
				}
				try {
					l.addImage(new URL(browser.shown, src), width, number(attr(attrs, "HEIGHT")), panel);
				} catch (MalformedURLException e) {
				}
				break;
			}
			case "A": {
				String href = attr(attrs, "HREF");
				String target = attr(attrs, "NAME");
				if (href != null) {
					links.add(href);
					flow.link = links.size() - 1;
					flow.colorText = Color.blue;
				}
				if (target != null)
					targets.add(new Target(target, line != null ? line.y : y));
				break;
			}
			case "MENU":
				flow.flagMenu = true;
				break;
			}
		}
		// Later words go to a box of the new font, colour and link.
		if (line != null)
			line.finishBox();
	}

	public void addWord(String word) {
		addWord(word, true);
	}

	/** Outside PRE, a space before the word may wrap the line; no line starts with a space. */
	public void addWord(String word, boolean spaceBefore) {
		FontMetrics fm = metrics();
		Line l = getLine();
		if (!flow.flagNoWrap && spaceBefore && !l.isEmpty()) {
			int space = fm.stringWidth(" ");
			if (l.getMaxX() + space + fm.stringWidth(word) > flow.wrapRight) {
				breakLine();
				l = getLine();
			} else if (l.curBox.width > 0)
				word = " " + word;
			else {
				// The space before a tag's first word stays out of its box, so a link's
				// underline starts at the word.
				l.curBox.setSpecial(Box.SPECIAL_NONE, space, flow.colorText);
				l.x_size += space;
				l.finishBox();
			}
		}
		l.addWord(word, fm.stringWidth(word), fm.getHeight());
	}

	public void paint(Graphics g) {
		for (Line l = first; l != null; l = l.getNext())
			l.paint(g, panel.fi);
	}

	/** Paints the lines finished since the last call. */
	public void paintNew(Graphics g) {
		Line l = painted == null ? first : painted.getNext();
		for (; l != null && l != line; l = l.getNext()) {
			l.paint(g, panel.fi);
			painted = l;
		}
	}

	/** Finishes the last line and paints what is left. */
	public void flush(Graphics g) {
		breakLine();
		paintNew(g);
	}

	/** The link index under the point, -1 over plain text, -3 over nothing. */
	public int getInfo(int x, int y) {
		for (Line l = first; l != null; l = l.getNext())
			if (y >= l.getMinY() && y <= l.getMaxY() + 2)
				return l.getInfo(x, y);
		return -3;
	}

	public String getLinkURL(int what) {
		return (String) links.elementAt(what);
	}

	/** The y of the target (A NAME) of that name, or -1. */
	int getTargetPos(String name) {
		for (int i = 0; i < targets.size(); i++) {
			Target t = (Target) targets.elementAt(i);
			if (t.getName().equals(name))
				return t.getPos();
		}
		return -1;
	}

	/** The open line, started (with an LI's bullet) when there is none. */
	private Line getLine() {
		if (line == null) {
			line = new Line(flow, y);
			if (bullet && line.identBox != null)
				line.identBox.setSpecial(Box.SPECIAL_SQUARE, flow.ident, flow.colorText);
			bullet = false;
			if (first == null)
				first = line;
			else
				last.setNext(line);
			last = line;
		}
		return line;
	}

	/** Aligns and closes the open line; the next line starts below it. */
	private void breakLine() {
		if (line == null)
			return;
		if (flow.align == 1)
			line.alignCenter();
		else if (flow.align == 2)
			line.alignRight();
		y = line.getMaxY();
		maxWidth = Math.max(maxWidth, line.getMaxX());
		maxHeight = y;
		line = null;
	}

	/** Space between blocks, once, and none at the top. */
	private void space() {
		if (y > 0 && y != spaced) {
			y += 8;
			spaced = y;
		}
	}

	private FontMetrics metrics() {
		return panel.canvas.getFontMetrics(panel.fi.getFont(flow.fontType));
	}

	/** The value of the attribute, quoted or not, or null. */
	private static String attr(String attrs, String name) {
		Matcher m = Pattern.compile("(?i)\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|([^\\s\"]+))").matcher(attrs);
		return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(3);
	}

	private static int number(String s) {
		return s == null ? -1 : Integer.parseInt(s.trim());
	}
}
