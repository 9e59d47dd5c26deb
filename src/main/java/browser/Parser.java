package browser;

import java.net.URL;

/**
 * Splits an HTML page into tags and words.
 */
public class Parser {
  public boolean flagTokenIsTag, flagSpaceBefore;

  public Parser(URL url) {
    // TODO(help)
  }

  public boolean moreTokens() { return false; } // TODO(help)
  public String getNextToken() { return null; } // TODO(help)
  public void setPreformatted(boolean on) { } // TODO(help)
}
