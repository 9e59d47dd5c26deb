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

  /**
   * Plain items: quit, animation, split and reset go through the frame manager (and so to the
   * collaborators), filter items run their filter, the rest open their dialog in the frame.
   */
  public void actionPerformed(ActionEvent e) {
    String label = e.getActionCommand();
    if (code > 1000)
      frame.doFilterAction(label);
    else if (code == 109) {
      frame.doStop();
      svserver.fmanager.action2d(frame, 109, new String[] {String.valueOf(frame.currentTime)}, true);
    }
    else if (code == 103 || code == 108 || code == 110 || code == 111 || code == 119 || code == 17)
      svserver.fmanager.action2d(frame, code, new String[0], true);
    else
      frame.doWork(code, label);
  }

  /**
   * Check and mode items send their new state; Stealth Mode stays in this window.
   */
  public void itemStateChanged(ItemEvent e) {
    if (code == 118) {
      frame.doWork(118, e.getItem().toString());
      return;
    }
    String state = String.valueOf(e.getStateChange() == ItemEvent.SELECTED);
    svserver.fmanager.action2d(frame, code, new String[] {state}, true);
  }
}
