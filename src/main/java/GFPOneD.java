/*
 * Builds a plot window for one-dimensional data sets and reacts to its menus. The constructor
 * places a drawing canvas and a status monitor in the frame and prepares red, green and blue color
 * tables from a colormap file or from default splines. Menu items carry numeric codes through
 * CSPlane listeners, and the same numbers appear as the cases handled in doWork, doAction_1
 * (on/off toggles passed as the string "true") and doAction_2 (string arguments parsed as
 * integers). Every handler reads and writes the shared config, dataSetVector and menu item fields,
 * so each menu item's state and its config flag are set together. writeToFile saves the frame's
 * title, settings and every data set in a length-prefixed binary layout.
 */
import javax.swing.JColorChooser;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import sv.drawer.DrawHandle;
import sv.kernel.DSPlane;
import sv.kernel.DataSet;
import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.TimeData1D;
import sv.kernel.TimeData2D;
import sv.ui.SimpleMonitor;
import sv.util.MenuInfo;
import sv.util.NewtonMethod;

/**
 * Frame holding one or more DataSet1D objects in dataSetVector; most state (config, color tables,
 * menu fields) is inherited from GFPlane.
 */
class GFPOneD extends GFPlane {

    /**
     * The superclass constructor must run first, because the canvas and draw handle below read
     * timeArr, currentTime and DHV that it provides.
     */
    public GFPOneD(String id, DataSet1D source, CPlane frameconfig, svserver ls) {

        // id is a title of the window
        super( id, source, frameconfig, ls );
        setLayout( new BorderLayout() );
        canvas = new GCPOneD( this );
        // The draw handle is sized from the canvas just created, so the canvas must exist before
        // this line; it is also registered in DHV so it can be saved later by writeToFile through
        // getDHVString.
        canvas.dh  = new DrawHandle( timeArr[currentTime],canvas.getSize());
       	DHV.addElement( canvas.dh );
        boolean flag = false;
        if( frameconfig.colormap != null ){
        	// readColorMap returns false when the file cannot be used, in which case the default
        	// splines below are built instead.
        	flag = readColorMap( frameconfig.colormap );
            if( flag ){
                // sample the splines into clamped 0..1 color tables
                for( int i=0; i<101; i++ ){
                    // Each spline is sampled at 101 evenly spaced points from 0 to 1, e.g. i = 25
                    // gives x = 0.25. Results outside 0..1 are clamped, so 1.2 becomes 1.0 and
                    // -0.1 becomes 0.
                    float temp = rspline.computePoint( (float) i/100 );
                    if( temp > 1.0f || temp < 0 ){
                        if( temp > 1.0f ) temp = 1.0f;
                        else temp = 0;
                    }
                    rcolors[i] = temp;
                    temp = gspline.computePoint( (float) i/100 );
                    if( temp > 1.0f || temp < 0 ){
                        if( temp > 1.0f ) temp = 1.0f;
                        else temp = 0;
                    }
                    gcolors[i] = temp;
                    temp = bspline.computePoint( (float) i/100 );
                     if( temp > 1.0f || temp < 0 ){
                        if( temp > 1.0f ) temp = 1.0f;
                        else temp = 0;
                    }
                   bcolors[i] = temp;
                }
            }
	 }
	// Fallback palette with knots at 0, 0.25, 0.5, 0.75 and 1: red rises from 0 to 1 at the middle
	// and falls back, green stays at 0.5, and blue is 1 at both ends and 0 in the middle. The h, s
	// and l splines reuse the red, green and blue knot values.
	if( frameconfig.colormap ==null || !flag ){
        float[] xa = {0, 0.25f, 0.5f, 0.75f, 1};
        float[] ya = {0, 0.5f, 1.0f, 0.5f, 0};
        rspline = new NewtonMethod( xa, ya );
        hspline = new NewtonMethod( xa, ya );
        for(int i=0;i<5;i++) ya[i] = 0.5f;
        gspline = new NewtonMethod( xa, ya );
        sspline = new NewtonMethod( xa, ya );
        ya[0] = 1.0f; ya[1] = 0.5f; ya[2] = 0; ya[3] = 0.5f; ya[4] = 1.0f;
        bspline = new NewtonMethod( xa, ya );
        lspline = new NewtonMethod( xa, ya );
      }
		// Canvas fills the center and the monitor sits along the bottom; the monitor must exist
		// before display is called on it.
		add("Center",canvas);
        monitor = new SimpleMonitor();
		add("South",monitor);
		monitor.display( source.getTitle()+" created.", false );
	}

