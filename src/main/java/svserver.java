/*
 * Runs the main server window: it reads a configuration, listens on a TCP port, and hands each
 * accepted client to its own ServerManager thread. The constructor builds two tabs (system buttons
 * and desktop control) above a status monitor, creates the shared static managers, and records
 * itself as the shared instance. main parses the command line, constructs the window, and calls
 * start, which runs the accept loop on a separate thread. Button events come back through
 * actionPerformed. Hover events only update the status line, while action events open tools or
 * delegate to the frame and collaboration managers.
 */
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Vector;

import sv.drawer.ShapeProperties;
import sv.kernel.ClipboardHandler;
import sv.kernel.FilterMenuHandler;
import sv.ui.SVUIC;
import sv.ui.SimpleMonitor;

class svserver extends Frame implements Runnable, ActionListener {
    
    Thread runner;
   
    /**
     * Assigned near the end of the constructor, so sharedInstance returns null until the first
     * svserver has been built.
     */
    static svserver instance;

    public	    Configuration configHandler;
    public static   FrameManager fmanager;
    public static   CollabManager cmanager;
    public static   MergeFilterHandler mergeHandler;
    public static   FilterMenuHandler menuHandler;
    public static   ClipboardHandler clipboard;
    public          DrawerUI dtool;
    public ShapeProperties shapes;
    public          DesktopControl controller;
    public          MainButtons mainb;
    SimpleMonitor monitor;
    JTabbedPane tabbedPane;

    // network connections...
    private static final int DEFAULT_PORT = 7654;
    private ServerSocket mainSock;
    /**
     * Static list of ServerManager threads. run appends to it and prunes finished ones, and Exit
     * stops each one that is still listed.
     */
    private static Vector conVec = new Vector(5,2);
    public int this_port = DEFAULT_PORT;

    public svserver(int port, String configFile) {
	super("NPAC Scivis Server");
	configHandler = new Configuration(configFile); // Read in configuration parameters.
	this_port = port;
	// If the port cannot be bound, a message is printed and construction continues. mainSock
	// stays null, the monitor says so instead of ready, and run then ends at its first accept.
	try {
	    mainSock = new ServerSocket(port);
	} catch(Exception e) {
	    System.err.println("\nCan't create system socket.");
	    System.err.println("You'd better choose another port and restart Scivis");
	}
	BorderLayout mainlayout = new BorderLayout();
	mainlayout.setVgap(3);
	setLayout(mainlayout);
	// Create tabbed pane.
	tabbedPane = new JTabbedPane();
	tabbedPane.setFont(new Font("Helvetica", Font.BOLD, 12));
	tabbedPane.addTab("System Menus", mainb = new MainButtons(this));
	tabbedPane.setSelectedIndex(0);
	tabbedPane.addTab("Desktop Control", controller = new DesktopControl(this));
	add("Center", tabbedPane);
	createTabListener();
	add("South", monitor = new SimpleMonitor());
	setResizable(false);

	// Create managers.
	fmanager = new FrameManager(this);
	cmanager = new CollabManager(this);
	clipboard = new ClipboardHandler();
	mergeHandler = new MergeFilterHandler(this);
	menuHandler = new FilterMenuHandler(configHandler.getMenuFile());
	shapes = new ShapeProperties();

	instance = this;

	setIconImage(SVUIC.iconImg);
	if(mainSock == null) message("Can't create system socket on port " + port, true);
	else message("Server is ready to port " + port, false);
    } 

    public void message(String msg, boolean error) {
	monitor.display(msg, error);
    }

