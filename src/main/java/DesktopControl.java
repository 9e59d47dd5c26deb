/*
 * Panel holding a desktop overview canvas of the program's plot windows and handling its two popup
 * menus. One popup acts on the focused window; the other arranges all windows or restores hidden
 * ones. Stack and Tile fetch frames from svserver.fmanager in three lists, 1D, 2D and 3D, and walk
 * them in that order with one shared counter, skipping iconized frames. Per-frame commands are
 * forwarded to fmanager with a numeric action code. Hidden windows are kept in iconizedInfos
 * alongside items in the Show submenu; addItem fills both and clearIconvec empties both.
 */
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import sv.ui.SVUIC;

public class DesktopControl   extends JPanel
    implements ActionListener
{

    svserver      svServer;

    private DesktopCanvas	canvas;    
    PopupMenu   popup, ipop;
    Menu        iconMenu;
    DesktopInfo targetInfo;
    /**
     * When true, Tile also resizes each frame to its cell size minus 10 pixels.
     */
    public boolean         tileResize = false;

    public Rectangle        screenSize;

    DesktopControl (svserver svs) {
	
	svServer = svs;
	Dimension    size = getToolkit().getScreenSize();
	// Arrangement area: origin at 20,20 and 20 pixels narrower and shorter than the screen.
	screenSize = new Rectangle (20, 20, size.width-20, size.height-20);
	makeGUI ();
    }

    public void desktopRepaint () {
	canvas.repaint ();
    }


    public void desktopRepaint (boolean changefocus) {
	// The flag is not read; this version always clears the canvas focus before repainting.
	canvas.focusedInfo = null;
	canvas.repaint ();
    }

    /**
     * Hidden window infos in the order added; restoring one removes the first entry whose title
     * matches.
     */
    private Vector        iconizedInfos = new Vector();

    public void clearIconvec() {
	
	iconMenu.removeAll();
	iconizedInfos.removeAllElements();
    }


    public void addItem(DesktopInfo desktopInfo) {
	
	iconizedInfos.addElement(desktopInfo);

	MenuItem   mItem = new MenuItem (desktopInfo.title);
	mItem.addActionListener (this);
	iconMenu.add (mItem);
    }


    public void setTarget(DesktopInfo di) {
	
	targetInfo = di;
    }


    public void actionPerformed (ActionEvent event) {

	String     arg = event.getActionCommand();
	DesktopInfo dinfo;

	if (arg.equals ("Stack")) {
	    int xStart = screenSize.x;
	    int yStart = screenSize.y;

	    // Number of rows in the cascade, which steps 50 pixels down per row after 360 pixels are
	    // held back. A 1004-pixel area gives (1004-360)/50 = 12 rows; fewer than 2 aborts without
	    // moving anything.
	    int rowNum = (screenSize.height - 360) / 50;
	    if (rowNum < 2) {
		System.out.println ("Too small screen size to stack ...");
		return;
	    }
	    
	    int plot1NUM = svserver.fmanager.get1dvecSize();
	    int plot2NUM = svserver.fmanager.get2dvecSize();
	    int plot3NUM = svserver.fmanager.get3dvecSize();
	    int plotAllNum = 0;
	    
	    for (int i =0; i < plot1NUM; i++) {
		GFPlane   gf1 = svserver.fmanager.get1dFrame (i);
		if (! gf1.isIconized ()) {
		    int j = plotAllNum / rowNum;
		    int i1 = plotAllNum % rowNum;
		    // Frame n goes to cascade n / rowNum, each 200 pixels to the right of the last, and to
		    // row n % rowNum, stepping 30 right and 50 down. With 12 rows the 13th frame (n = 12)
		    // starts a new cascade 200 pixels right, in the top row.
		    gf1.setLocation (xStart + j*200 + i1*30, yStart + i1 * 50);
		    gf1.validate ();
		    gf1.pack ();
		    plotAllNum ++;
		}
	    }

	    for (int i =0; i < plot2NUM; i++) {
		GFrame2D   gf2 = svserver.fmanager.get2dFrame (i);
		if (! gf2.isIconized ()) {
		    int j = plotAllNum / rowNum;
		    int i1 = plotAllNum % rowNum;
		    gf2.setLocation (xStart + j*200 + i1*30, yStart + i1 * 50);
		    gf2.validate ();
		    gf2.pack ();
		    plotAllNum ++;
		}
	    }
	    
	    for (int i =0; i < plot3NUM; i++) {
		GFrame3D   gf3 = svserver.fmanager.get3dFrame (i);
		if (! gf3.isIconized ()) {
		    int j = plotAllNum / rowNum;
		    int i1 = plotAllNum % rowNum;
		    gf3.setLocation (xStart + j * 200 + i1 * 30, yStart + i1 * 50);
		    gf3.validate ();
		    gf3.pack ();
		    plotAllNum ++;
		}
	    }

	    canvas.repaint ();
	    return;

	} // END of  'STACK'...........................................	
	
	if (arg.equals ("Tile")) {
	    int  Rows = 0;
	    int  Columns = 0;

	    int plot1NUM = svserver.fmanager.get1dvecSize();
	    int plot2NUM = svserver.fmanager.get2dvecSize();
	    int plot3NUM = svserver.fmanager.get3dvecSize();
	    
	    int plotTotal = 0;

	    for (int i = 0; i < plot1NUM; i++) {
		GFPlane   gf1 = svserver.fmanager.get1dFrame (i);
		if (!gf1.isIconized())
		    plotTotal++;
	    }

	    for (int i = 0; i < plot2NUM; i++) {
		GFrame2D   gf2 = svserver.fmanager.get2dFrame (i);
		if (!gf2.isIconized())
		    plotTotal++;
	    }
	    
	    for (int i = 0; i < plot3NUM; i++) {
		GFrame3D   gf3 = svserver.fmanager.get3dFrame (i);
		if (!gf3.isIconized())
		    plotTotal++;
	    }
	    
	    // Only visible frames are counted, so iconized ones take no cell. The first returned entry
	    // is used as the column count, the second as the row count.
	    int[]   form = tileFormation (plotTotal);
	    Columns = form[0];
	    Rows = form[1];

	    int width = screenSize.width / Columns;
	    int height = screenSize.height / Rows;
	    
	    int plotAllNum = 0;
	    
	    for (int i = 0; i < plot1NUM; i++) {
		GFPlane   gf1 = svserver.fmanager.get1dFrame (i);
		if (! gf1.isIconized ()) {
		    // Cells fill row by row: frame n sits in row n / Columns and column n % Columns, e.g.
		    // the fifth frame (n = 4) of a 3-column grid lands in row 1, column 1.
		    int j = plotAllNum / Columns;
		    int i1 = plotAllNum - j * Columns;
		    if (tileResize)
			gf1.setSize (width-10, height-10);
		    gf1.setLocation (width * i1 + screenSize.x, height * j + screenSize.y);
		    gf1.validate ();
		    if (!tileResize)
			gf1.pack();
		    plotAllNum ++;
		}
	    }

	    for (int i = 0; i < plot2NUM; i++) {
		GFrame2D   gf2 = svserver.fmanager.get2dFrame (i);
		if (! gf2.isIconized ()) {
		    int j = plotAllNum / Columns;
		    int i1 = plotAllNum - j * Columns;
		    if (tileResize)
			gf2.setSize (width-10, height-10);
		    gf2.setLocation (width * i1 + screenSize.x, height * j + screenSize.y);
		    gf2.validate ();
		    if (!tileResize)
			gf2.pack();
		    plotAllNum ++;
		}
	    }
	    
	    for (int i = 0; i < plot3NUM; i++) {
		GFrame3D   gf3 = svserver.fmanager.get3dFrame (i);
		if (! gf3.isIconized ()) {
		    int j = plotAllNum / Columns;
		    int i1 = plotAllNum - j * Columns;
		    if (tileResize)
			gf3.setSize (width - 10, height - 10);
		    gf3.setLocation (width * i1 + screenSize.x, height * j + screenSize.y);
		    gf3.validate ();
		    if (!tileResize)
			gf3.pack();
		    plotAllNum ++;
		}
	    }
	    
	    canvas.repaint ();
	    return;
	} // END of  'TILE'.............................................


	// Frame commands act on the frame the canvas has focused, chosen by its dim; a dim without a
	// matching non-null frame ends with no action. Icon-menu titles are looked up only when
	// nothing is focused.
	if (canvas.focusedInfo != null) {
	    dinfo = canvas.focusedInfo;
	    
	    if ((dinfo.dim == 1) && (dinfo.gf1d != null)) {   // 1D
		if (arg.equals("Animate")) {
		    svserver.fmanager.action1d (dinfo.gf1d, 108, null, true);
		    return;
		}

		if (arg.equals("Stop")) {
		    dinfo.gf1d.doStop();
		    // Stop halts the frame locally, then reports its current time to fmanager as a
		    // one-element string array.
		    String[] time = new String [1];
		    time[0] = String.valueOf(dinfo.gf1d.currentTime);
		    svserver.fmanager.action1d (dinfo.gf1d, 109, time, true);
		    return;
		}
		
		if (arg.equals("Next")) {
		    svserver.fmanager.action1d (dinfo.gf1d, 110, null, true);
		    return;
		}
		
		if (arg.equals("Previous")) {
		    svserver.fmanager.action1d (dinfo.gf1d, 111, null, true);
		    return;
		}
		
		if (arg.equals("Hide")) {
		    dinfo.gf1d.setVisible (false);
		    return;
		}
		
		if (arg.equals("Kill")) {
		    svserver.fmanager.action1d (dinfo.gf1d, 103, null, true);
		    return;
		}
		
	    } else if ((dinfo.dim == 2) && (dinfo.gf2d != null)) {    // 2D
		if (arg.equals("Animate")) {
		    svserver.fmanager.action2d (dinfo.gf2d, 108, null, true);
		    return;
		}
		if (arg.equals("Stop")) {
		    dinfo.gf2d.doStop();
		    String[] time = new String [1];
		    time[0] = String.valueOf(dinfo.gf2d.currentTime);
		    svserver.fmanager.action2d (dinfo.gf2d, 109, time, true);
		    return;
		}
		if (arg.equals("Next")) {
		    svserver.fmanager.action2d (dinfo.gf2d, 110, null, true);
		    return;
		}
		
		if (arg.equals("Previous")) {
		    svserver.fmanager.action2d (dinfo.gf2d, 111, null, true);
		    return;
		}
		
		if (arg.equals("Hide")) {
		    dinfo.gf2d.setVisible (false);
		    return;
		}

		if (arg.equals("Kill")) {
		    svserver.fmanager.action2d (dinfo.gf2d, 103, null, true);
		    return;
		}
		
	    } else if ((dinfo.dim == 3) && (dinfo.gf3d != null)) {   // 3D
		if (arg.equals("Animate")) {
		    svserver.fmanager.action3d (dinfo.gf3d, 108, null, true);
		    return;
		}
		if (arg.equals("Stop")) {
		    dinfo.gf3d.doStop();
		    String[] time = new String [1];
		    time[0] = String.valueOf(dinfo.gf3d.currentTime);
		    svserver.fmanager.action3d (dinfo.gf3d, 109, time, true);
		    return;
		}
		if (arg.equals("Next")) {
		    svserver.fmanager.action3d (dinfo.gf3d, 110, null, true);
		    return;
		}
		
		if (arg.equals("Previous")) {
		    svserver.fmanager.action3d (dinfo.gf3d, 111, null, true);
		    return;
		}
		
		if (arg.equals("Hide")) {
		    dinfo.gf3d.setVisible (false);
		    return;
		}
		
		if (arg.equals("Kill")) {
		    svserver.fmanager.action3d (dinfo.gf3d, 103, null, true);
		    return;
		}	    
		
	    } else      // empty Frame
		return;    


	} else {      
	    // Show iconized Info from IconMenu................
	    
	    String         label;
	    
	    // Any other command is taken as the title of a hidden window chosen from the Show menu,
	    // and is acted on only if a menu item carries exactly that label.
	    int size = iconMenu.getItemCount();
	    
	    for (int i = 0; i < size; i++) {
		
		label = iconMenu.getItem(i).getLabel();
		
		if (label.equals (arg)) {
		    
		    for (int id = 0; id < iconizedInfos.size(); id++) {
			dinfo = (DesktopInfo)iconizedInfos.elementAt(id);
			if (dinfo.title.equals(arg)) {
			    if (dinfo.dim == 1)
				dinfo.gf1d.setVisible (true);
			    else if (dinfo.dim == 2)
				dinfo.gf2d.setVisible (true);
			    else if (dinfo.dim == 3)
				dinfo.gf3d.setVisible (true);

			    // Only the first info with this title is made visible and dropped from the list;
			    // its menu item stays in iconMenu.
			    iconizedInfos.removeElementAt(id);
			    break;
			}
		    }
		    
		    canvas.repaint ();
		    break;
		}

	    }
	    return;
	}

    } // END of ActionEvent
    

    
    private void makeGUI() {
	
	setBorder (SVUIC.systemBorder);
	setLayout(new BorderLayout());
	add ("Center", canvas = new DesktopCanvas (this, svServer));

	popup = new PopupMenu ("Activated:");
	
	MenuItem mi1 = new MenuItem ("Animate");
	mi1.addActionListener (this);
	popup.add (mi1);

	MenuItem mi2 = new MenuItem ("Stop");
	mi2.addActionListener (this);
	popup.add (mi2);
	
	MenuItem mi3 = new MenuItem ("Next");
	mi3.addActionListener (this);
	popup.add (mi3);
	
	MenuItem mi4 = new MenuItem ("Previous");
	mi4.addActionListener (this);
	popup.add (mi4);

	popup.addSeparator ();

	MenuItem mi5 = new MenuItem ("Hide");
	mi5.addActionListener (this);
	popup.add (mi5);
	
	MenuItem mi6 = new MenuItem ("Kill");
	mi6.addActionListener (this);
	popup.add (mi6);
	
	ipop = new PopupMenu ("Desktop:");

	MenuItem mi7 = new MenuItem ("Stack");
	mi7.addActionListener (this);
	ipop.add (mi7);

	MenuItem mi8 = new MenuItem ("Tile");
	mi8.addActionListener (this);
	ipop.add (mi8);

	ipop.addSeparator();

	iconMenu = new Menu ("Show");
	ipop.add (iconMenu);
	
	// Both popups are attached to this panel so they can be shown over it.
	add (popup);
	add (ipop);
	validate();
    }


    // smallest grid (columns x rows) holding num frames
    private int[]  tileFormation (int num) {
	// Grows the grid from 2 by 1, adding to the second count when the two differ and to the first
	// when they are equal. It returns {row, column} once their product holds num: 1–2 frames give
	// {2,1}, 3–4 {2,2}, 5–6 {3,2} and 7–9 {3,3}. Zero or negative num returns {2,1}, so the
	// caller's divisions never see zero.
	int   count = 1;
	int   row = 2, column = 1;
	boolean done = false;
	
	int[]   reX = new int [2];
	reX[0] = 1;
	reX[1] = 1;
	
	while (!done) {
	    count = column * row;
	    if (num <= count) {
		reX[0] = row;
		reX[1] = column;
		done = true;
		break;
	    } else {
		if (row == column) {
		    row += 1;
		} else {
		    column += 1;
		}
	    }
	}
	
	return reX;
    }

}