    /**
     * The superclass handles its codes first; the cases here add the 1D-specific actions and
     * ignore any other id.
     */
    public void doWork( int id, String name ){
        super.doWork( id, name );
        // Join: each 1D data set becomes one TimeData2D whose points are all its time steps laid
        // end to end. For a set with two steps of 3 and 4 points, c = 7; entries 0..2 of f3 hold
        // the first step's time and entries 3..6 the second's.
        if( id == 4 ){ // join 
            int s = 0;
            float[] tmp1,tmp2;
            float[] f1,f2,f3;
            int c= 0;
            TimeData2D td;
            Vector tV = new Vector();
            DataSet2D combined;
            String newtitle = null;
            try{
                Enumeration e = dataSetVector.elements();
                
                while( e.hasMoreElements() ){
                    DataSet1D d = (DataSet1D)( e.nextElement() );
                    // First pass counts the total number of points over all time steps, so the
                    // three arrays can be sized exactly.
                    for(int i=0; i<d.getnoOfTime(); i++ )
                        c += d.timeData[i].getxArr().length;
                    f1 = new float[c];
                    f2 = new float[c];
                    f3 = new float[c];
                    for(int i=0; i<d.getnoOfTime(); i++ ){
                        tmp1 = d.timeData[i].getxArr();
                        tmp2 = d.timeData[i].getyArr(); // y
                        System.arraycopy( tmp1, 0, f1, s, tmp1.length );
                        // The y values are copied using the x array's length, so each time step's
                        // y array must be at least as long as its x array.
                        System.arraycopy( tmp2, 0, f2, s, tmp1.length );
                        for(int j=0; j<tmp1.length; j++ )
                            f3[j+s] = d.timeData[i].getTime(); // time
                        s += tmp1.length;
                    }
                    // newtitle is overwritten on each pass, so the combined set takes the title of
                    // the last data set in the vector.
                    newtitle = "Added: "+d.getTitle();
                    // Arguments are x, then the time column, then the y column, which matches the
                    // TIME and Y axis labels set below.
                    td = new TimeData2D( 0.0f,s,f1,f3,f2);
                    // Resetting the offset and count is what lets the next data set start filling
                    // fresh arrays from index 0.
                    s = 0;
                    c = 0;
                    tV.addElement( td );
                }
            }catch( Exception ol ){
              // Any exception while building the arrays abandons the join without registering
              // anything.
              System.out.println("Out of memory to perform action ..."); return;
            }

            combined = new DataSet2D( newtitle, tV );
    		// The combined set is registered as a new frame, then looked up again by the returned
    		// key so its axis labels can be set; it is sent to other clients only when stealth
    		// mode is off.
    		long key = svserver.fmanager.register( combined, 
                                                   -1L, null );
	    	GFrame2D g2d = (GFrame2D) svserver.fmanager.getGFrame( key );
		    g2d.config.yLabel = "TIME";
		    g2d.config.zLabel = "Y";
            if( !stealthMode )
                svserver.cmanager.broadcastDataSet( combined, key );
        }else if( id == 16 ){ //change legends
            // Collects title, line color and marker type per data set into parallel arrays in
            // vector order; doLegendChange later reads changes back in that same order.
            int len = dataSetVector.size();
            String[] temptitle = new String[len];
            Color[] tempcolor = new Color[len];
            int[] tempint = new int[len];
            int count = 0;
            Enumeration e = dataSetVector.elements();
            while( e.hasMoreElements() ){
                DataSet1D d = (DataSet1D)( e.nextElement() );
                temptitle[count] = d.getTitle();
                tempcolor[count] = d.getLineColor();
                tempint[count] = d.getMarkerType();
                count++;
            }//while
            new LegendChange( this,temptitle,tempcolor,tempint ).show();
        }else if( id == 15 ){ // move legend 
            ( (GCPOneD)canvas ).isLegendMove = true;
            canvas.repaint();
        }else if( id == 19 ){ // move labels
            // Sets the canvas label-move state so the next repaint starts label dragging.
            canvas.isLabelMove = 3;
            canvas.repaint();
        }
    }// doWork

