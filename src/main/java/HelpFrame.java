/*
 * Shows help pages in their own frame. A toolbar of Back, Forward and Quit buttons sits on top,
 * and a BrowserInterface built on this frame loads the pages and keeps their history.
 */
import browser.BrowserInterface;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public
class HelpFrame extends Frame
                implements ActionListener {

  BrowserInterface browser;
  svserver         svServer;

  public
  HelpFrame(svserver server) {
    setTitle("SciVis Help");
    svServer = server;

    Container bp = new Panel();
    bp.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    Button b = new Button("Back");
    b.addActionListener(this);
    bp.add(b);
    b = new Button("Forward");
    b.addActionListener(this);
    bp.add(b);
    b = new Button("Quit");
    b.addActionListener(this);
    bp.add(b);
    add("North", bp);

    browser = new BrowserInterface(this);
  }

  /**
   * Both overloads forward to the browser, one with a string address and one with a URL.
   */
  public synchronized void
  setInitialURL(String url) {
    browser.URL_Process(url, null);
  }

  public synchronized void
  setInitialURL(URL url) {
    browser.URL_Process(url);
  }

  /**
   * Buttons are told apart by their label. Quit re-enables the main panel's Guide button before
   * disposing, so help can be opened again.
   */
  public void
  actionPerformed(ActionEvent evt) {
    String selection = evt.getActionCommand();

    if (selection.equals("Quit")) {
      svServer.mainb.helpBtn.setEnabled(true);
      dispose();
    }
    else
      if (selection.equals("Back"))
        browser.goBack();
      else
        if (selection.equals("Forward"))
          browser.goForward();
  }
}
