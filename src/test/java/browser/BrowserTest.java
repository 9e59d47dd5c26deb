/*
 * Checks the help browser against three temporary pages, where a links to b and b links to c. The
 * tests cover the Parser's tokens, which point of a laid-out Document hits a link, and back and
 * forward through the page history. Each test gets a fresh directory and a shown frame holding a
 * BrowserInterface. tearDown joins any running reader thread before disposing the frame, so a page
 * still loading finishes first.
 */
package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BrowserTest {
	private File dir;
	private Frame frame;
	private BrowserInterface browser;

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("help").toFile();
		page("a.html", "<A HREF=\"b.html\">to b</A> text");
		page("b.html", "<P>page b <A HREF=\"c.html\">to c</A>");
		page("c.html", "<H1>c</H1>");
		frame = new Frame();
		browser = new BrowserInterface(frame);
		frame.setSize(400, 300);
		frame.setVisible(true);
	}

	@After
	public void tearDown() throws Exception {
		if (browser.reader != null)
			browser.reader.join();
		frame.dispose();
	}

	/**
	 * Writes the text to a file in the temporary directory and returns its file URL.
	 */
	private URL page(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.writeString(f.toPath(), text);
		return f.toURI().toURL();
	}

	@Test
	public void parserGivesTagsWordsAndPreformattedRuns() throws Exception {
		Parser p = new Parser(page("p.html", "<H1>A &amp; b</H1><PRE>\n x  y\n</PRE>"));
		String s = "";
		// as ReadFileThread reads: the space flag is cleared after a word, PRE switches the mode
		for (String t = p.getNextToken(); p.moreTokens(); t = p.getNextToken()) {
			if (p.flagTokenIsTag) {
				s += "<" + t + ">";
				p.setPreformatted(t.equals("PRE"));
			} else
				s += (p.flagSpaceBefore ? "_" : "") + "[" + t + "]";
			// The space flag is kept across a tag but cleared after a word.
			p.flagSpaceBefore &= p.flagTokenIsTag;
		}
		// The entity becomes a single word, the run inside PRE keeps its spaces, and its closing
		// newline comes out as a BR tag.
		assertEquals("<H1>[A]_[&]_[b]</H1><PRE>[ x  y]<BR></PRE>", s);
		// A file that does not exist yields no tokens.
		assertFalse(new Parser(new File(dir, "none.html").toURI().toURL()).moreTokens());
	}

	@Test
	public void linkUnderPoint() throws Exception {
		browser.URL_Process(new File(dir, "a.html").toURI().toURL());
		browser.reader.join();
		Document doc = browser.panel.doc;
		// The hits checked here are: a point on the "to b" link gives link index 0, a point past
		// the right end of the first line gives -1, and a point below the text gives -3.
		assertEquals(0, doc.getInfo(5, 10));
		assertEquals("b.html", doc.getLinkURL(0));
		assertEquals(-1, doc.getInfo(doc.maxWidth - 2, 10));
		assertEquals(-3, doc.getInfo(5, 200));
	}

	@Test
	public void backAndForwardOverThreePages() throws Exception {
		String a = new File(dir, "a.html").toURI().toURL().toString();
		browser.URL_Process(new URL(a));
		// A relative name is resolved against the page being shown.
		browser.URL_Process("b.html");
		browser.URL_Process("c.html");
		browser.goBack();
		browser.goBack();
		// From c, two steps back reach a, and a third step back stays on a.
		browser.goBack();
		assertEquals(a, browser.shown.toString());
		browser.goForward();
		browser.reader.join();
		// The page shown after going forward is b, whose first link is c.html.
		assertEquals("c.html", browser.panel.doc.getLinkURL(0));
		// a new page drops the pages ahead
		browser.URL_Process("a.html");
		browser.goForward();
		assertEquals(a, browser.shown.toString());
	}
}