    /**
     * Any value other than the exact string "true" is treated as false. Each case sets the menu
     * item first and then copies its state into config, so the two stay equal.
     */
    public void doAction_1( int id, String info ){
        boolean flag;
        if( info.equals( "true" ) ) flag = true;
        else flag = false;

        switch (id) {
            case 1:  // line
                lineMI.setState( flag );
                config.connect_point = lineMI.getState();
                break;
            case 2: // label
                labelMI.setState( flag );
                config.display_label = labelMI.getState();
                // Change Labels and Move Labels are only usable while labels are shown.
                if( config.display_label ) {
                    clabelMI.setEnabled( true);
                    labelmMI.setEnabled( true);
                }else{
                    clabelMI.setEnabled( false);
                    labelmMI.setEnabled( false );
                }
                canvas.changeNotify();
                break;
            case 3:  // tick
                tickerMI.setState( flag );
                config.tickmark = tickerMI.getState();
                if( config.tickmark ) ctickerMI.setEnabled( true);
                else ctickerMI.setEnabled( false);
                canvas.changeNotify();
                break;
            // Recomputes every time step's colors from the current color model and tables. When
            // the item is turned off, the previously computed colors are left unchanged.
            case 5:  // color - by - amr
                amrMI.setState( flag );
                if( amrMI.getState() ){
                    DataSet1D temp;
                    Enumeration e = dataSetVector.elements();
                    while( e.hasMoreElements() ){
                        temp = (DataSet1D)( e.nextElement() );
                        for(int i=0;i<temp.getnoOfTime(); i++ ){
                            ( (TimeData1D) temp.timeData[i]).calcAMRColor(
                                colorModel, 
                                rcolors,
                                gcolors,
                                bcolors,
                                hcolors,
                                scolors,
                                lcolors );
                        }//for
                    }//while
                }//if
                config.amr = amrMI.getState();
                // The three color modes exclude one another: turning this one on clears the info
                // and by-set items and flags.
                if( config.amr ) {
                    cinfoMI.setState( false);
                    config.color_by_info = cinfoMI.getState();
                    csetMI.setState( false);
                    config.color_by_set = csetMI.getState();
                }
                break;
            case 14:  // legend
                legendMI.setState( flag );
                config.display_legend = legendMI.getState();
                // Move Legends is enabled and disabled together with the legend display.
                lmoveMI.setEnabled( flag); // change "move legends" menuitem.
                if( config.display_legend ){
                    clegendMI.setEnabled( true);
                } else{
                    clegendMI.setEnabled(false);
                }
                canvas.changeNotify();
                break;
            case 21:  // color - by - info
                cinfoMI.setState( flag);
                if( cinfoMI.getState() ){
                    DataSet1D temp;
                    Enumeration e = dataSetVector.elements();
                    while( e.hasMoreElements() ){
                        temp = (DataSet1D)( e.nextElement() );
                        for(int i=0;i<temp.getnoOfTime(); i++ ){
                           (( TimeData1D )temp.timeData[i] ).calcColorByInfo(
                                colorModel,
                                rcolors,
                                gcolors,
                                bcolors,
                                hcolors,
                                scolors,
                                lcolors);
                        }//for
                    }//while
                } // all timedatas have changed ...
                config.color_by_info = cinfoMI.getState();
                if( config.color_by_info ){
                    amrMI.setState( false);
                    config.amr = amrMI.getState();
                    csetMI.setState( false);
                    config.color_by_set = csetMI.getState();
                }
                break;
            case 22: // color by set
                csetMI.setState( flag);
                // This local palette hides the bcolors color table for the rest of this case. Data
                // sets past the eighth are drawn in black, so with 10 sets the 9th and 10th are
                // black.
                Color[] bcolors = { Color.red, Color.blue, Color.magenta,
                                    Color.orange, Color.green, Color.pink,
                                    Color.yellow, Color.cyan    };
                Color[] colors = new Color[dataSetVector.size()];
                for(int i=0; i<colors.length; i++){
                  if( i<bcolors.length ) colors[i] = bcolors[i];
                  else colors[i] = Color.black;
                }
                int tempi = 0;
                if( csetMI.getState() ){
                    Enumeration e = dataSetVector.elements();
                    while( e.hasMoreElements() ){
                       (( DataSet1D)( e.nextElement() ) ).setLineColor( colors[tempi++] );
                    }//while
                }//if
                config.color_by_set = csetMI.getState();
                if( config.color_by_set ){
                    amrMI.setState( false);
                    config.amr = amrMI.getState();
                    cinfoMI.setState( false);
                    config.color_by_info = cinfoMI.getState();
             	}
                break;
            case 107: // global minmax
                checkMI.setState( flag);
                config.global_mode = flag;
                globalFlag = checkMI.getState();
                // The global range is recomputed only when switching on, but the canvas always
                // receives the current min/max from getMinMax.
                if( globalFlag ) calcGlobalMinMax();
                canvas.minmaxArr = getMinMax();
                break;
            case 114: // display time
                timeMI.setState( flag);
                config.display_time = timeMI.getState();
                break;
            case 117: // filter mode 
                // Overlay and discard are kept opposite: enabling one disables the other and
                // disabling one enables the other.
                overlayMI.setState( flag);
                config.overlay_mode = overlayMI.getState();
                if( config.overlay_mode ){
                    monitor.display( "Filter overlay mode is on.", true);
                    discardMI.setState( false);
                }else{ 
                    monitor.display( "Filter overlay mode is off.", true);
                    discardMI.setState( true);
                }
                config.discard_mode = discardMI.getState();
                // Filter-mode cases return here so they do not trigger the repaint at the end of
                // the switch.
                return;
            case 123: // discard mode
                discardMI.setState( flag);
                config.discard_mode = discardMI.getState();
                if( config.discard_mode ) {
                    monitor.display( "Filter discard mode is on.", true);
                    overlayMI.setState( false);
                }else{
                    monitor.display( "Filter discard mode is off.", true);
                    overlayMI.setState( true);
                }
                config.overlay_mode = overlayMI.getState();
                return;
        }//switch
        // Reached by every case except 117 and 123, and also by unlisted ids, which only repaint.
        canvas.repaint();

    }

