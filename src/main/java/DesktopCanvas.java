import javax.swing.JPanel;
import javax.swing.Timer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sv.kernel.GFrame;

/**
 * The desktop overview: one rectangle per visible window, scaled from the screen. A left click
 * focuses a window, the right button opens the control's popup over a window and its desktop
 * popup elsewhere.
 */
public class DesktopCanvas extends JPanel {
  DesktopControl control;
  svserver svServer;
  public DesktopInfo focusedInfo;
  /**
   * The infos of the visible windows as last painted, back to front.
   */
  private Vector infos = new Vector();

  public DesktopCanvas(DesktopControl control, svserver server) {
    this.control = control;
    svServer = server;
    setBackground(Color.white);
    setPreferredSize(new Dimension(300, 200));
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        clicked(e);
      }
    });
    // Windows move and change without telling the server, so the picture is redrawn each second.
    new Timer(1000, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        repaint();
      }
    }).start();
  }

  /**
   * Every open window of the frame manager, 1D, 2D and 3D in turn.
   */
  private Vector frames() {
    Vector v = new Vector();
    FrameManager fm = svserver.fmanager;
    for (int i = 0; i < fm.get1dvecSize(); i++) v.addElement(fm.get1dFrame(i));
    for (int i = 0; i < fm.get2dvecSize(); i++) v.addElement(fm.get2dFrame(i));
    for (int i = 0; i < fm.get3dvecSize(); i++) v.addElement(fm.get3dFrame(i));
    return v;
  }

  /**
   * Infos of the visible windows (hidden false) or of the hidden ones (hidden true).
   */
  private Vector makeInfos(boolean hidden) {
    Vector v = new Vector();
    Vector fv = frames();
    Rectangle s = control.screenSize;
    float sx = getWidth() / (float) (s.x + s.width);
    float sy = getHeight() / (float) (s.y + s.height);
    for (int i = 0; i < fv.size(); i++) {
      GFrame f = (GFrame) fv.elementAt(i);
      if (f.isVisible() == hidden) continue;
      Rectangle b = f.getBounds();
      v.addElement(new DesktopInfo(f, new Rectangle((int) (b.x * sx), (int) (b.y * sy),
          Math.max(4, (int) (b.width * sx)), Math.max(4, (int) (b.height * sy)))));
    }
    return v;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    infos = makeInfos(false);
    DesktopInfo focus = null;
    for (int i = 0; i < infos.size(); i++) {
      DesktopInfo di = (DesktopInfo) infos.elementAt(i);
      if (focusedInfo != null && focusedInfo.frame() == di.frame()) focus = di;
      Rectangle r = di.rect;
      g.setColor(di == focus ? new Color(255, 230, 160) : new Color(220, 230, 245));
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(di == focus ? Color.red : Color.darkGray);
      g.drawRect(r.x, r.y, r.width, r.height);
      if (di == focus) g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      Graphics cg = g.create(r.x, r.y, r.width, r.height);
      cg.drawString(di.title, 3, 12);
      cg.dispose();
    }
    // A focus on a window gone or hidden is dropped.
    focusedInfo = focus;
  }

  /**
   * The topmost visible window under a point, or null.
   */
  private DesktopInfo infoAt(int x, int y) {
    infos = makeInfos(false);
    for (int i = infos.size() - 1; i >= 0; i--) {
      DesktopInfo di = (DesktopInfo) infos.elementAt(i);
      if (di.rect.contains(x, y)) return di;
    }
    return null;
  }

  private void clicked(MouseEvent e) {
    DesktopInfo di = infoAt(e.getX(), e.getY());
    focusedInfo = di;
    if (di != null) {
      control.setTarget(di);
      di.frame().toFront();
    }
    if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
      if (di != null) {
        control.popup.show(this, e.getX(), e.getY());
      } else {
        control.clearIconvec();
        Vector hidden = makeInfos(true);
        for (int i = 0; i < hidden.size(); i++) control.addItem((DesktopInfo) hidden.elementAt(i));
        control.ipop.show(this, e.getX(), e.getY());
      }
    }
    repaint();
  }
}