    void createTabListener(){
	tabbedPane.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane)e.getSource();
		Component selected = pane.getComponentAt(pane.getSelectedIndex());
		if(selected == mainb) {
		    message("Scivis system tools and utilities.", false);
		} else if(selected == controller) {
		    message("Scivis desktop control.", false);
		}
	    }
	});
    }

    public static svserver sharedInstance() {
	return instance;
    }

    public ImageIcon loadImageIcon(URL imgUrl, String description) {
        return new ImageIcon(imgUrl, description);
    }

    public void actionPerformed(ActionEvent e) {
	String mode = e.getActionCommand();
	// An event whose id is Event.MOUSE_ENTER only shows a hint for the named button;
	// Event.ACTION_EVENT runs the command itself.
	if(e.getID() == Event.MOUSE_ENTER) {
	    if (mode.equals("Connect"))
		message("Connect to other server for collaboration.", false);
	    else if (mode.equals("Open"))
		message("Read data from a local file.", false);
	    else if (mode.equals("Drawing"))
		message("Invoke drawing tool.", false);
	    else if (mode.equals("Editor"))
		message("Invoke filter editor.", false);
	    else if (mode.equals("Guide"))
		message("Help and guide of this system.", false);
	    else if (mode.equals("Kill All"))
		message("Kill all visualization windows.", false);
	    else if (mode.equals("Check All"))
		message("Toggle to send command to all windows.", false);
	    else if (mode.equals("Exit"))
		message("Exit the system.", false);
	} else if(e.getID() == Event.ACTION_EVENT) {
	    if (mode.equals("Connect"))
		cmanager.clickedConnectButton();
	    else if (mode.equals("Open")) {
		FileDialog fileDlg = new FileDialog(this, "Open local data file", FileDialog.LOAD);
		fileDlg.show();
		String filename = fileDlg.getFile();
		// getFile returns null when the dialog is cancelled, and nothing is read in that case.
		if(filename == null) return;
		filename = fileDlg.getDirectory() + filename;
		DataInputStream in = null;
		try {
		    in = new DataInputStream(new BufferedInputStream(new FileInputStream(filename)));
		} catch(Exception e1) {
		    System.out.println("Can't find file " + filename + " ...");
		    return;
		}
		SVFileReader.readFromInput(this, in, 1);
	    } else if (mode.equals("Drawing")) {
		dtool = new DrawerUI(this);
		dtool.pack();
		dtool.show();
		fmanager.setDrawingMode(true);
		// Each launched tool disables the button that opened it, so this frame cannot open a
		// second copy from the same button.
		mainb.drawBtn.setEnabled(false);
	    } else if (mode.equals("Editor")) {
		Window ef = new FilterEditor(this);
		ef.pack();
		ef.show();
		mainb.editBtn.setEnabled(false);
	    } else if (mode.equals("Guide")) {
		HelpFrame helpFrame = new HelpFrame(this);
		helpFrame.setSize(560, 600);
		helpFrame.show();
		helpFrame.setInitialURL(getClass().getResource("helps/index.html"));
		mainb.helpBtn.setEnabled(false);
	    } else if (mode.equals("Kill All")) {
		fmanager.killAllFrames(true);
	    } else if (mode.equals("Check All")) {
		fmanager.clickedGlobalCheckButton(true);
	    } else if (mode.equals("Exit")) {
		// The collaboration manager is told first, then every connection thread is stopped, and
		// the process ends with status 1.
		cmanager.clickedExitButton();
	    // terminate network connections
		for(int i=0; i<conVec.size(); i++) {
		    ((ServerManager)conVec.elementAt(i)).stop();
		}
		dispose();
		System.exit(1);
	    }
	}
    }

    public void run() {
	Socket connsock;
	Thread tmp;

	try {
	    while(true) {
		// Blocks until a client connects; each connection gets its own ServerManager thread,
		// started before it is recorded.
		connsock = mainSock.accept();
		tmp = new ServerManager(connsock, this);
		tmp.start();
		conVec.addElement(tmp);
		// Dead threads are removed while scanning, and i-- keeps the next element from being
		// skipped: removing index 1 of [a, b, c] shifts c to index 1, which is checked next.
		for(int i=0; i<conVec.size(); i++) {
		    if(((ServerManager)conVec.elementAt(i)).isAlive() == false)
			conVec.removeElementAt(i--);
		}
	    }
	} catch(Exception e) {
	    System.err.println("Can't accept any connection from the client.");
	}
    }

    public void start() {
	runner = new Thread(this);
	runner.start();
    }

    public void stop() {
	if (runner != null) {
	    // Clears the reference after stopping so that a later start creates a fresh thread.
	    runner.stop();
	    runner = null;
	}
    }

    public static void main(String[] args) {
	int i, port = DEFAULT_PORT;
	String configFile = null;
	i = 0;
	try {
	    // Print warning of Java version.
	    String java_ver = System.getProperty("java.version");
	    if(java_ver.compareTo("1.1.2") < 0) {
		System.out.println("!!!WARNING: Scivis must be run with a 1.1.2 or higher version VM!!!");
	    }

	    // Only "-s <config file>" and "-p <port>" are recognised; arguments without a leading dash
	    // are skipped, and unknown dash options are ignored.
	    while(i < args.length) {
		if(!args[i].startsWith("-")) {
		    i++;
		    continue;
		}
		String arg = args[i++];
		if(arg.equals("-s")) {
		    configFile = args[i++];
		} else if(arg.equals("-p")) {
		    port = Integer.valueOf(args[i++]).intValue();
		}
	    }
	} catch(Exception e) {
	    port = DEFAULT_PORT;
	}
	
	if(configFile == null) {
	    System.out.println("\nNo configuration files are declared. Using defaults...");
	}
	svserver serv = new svserver(port, configFile);
	serv.setSize(320, 280);
	serv.show();
	serv.start(); // Start serv thread to accept connections.
	
	serv.validate();
	serv.repaint();
    }

    protected static final class AppCloser extends WindowAdapter {
	/**
	 * Empty, so a close request handled by this adapter does nothing.
	 */
	public void windowClosing(WindowEvent e) {
	}

	AppCloser() {
	}
    }
}