    /**
     * Arguments arrive as strings and are parsed with Integer.valueOf, so a non-numeric or missing
     * entry throws out of this method before the repaint.
     */
    public void doAction_2( int id, String args[] ){
        switch( id ){
            case 15: // legendMove
                int a1 = Integer.valueOf( args[0] ).intValue();
                int a2 = Integer.valueOf( args[1] ).intValue();
                int a3 = Integer.valueOf( args[2] ).intValue();
                int a4 = Integer.valueOf( args[3] ).intValue();
                // The four integers are x, y, width and height of the new legend rectangle.
                config.legendRect = new Rectangle( a1,a2,a3,a4 );
                break;
            case 17: // tickmark setting
                int[] iarr = new int[10];
                // Tick settings need 12 arguments: ten integers followed by two booleans at
                // indexes 10 and 11, each true only for "true".
                for(int i=0;i<10;i++) iarr[i] = Integer.valueOf( args[i] ).intValue();
                boolean[] barr = new boolean[2];
                if( args[10].equals( "true" ) ) barr[0] = true;
                else barr[0] = false;
                if( args[11].equals( "true" ) ) barr[1] = true;
                else barr[1] = false;
                canvas.axis.setSetting( iarr, barr );
                break;
            case 18: // resize drawing area
                int b1 = Integer.valueOf( args[0] ).intValue();
                int b2 = Integer.valueOf( args[1] ).intValue();
                int b3 = Integer.valueOf( args[2] ).intValue();
                int b4 = Integer.valueOf( args[3] ).intValue();
                // New plot drawing area given as x, y, width and height.
                canvas.setPDA( new Rectangle( b1,b2,b3,b4 ) );
                break;
            case 19: // labelmove
                config.xLabelPoint.x = Integer.valueOf( args[0] ).intValue();
                config.xLabelPoint.y = Integer.valueOf( args[1] ).intValue();
                config.yLabelPoint.x = Integer.valueOf( args[2] ).intValue();
                config.yLabelPoint.y = Integer.valueOf( args[3] ).intValue();

                break;
            case 115: // Background color setting
                int r = Integer.valueOf( args[0] ).intValue();
                int g = Integer.valueOf( args[1] ).intValue();
                int b = Integer.valueOf( args[2] ).intValue();
                // Each channel must be in 0..255 or the Color constructor throws.
                config.bgColor = new Color( r,g,b );
                break;
            default: 
        }//switch
        canvas.repaint();            

    }

