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

  /**
   * Quit, Split and the animation items go to the frame manager as the desktop control sends them
   * (Stop with the step it stopped at); every other item is the frame's own work.
   */
  public void actionPerformed(ActionEvent e) {
    if (code == 103 || code == 108 || code == 110 || code == 111 || code == 119) {
      svserver.fmanager.action1d(frame, code, null, true);
    }
    else if (code == 109) {
      frame.doStop();
      String[] time = {String.valueOf(frame.currentTime)};
      svserver.fmanager.action1d(frame, 109, time, true);
    }
    else frame.doWork(code, e.getActionCommand());
  }

  /**
   * A check item sends its new state; Stealth Mode stays with this window.
   */
  public void itemStateChanged(ItemEvent e) {
    if (code == 118) {
      frame.doWork(118, String.valueOf(e.getItem()));
      return;
    }
    String[] state = {String.valueOf(e.getStateChange() == ItemEvent.SELECTED)};
    svserver.fmanager.action1d(frame, code, state, true);
  }
}
