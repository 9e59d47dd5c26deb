package sv.ui;

import java.awt.Color;
import java.awt.Label;

/**
 * One-line status bar: shows the last message, in red when it reports an error.
 */
public class SimpleMonitor extends Label {
  public SimpleMonitor() {
    super(" ");
  }

  public void display(String msg, boolean error) {
    setForeground(error ? Color.red : Color.black);
    setText(msg);
  }
}