    /**
     * After the superclass updates the color model and tables, stored colors are recomputed only
     * for the by-AMR or by-info mode; AMR wins if both flags are set, and by-set colors are left
     * alone.
     */
    public void setColorMap( String[] args ){
        super.setColorMap( args );

        DataSet1D temp;
        Enumeration e = dataSetVector.elements();
         while( e.hasMoreElements() ){
             temp = (DataSet1D)( e.nextElement() );
             for(int i=0;i<temp.getnoOfTime(); i++ ){
                if( config.amr )
		           ( (TimeData1D)temp.timeData[i] ).calcAMRColor(
                                colorModel,
                                rcolors,
                                gcolors,
                                bcolors,
                                hcolors,
                                scolors,
                                lcolors);
                else if( config.color_by_info )
		           ( (TimeData1D)temp.timeData[i] ).calcColorByInfo(
                                colorModel,
                                rcolors,
                                gcolors,
                                bcolors,
                                hcolors,
                                scolors,
                                lcolors);
             }//for
          }//while
         canvas.repaint();
    }// setColorMap

    /**
     * Expects three strings per data set in vector order: title, an integer RGB color and a marker
     * type. With 2 data sets at least 6 entries are needed; fewer returns without changing
     * anything.
     */
    public void doLegendChange( String[] args ) {
		if( args.length < dataSetVector.size()*3 ) return; 
		int count = 0;
		Enumeration e = dataSetVector.elements();
		while( e.hasMoreElements() ){
			DataSet dp = (DSPlane) e.nextElement(); 
	 	    (dp).setTitle( args[count] );
	  		count++;
	    	int t = Integer.valueOf( args[count] ).intValue();
	    	count++;
	    	( (DataSet1D) dp ).setLineColor( new Color(t) );
	    	( (DataSet1D) dp ).setMarkerType( Integer.valueOf(args[count]).intValue() );
	    	count++;
		}
		canvas.repaint();
    }

    /**
     * File layout, each string stored as an int byte length followed by its bytes: type 1, frame
     * title, config settings, draw-handle string (or a single 0), number of data sets, then for
     * each set its title, its time step count and every time step written by sendingData.
     */
    public void writeToFile( String filename ){
        DataOutputStream dos = null;
  	    byte[] bytes;
        int fileType = 1;
        int size = dataSetVector.size();
        try{
          dos = new DataOutputStream( new BufferedOutputStream( new FileOutputStream( filename ) ) );  
        }catch( Exception e ){ System.out.println( "File writing error(1d NORMAL) ..." );
          // If the file cannot be opened the error is only printed to the console and nothing is
          // written.
          return; 
        }
          
 	    try{
            dos.writeInt( fileType );
            // getBytes uses the platform default charset, so reading the file back relies on the
            // same charset.
            byte[] title = frameTitle.getBytes();
            dos.writeInt( title.length );
            dos.write( title, 0, title.length );
            bytes = config.getFileSettings().getBytes();
            dos.writeInt( bytes.length );
            dos.write( bytes, 0, bytes.length );
            if( getDHVString() != null ){
                bytes = getDHVString().getBytes();
                dos.writeInt( bytes.length );
                dos.write( bytes, 0, bytes.length );
            }else
			    dos.writeInt( 0 );  // no DH.
			dos.writeInt( size );
    		DataSet1D dl;
     	    for(int i=0;i<size;i++){
    			dl = ( (DataSet1D)dataSetVector.elementAt(i) );
    			title = dl.getTitle().getBytes();
    			dos.writeInt( title.length );
    			dos.write( title, 0, title.length );
                int len = dl.timeData.length;
                dos.writeInt( len );
      			for( int k=0; k<len; k++) dl.timeData[k].sendingData( dos );
    		}
    		// Closing flushes the buffered stream; until this point the data may not have reached
    		// the file.
    		dos.close();
        }catch( Exception e ){ System.out.println( "Can't write the 1d data to a file ..." ); 
          try{ dos.close(); }catch( Exception ce ){}
          // On a write failure the partly written file is deleted so no truncated file is left
          // behind, and the error is shown in the monitor.
          new File( filename ).delete();
          monitor.display( "Can't write " + filename + " ...", true );
        }  
    } // writeToFile

    /**
     * Move Legends item; kept as a field so doAction_1 case 14 can enable it in step with the
     * legend display.
     */
    private MenuItem lmoveMI;

