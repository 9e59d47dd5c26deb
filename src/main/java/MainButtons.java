/*
 * Builds the main control panel as a grid of eight image buttons: Connect, Open, Drawing, Editor,
 * Guide, Kill All, Check All and Exit. Each button reports to the svserver as its action listener.
 * Icons are loaded from the icons folder next to this class, and building the panel also sets the
 * shared SVUIC.iconImg.
 */
import javax.swing.JComponent;
import javax.swing.JPanel;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;

import sv.ui.LatchButton;
import sv.ui.SVUIC;

/**
 * Server Buttons for main control panel.
 */
class
MainButtons extends JPanel {
  /**
   * Buttons kept as fields so other classes can reach them; for example, the help frame re-enables
   * helpBtn when it closes.
   */
  LatchButton   connectBtn, helpBtn, drawBtn;
  LatchButton   editBtn, checkBtn;
  svserver      svServer;

  MainButtons(svserver server) {
    svServer = server;
    makeGUI();
  }

  private void
  makeGUI() {
    setBorder(SVUIC.systemBorder);
    // A 3 by 4 grid gives twelve cells for the eight buttons.
    setLayout(new GridLayout(3, 4));
    SVUIC.iconImg = svServer.loadImageIcon(getClass().getResource("icons/graph.gif"), "system icon").getImage();
    Image myImg = svServer.loadImageIcon(getClass().getResource("icons/connect.gif"), "connect").getImage();
    add(connectBtn=new LatchButton("Connect", myImg));
    connectBtn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/fileopen.gif"), "file open").getImage();
    LatchButton btn = new LatchButton("Open", myImg);
    add(btn);
    btn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/bolt.gif"), "drawer").getImage();
    add(drawBtn=new LatchButton("Drawing", myImg));
    drawBtn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/editor.gif"), "editor").getImage();
    add(editBtn=new LatchButton("Editor", myImg));
    editBtn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/help.gif"), "help").getImage();
    add(helpBtn=new LatchButton("Guide", myImg));
    helpBtn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/recyc.gif"), "kill all").getImage();
    btn = new LatchButton("Kill All", myImg);
    add(btn);
    btn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/no.gif"), "check all").getImage();
    add(checkBtn=new LatchButton("Check All", myImg));
    myImg = svServer.loadImageIcon(getClass().getResource("icons/yes.gif"), "check all").getImage();
    // Check All gets a second image through addChangingImage, pairing the "no" icon with the "yes"
    // icon.
    checkBtn.addChangingImage(myImg);
    checkBtn.addActionListener(svServer);
    myImg = svServer.loadImageIcon(getClass().getResource("icons/exit.gif"), "exit").getImage();
    btn = new LatchButton("Exit", myImg);
    add(btn);
    btn.addActionListener(svServer);

    validate();
  }
}
