package browser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Splits an HTML page into tags and words. A tag is the text between < and > without them, e.g.
 * "A HREF=\"x.html\""; comments and <!...> are skipped. A word runs up to white space or a tag,
 * with &lt; &gt; &amp; &quot; &nbsp; decoded. Preformatted text comes as runs that keep their
 * spaces, each line end giving a "BR" tag.
 */
public class Parser {
	public boolean flagTokenIsTag, flagSpaceBefore;
	private String text;
	private int pos;
	private boolean done, pre;

	/** Reads the whole page; a page that cannot be read gives no tokens. */
	public Parser(URL url) {
		try (InputStream in = url.openStream()) {
			text = new String(in.readAllBytes(), "UTF-8").replace("\r", "").replace("\t", "        ");
		} catch (IOException e) {
			done = true;
		}
	}

	/**
	 * Before the first token: whether the page was read; after it: whether the token last handed
	 * out is a real one (ReadFileThread asks after each getNextToken).
	 */
	public boolean moreTokens() {
		return !done;
	}

	/**
	 * Returns the next tag or word, or null at the end. flagSpaceBefore is only set here, when
	 * white space preceded; the reader clears it once a word has used it.
	 */
	public String getNextToken() {
		while (true) {
			if (!pre) {
				int start = pos;
				while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
					pos++;
				if (pos > start)
					flagSpaceBefore = true;
			}
			if (pos >= text.length()) {
				done = true;
				return null;
			}
			flagTokenIsTag = true;
			if (text.startsWith("<!--", pos)) {
				pos = find("-->") + 3;
				continue;
			}
			char c = text.charAt(pos);
			if (c == '<') {
				int end = find(">");
				String tag = text.substring(pos + 1, end).trim();
				pos = end + 1;
				if (tag.startsWith("!"))
					continue;
				return tag;
			}
			if (pre && c == '\n') {
				pos++;
				return "BR";
			}
			flagTokenIsTag = false;
			int start = pos;
			while (pos < text.length() && (c = text.charAt(pos)) != '<'
			       && (pre ? c != '\n' : !Character.isWhitespace(c)))
				pos++;
			return text.substring(start, pos).replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&nbsp;", "\u00a0").replace("&amp;", "&");
		}
	}

	/** Turning it on skips a line end right after the tag, as after <PRE>. */
	public void setPreformatted(boolean on) {
		if (on && !pre && text != null && text.startsWith("\n", pos))
			pos++;
		pre = on;
	}

	/** Index of s from the current position, or the end of the text. */
	private int find(String s) {
		int i = text.indexOf(s, pos);
		return i < 0 ? text.length() : i;
	}
}