    /**
     * Each checkbox starts from the matching config flag, and dependent items start enabled or
     * disabled to match, as doAction_1 later keeps them.
     */
    protected void makeMenu(){
		MenuBar mb = new MenuBar();
		// Codes for the dynamic filter items start after 1000 and are handed out with ++count, so
		// the first such item gets 1001 and later ones follow in build order.
		int count = 1000; // for 'free' menu item.
		Menu menu = new Menu( "File" );
		addMI( "Save as ...", menu, new CSPlane( this, 100 ) ); 
		addMI( "Print", menu, new CSPlane( this, 101 ) );
		addMI( "GIF Sequences", menu, new CSPlane( this, 102) );
		menu.addSeparator();
		addMI( "Quit C-q", menu, new CSPlane( this, 103 ) );
		mb.add(menu);

  		menu = new Menu("Edit");
		addMI( "Cut", menu, new CSPlane( this, 104) ); 
		addMI( "Copy", menu, new CSPlane( this, 105) );
		addMI( "Paste", menu, new CSPlane( this, 106) );
		mb.add(menu);
	
	    menu = new Menu( "View" );
		Menu subMenu = new Menu( "Colors" );
		amrMI = new CheckboxMenuItem( "By AMR" );
        CSPlane tempCSP = new CSPlane( this, 5 );
		amrMI.addItemListener( tempCSP );
		amrMI.setState( config.amr );
	  	subMenu.add( amrMI );
        cinfoMI = new CheckboxMenuItem( "By Color Info" );
        tempCSP = new CSPlane( this, 21 );
		cinfoMI.addItemListener( tempCSP );
		cinfoMI.setState( config.color_by_info );
	  	subMenu.add( cinfoMI );
        csetMI = new CheckboxMenuItem( "By Data Set" );
        tempCSP = new CSPlane( this, 22 );
		csetMI.addItemListener( tempCSP );
		csetMI.setState( config.color_by_set );
		subMenu.add( csetMI );
		addMI( "Colormap Editor", subMenu, new CSPlane( this, 20) );
        MenuItem tempMI = new MenuItem( "Background Color" );
        tempMI.addActionListener( new java.awt.event.ActionListener(){
            public void actionPerformed( ActionEvent e ){
                // showDialog returns null when the dialog is cancelled, which leaves the
                // background unchanged.
                Color tempC = JColorChooser.showDialog( GFPOneD.this, "Background Color", GFPOneD.this.config.bgColor );
                if( tempC == null ) return;
                String[] args = { String.valueOf( tempC.getRed() ), String.valueOf( tempC.getGreen() ), String.valueOf( tempC.getBlue() ) };
                // The chosen color is sent as three decimal strings under code 115, the same code
                // doAction_2 parses into config.bgColor.
                svserver.fmanager.action1d( GFPOneD.this, 115, args, true );
            }
        });
        subMenu.add( tempMI );
		menu.add( subMenu );
		lineMI = new CheckboxMenuItem( "Connect Points" );
        tempCSP = new CSPlane( this, 1 );
		lineMI.addItemListener( tempCSP );
		lineMI.setState( config.connect_point );
		menu.add( lineMI );
		subMenu = new Menu( "Labels" );
		labelMI = new CheckboxMenuItem( "Display Labels" );
        tempCSP = new CSPlane( this, 2 );
		labelMI.addItemListener( tempCSP );
		labelMI.setState( config.display_label );
		subMenu.add( labelMI );
        clabelMI = new MenuItem( "Change Labels" );
        CSPlane tempCSP1d = new CSPlane( this, 116 );
		clabelMI.addActionListener( tempCSP1d );
		subMenu.add( clabelMI );
        labelmMI = new MenuItem( "Move Labels" );
        tempCSP1d = new CSPlane( this, 19 );
		labelmMI.addActionListener( tempCSP1d );
		subMenu.add( labelmMI );
		if( config.display_label ){ 
            clabelMI.setEnabled(true);
            labelmMI.setEnabled(true);
        } else{ 
            clabelMI.setEnabled( false );
            labelmMI.setEnabled( false );
        }
		menu.add( subMenu );

		timeMI = new CheckboxMenuItem( "Display Time" );
        tempCSP = new CSPlane( this, 114 );
		timeMI.addItemListener( tempCSP );
		timeMI.setState( config.display_time );
		menu.add( timeMI );

		subMenu = new Menu( "Legend" );
		legendMI = new CheckboxMenuItem( "Display Legend" );
        CSPlane tempCSP2 = new CSPlane( this, 14 );
		legendMI.addItemListener( tempCSP2 );
		legendMI.setState( config.display_legend );
		subMenu.add( legendMI );
	    clegendMI = new MenuItem( "Change Legends" );
        CSPlane tempCSP3 = new CSPlane( this, 16 );
		clegendMI.addActionListener( tempCSP3 );
		subMenu.add(  clegendMI );
		if( config.display_legend ){
            clegendMI.setEnabled( true );
        } else{
            clegendMI.setEnabled( false );
        }
		lmoveMI = new MenuItem( "Move Legends" );
        CSPlane tempCSP4 = new CSPlane( this, 15 );
		lmoveMI.addActionListener( tempCSP4 );
		subMenu.add(  lmoveMI );
		// Move Legends starts enabled only when Display Legend is checked.
		lmoveMI.setEnabled( legendMI.getState() );
		menu.add( subMenu );
        addMI( "Rename Title", menu, new CSPlane( this, 113 ) );
        addMI( "Resize Plot Area", menu, new CSPlane( this, 18 ) );

		subMenu = new Menu( "Tick Marks" );
		tickerMI = new CheckboxMenuItem( "Display Ticks" );
        CSPlane tempCSP5 = new CSPlane( this, 3 );
		tickerMI.addItemListener( tempCSP5 );
		tickerMI.setState( config.tickmark );
		subMenu.add( tickerMI );
	    ctickerMI = new MenuItem( "Change Ticks" );
        CSPlane tempCSP6 = new CSPlane( this, 17 );
		ctickerMI.addActionListener( tempCSP6 );
		subMenu.add( ctickerMI );
		if( config.tickmark ) ctickerMI.setEnabled( true );
        else ctickerMI.setEnabled( false );
		menu.add( subMenu );
		checkMI = new CheckboxMenuItem( "Use global minmax" );
        CSPlane tempCSP7 = new CSPlane( this, 107 );
		checkMI.addItemListener( tempCSP7 );
		checkMI.setState( config.global_mode );
		menu.add( checkMI );
		mb.add( menu );

		menu = new Menu( "Filter" );
        overlayMI = new CheckboxMenuItem( "Overlay Mode" );
        CSPlane tempCSP8 = new CSPlane( this, 117 );
        overlayMI.addItemListener( tempCSP8 );
        overlayMI.setState( config.overlay_mode );
        menu.add( overlayMI );
        discardMI = new CheckboxMenuItem( "Discard Mode" );
        CSPlane tempCSP9 = new CSPlane( this, 123 );
        discardMI.addItemListener( tempCSP9 );
        discardMI.setState( config.discard_mode );
        menu.add( discardMI );
        menu.addSeparator();
		Vector topE = new Vector();
		Vector mid1 = new Vector();
		Vector mid2 = new Vector();
		Vector end = new Vector();
		// Filter entries come in levels 0 to 3 and are grouped by level first, then nested by
		// matching each entry's parent to the id of an entry one level up. Level 3 entries become
		// items only when isItem is true, and entries at any other level are ignored.
		Enumeration menuElements = svserver.menuHandler.get1dElements();
		while( menuElements.hasMoreElements() ){
			MenuInfo mi = (MenuInfo)menuElements.nextElement();
			if( mi.level == 0 ) topE.addElement( mi );
			if( mi.level == 1 ) mid1.addElement( mi );
			if( mi.level == 2 ) mid2.addElement( mi );
			if( mi.level == 3 ) end.addElement( mi );
		}//while
		Enumeration topElements = topE.elements();
		while( topElements.hasMoreElements() ){
			MenuInfo top = (MenuInfo) topElements.nextElement();
			if( top.isItem == false ){
				subMenu = new Menu( top.name );
				Enumeration mid1Elements = mid1.elements();
				while( mid1Elements.hasMoreElements() ){
					MenuInfo mid = (MenuInfo) mid1Elements.nextElement();
					// A level-1 entry is shown only under a level-0 entry that is a submenu;
					// children of a level-0 item have no place in the menu.
					if( mid.parent == top.id ){
						if( mid.isItem == false ){
							Menu subSubMenu = new Menu( mid.name );
							Enumeration mid2Elements = mid2.elements();
							while( mid2Elements.hasMoreElements() ){
								MenuInfo eMi = (MenuInfo) mid2Elements.nextElement();
								if( eMi.parent == mid.id ){
									if( eMi.isItem == false ){
										Menu subSubSubMenu = new Menu( eMi.name );
										Enumeration endElements = end.elements();	
										while( endElements.hasMoreElements() ){
											MenuInfo endMi = (MenuInfo) endElements.nextElement();	
											if( endMi.parent == eMi.id ){
												if( endMi.isItem == true )
													addMI( endMi.name, subSubSubMenu, new CSPlane( this, ++count ) ); 
											}
										}//while
										subSubMenu.add( subSubSubMenu );
									}else{ 
										addMI( eMi.name, subSubMenu, new CSPlane( this, ++count ) ); 
									}//if-else
								}
							}//while
							subMenu.add( subSubMenu );
						}else{ //if-else
							addMI( mid.name, subMenu, new CSPlane(this, ++count ) ); 
						}//if-else
					}
				}//while
				menu.add( subMenu );
			}else{
				addMI( top.name, menu, new CSPlane( this, ++count ) ); 
			}//if-else
		}//while
		mb.add(menu);

		menu = new Menu("Misc");
		addMI( "Add Time Data", menu, new CSPlane( this, 4 ) );
		subMenu = new Menu( "Animation" );
        animateMI = new MenuItem( "Animate C-a" );
        CSPlane tempCSP10 = new CSPlane( this, 108 );
		animateMI.addActionListener( tempCSP10 );
		subMenu.add( animateMI );
	    stopMI = new MenuItem( "Stop C-s" );
        CSPlane tempCSP11 = new CSPlane( this, 109 );
		stopMI.addActionListener( tempCSP11 );
		subMenu.add( stopMI );
		// Stop and Zoomout start disabled, since no animation or zoom is active when the window
		// opens.
		stopMI.setEnabled(false);
        nextMI = new MenuItem( "Next C-n" );
        CSPlane tempCSP12 = new CSPlane( this, 110 );
		nextMI.addActionListener( tempCSP12 );
		subMenu.add( nextMI );
        prevMI = new MenuItem( "Previous C-p" );
        CSPlane tempCSP13 = new CSPlane( this, 111 );
		prevMI.addActionListener( tempCSP13 );
		subMenu.add( prevMI );
		addMI( "Animation Speed", subMenu, new CSPlane(this, 13 ) );
		menu.add( subMenu );
		addMI( "Buffer Size", menu, new CSPlane( this, 122 ) );
		MenuItem mi = new MenuItem( "Goto C-g" );
        CSPlane tempCSP14 = new CSPlane( this, 112 );
		mi.addActionListener( tempCSP14 );
		menu.add( mi );
        splitMI = new MenuItem( "Split DataSets" );
        CSPlane split = new CSPlane( this, 119 );
        splitMI.addActionListener( split );
        menu.add( splitMI );
        // Splitting needs at least two data sets, so the item is disabled for a single set.
        if( dataSetVector.size() < 2 ) splitMI.setEnabled( false );
        stealthMI = new CheckboxMenuItem( "Stealth Mode" );
        CSPlane mcsp = new CSPlane( this, 118 );
        stealthMI.addItemListener( mcsp );
        stealthMI.setState( stealthMode );
        menu.add( stealthMI );
		subMenu = new Menu( "Zoom" );
		Menu subsubMenu = new Menu( "Mode" );
		addMI( "xy Zoom", subsubMenu, new CSPlane( this, 6 ) );
		addMI( "x Zoom", subsubMenu, new CSPlane( this, 7 ) );
		addMI( "y Zoom", subsubMenu, new CSPlane( this, 8 ) );
		addMI( "no Zoom", subsubMenu, new CSPlane( this, 9 ) );
		subMenu.add( subsubMenu );
        zoomoutMI = new MenuItem( "Zoomout C-o" );
        CSPlane tempCSP15 = new CSPlane( this, 10 );
		zoomoutMI.addActionListener( tempCSP15 );
		subMenu.add( zoomoutMI );
		zoomoutMI.setEnabled( false );
		MenuItem m = new MenuItem( "Reset" );
        m.addActionListener( new CSPlane( this, 11 ) );
		subMenu.add(m);
		menu.add( subMenu );
		mb.add(menu);	

		// Installs the finished bar; the menu item fields set above must be assigned before
		// doAction_1 uses them.
		setMenuBar( mb );

    }	

}//class
