import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener of the 2D window's menu items; code tells which item.
 */
public class CommandSet2D implements ActionListener, ItemListener {
  GFrame2D frame;
  int code;

  public CommandSet2D(GFrame2D frame, int code) {
    this.frame = frame;
    this.code = code;
  }

  public void actionPerformed(ActionEvent e) { } // TODO(frame-2d)
  public void itemStateChanged(ItemEvent e) { } // TODO(frame-2d)
}
