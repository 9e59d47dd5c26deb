import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener of the 1D and vector windows' menu items; code tells which item.
 */
public class CSPlane implements ActionListener, ItemListener {
  GFPlane frame;
  int code;

  public CSPlane(GFPlane frame, int code) {
    this.frame = frame;
    this.code = code;
  }

  public void actionPerformed(ActionEvent e) { } // TODO(frames-1d)
  public void itemStateChanged(ItemEvent e) { } // TODO(frames-1d)
}
