import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import sv.kernel.FilterMenuHandler;

/**
 * Edits the filter menu file. Save writes it and rebuilds the server's menu handler, so windows
 * opened afterwards show the new Filter menus. Closing it enables the Editor button again.
 */
public class FilterEditor extends Frame implements ActionListener {
  svserver svServer;
  /**
   * The menu file; null without a settings directory.
   */
  String file;
  TextArea text = new TextArea(24, 72);
  Label status = new Label();

  public FilterEditor(svserver server) {
    super("Filter Editor");
    svServer = server;
    file = server.configHandler.getMenuFile();
    if (file == null) {
      status.setText("There is no menu file: start the server with -s DIR to edit DIR/sv_menu.");
      text.setEditable(false);
    }
    else {
      status.setText(file);
      try {
        text.setText(new String(Files.readAllBytes(Paths.get(file))));
      } catch (IOException e) {
        status.setText("Can't read " + file);
      }
    }
    add("North", status);
    add("Center", text);
    Panel p = new Panel();
    Button b = new Button("Save");
    b.addActionListener(this);
    p.add(b);
    b = new Button("Close");
    b.addActionListener(this);
    p.add(b);
    add("South", p);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("Save")) save();
    else close();
  }

  /**
   * Reads the menus from the text, through a temporary file, and only when the parser takes them
   * writes the text to the menu file; nothing without a file.
   */
  void save() {
    if (file == null) return;
    Path tmp = null;
    try {
      tmp = Files.write(Files.createTempFile("sv_menu", null), text.getText().getBytes());
      FilterMenuHandler handler = new FilterMenuHandler(tmp.toString(), false);
      Files.copy(tmp, Paths.get(file), StandardCopyOption.REPLACE_EXISTING);
      svserver.menuHandler = handler;
      status.setText("Saved " + file + ": new windows show the new menus.");
    } catch (IOException e) {
      status.setText("Can't write " + file);
    } catch (IllegalArgumentException e) {
      status.setText("Not saved: " + e.getMessage());
    }
    if (tmp != null) tmp.toFile().delete();
  }

  void close() {
    svServer.mainb.editBtn.setEnabled(true);
    dispose();
  }
}
