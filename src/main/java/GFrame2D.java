/*
 * Displays one or more 2D data sets, each a series of time steps of z values over an x-y domain,
 * in a window with a drawing canvas, a status monitor and a menu bar. The constructor stores the
 * first data set, derives the x, y and z bounds, builds the menus from the config, prepares the
 * colour splines and then creates the canvas. Menu items carry a CommandSet2D holding a command
 * number. The numbers reappear in doWork, doAction_1 and doAction_2, and several commands are
 * passed to svserver.fmanager.action2d instead of being applied at once. Every change to the set
 * list or to the view settings ends by rebuilding vertices with calcVertex or by dropping the
 * canvas image and repainting. The state these methods share is the inherited data set vector, the
 * current time index and the time array, plus the global min/max fields and the config.
 */
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.Filter;
import sv.kernel.FilterMenuHandler;
import sv.kernel.GFrame;
import sv.kernel.TimeData2D;
import sv.ui.ColorMapDialog;
import sv.ui.LabelInputDialog;
import sv.ui.RenameDialog;
import sv.ui.SimpleMonitor;
import sv.util.MenuInfo;
import sv.util.NewtonMethod;

/**
 * Fields such as dataSetVector, currentTime, timeArr, noOfTime, monitor, id, globalFlag,
 * stealthMode, bufferSize and printerprops are used here but not declared, so they come from
 * GFrame. The WindowListener methods at the end only track iconified and active state for the
 * desktop controller.
 */
public class GFrame2D extends GFrame implements WindowListener {

    /**
     * Plot mode codes stored in config.plotmode_2d. getPlotMode returns the six shading modes but
     * never SURFACEMODE or CONTOURMODE, which are tracked separately through surfaceMI, contourMI
     * and canvas.setContour.
     */
    public static final int WIREMODE = 0;

    public static final int WIRECOLORMODE = 1;

    public static final int HIDDENMODE = 2;

    public static final int SPECTRUMMODE = 3;

    public static final int GRAYMODE = 4;

    public static final int SURFACEMODE = 5;

    public static final int CONTOURMODE = 6;

    public static final int POINTMODE = 7;

    /**
     * This instance reference is read only by the window listener methods, to reach the
     * controller. Everything else reaches the server's managers through static fields of the
     * svserver class.
     */
    svserver svServer;

    /**
     * Created on the first multi-set cut or copy and reused afterwards; doCutCopy overwrites its
     * isCut flag before each show.
     */
    CutCopyManager editManager;

    /**
     * Non-null only while an animation thread runs. doAnimate creates it, and doStop, the GIF
     * command and killFrame stop it and set it back to null.
     */
    private Animator animator;

    /**
     * Passed unchanged to the Animator constructor each time an animation starts.
     */
    private int animationSpeed = 300;

    /**
     * Holds the GIF sequence writer. A new save stops the previous writer before replacing it, and
     * killFrame stops and clears it.
     */
    private GIFer gifer;

    GCanvas2D canvas;

    private MenuItem animateMI, stopMI, nextMI, prevMI, splitMI;

    public CheckboxMenuItem boundMI, meshMI, faceMI, xytickMI, ztickMI;

    public CheckboxMenuItem surfaceMI, wireMI, cwireMI, hiddenMI, spectrumMI, grayMI;

    public CheckboxMenuItem contourMI, vectorMI, stealthMI;

    public CheckboxMenuItem overlayMI, timeMI, delayMI, globalMI, pointMI, discardMI;

    // global x, y, z min/max over all data sets and time steps
    public float globalxmin = Float.MAX_VALUE;

    /**
     * Each maximum starts at -Float.MAX_VALUE and each minimum at Float.MAX_VALUE, so the first
     * step compared replaces the start value.
     */
    public float globalxmax = -Float.MAX_VALUE;

    public float globalymin = Float.MAX_VALUE;

    public float globalymax = -Float.MAX_VALUE;

    public float globalzmin = Float.MAX_VALUE;

    public float globalzmax = -Float.MAX_VALUE;

    /**
     * Number of contour lines, five by default. It seeds ContourDialog and changes only through
     * setContourLines.
     */
    int contour_lines = 5;

    /**
     * Besides the setters, getZMin and getZMax overwrite contour_min and contour_max on every
     * call, so a value set by hand lasts only until the next such call.
     */
    float contour_min;

    float contour_max;

    /**
     * Order of this frame within a pending merge. doFilterAction sets it to 1 for the frame that
     * starts the merge, and mergeAction copies the shared counter before advancing it.
     */
    int mergeIndex = 1;

    boolean mergeSelected = false;

    /**
     * Cached result of isEquallySpaced, refreshed at the end of every calcVertex. doAction_2 reads
     * it to refuse grid-based modes for scattered data.
     */
    boolean equallyspaced = true;

    public Config2D config;

    /**
     * The order of steps matters here. The data set is stored before makeMenu, because makeMenu
     * reads the set count to enable Split. The menus exist before globalMI and contourMI are read
     * below. The canvas must exist before calcVertex, which calls into it.
     */
    public GFrame2D(String name, DataSet2D dset, Config2D config, svserver svS)
    {
        super(name);
        svServer = svS;
        dimension_ = 2;
        this.config = config;
        // initialize subframe's data
        dataSetVector.addElement(dset);
        // The step count and time array come from this first set alone. Later additions rebuild
        // them through updateTimeArr.
        noOfTime = dset.getnoOfTime();
        timeArr = dset.getTimeArr();
        // set the global minx, miny, maxx, maxy, minz, maxz
        for (int i = 0; i < noOfTime; i++) {
            if (globalxmin > dset.timeData[i].getxmin()) {
                globalxmin = dset.timeData[i].getxmin();
            }
            if (globalxmax < dset.timeData[i].getxmax()) {
                globalxmax = dset.timeData[i].getxmax();
            }
            if (globalymin > dset.timeData[i].getymin()) {
                globalymin = dset.timeData[i].getymin();
            }
            if (globalymax < dset.timeData[i].getymax()) {
                globalymax = dset.timeData[i].getymax();
            }
            if (globalzmin > dset.timeData[i].getzmin()) {
                globalzmin = dset.timeData[i].getzmin();
            }
            if (globalzmax < dset.timeData[i].getzmax()) {
                globalzmax = dset.timeData[i].getzmax();
            }
        }

        // declare & initialize menu bar & items & commandset
        makeMenu();
        // generate the color map
        boolean mapRead = false;
        if (config.colormap_2d != null) {
            // readColorMap reports whether the file could be used. Only on success are the red,
            // green and blue splines sampled below.
            mapRead = this.readColorMap(config.colormap_2d);
            if (mapRead == true) // read from colormap_2d file !
            {
                // Samples each spline at 101 points, t = i / 100, from 0.0 to 1.0 in steps of
                // 0.01, and clamps each value into [0, 1]. For example, i = 50 samples t = 0.5,
                // and a spline overshoot of 1.03 there is stored as 1.0.
                for (int i = 0; i < 101; i++) {
                    float v = rspline.computePoint(i / 100.0f);
                    if (v > 1.0f)
                        v = 1.0f;
                    else if (v < 0.0f)
                        v = 0.0f;
                    rcolors[i] = v;
                    v = gspline.computePoint(i / 100.0f);
                    if (v > 1.0f)
                        v = 1.0f;
                    else if (v < 0.0f)
                        v = 0.0f;
                    gcolors[i] = v;
                    v = bspline.computePoint(i / 100.0f);
                    if (v > 1.0f)
                        v = 1.0f;
                    else if (v < 0.0f)
                        v = 0.0f;
                    bcolors[i] = v;
                }
            }
        }
        // Default map. The red and h splines run 0, 0.5, 1, 0.5, 0 at t = 0, 0.25, 0.5, 0.75, 1,
        // peaking in the middle. The green and s splines stay at 0.5. The blue and l splines run
        // 1, 0.5, 0, 0.5, 1, which dips in the middle.
        if (!(config.colormap_2d != null && mapRead == true)) // no colormap file or it couldn't be read, so use default setting.
        {
            float t[] = {0.0f, 0.25f, 0.50f, 0.75f, 1.0f};
            float c[] = {0.0f, 0.50f, 1.00f, 0.50f, 0.0f};
            rspline = new NewtonMethod(t, c);
            hspline = new NewtonMethod(t, c);
            for (int i = 0; i < 5; i++)
                c[i] = 0.5f;
            gspline = new NewtonMethod(t, c);
            sspline = new NewtonMethod(t, c);
            c[0] = 1.0f;
            c[1] = 0.5f;
            c[2] = 0.0f;
            c[3] = 0.5f;
            c[4] = 1.0f;
            bspline = new NewtonMethod(t, c);
            lspline = new NewtonMethod(t, c);
        }

        // create canvas
        this.setLayout(new BorderLayout());
        // The canvas receives this frame and fills the centre, while the SimpleMonitor along the
        // bottom receives the status messages used throughout.
        canvas = new GCanvas2D(this);
        this.add("Center", canvas);
        this.add("South", monitor = new SimpleMonitor());
        monitor.display(dset.getTitle() + " created.", false);
        // first update the local (x,y) min max of each timedata vector
        // and global (x,y,z) min max
        globalFlag = globalMI.getState();
        calcVertex();
        // The initial contour state follows the checkbox, which makeMenu set from
        // config.plotmode_2d.
        canvas.setContour(contourMI.getState());
        // register window listener 
        addWindowListener(this);
    }

    /**
     * Appends a set to this frame and rebuilds everything that depends on the set list.
     */
    public void addDataSet(DataSet2D dset)
    {
        // reset to the first time step
        currentTime = 0;
        // currentTime is reset before updateTimeArr because the merged time array can change
        // length, and calcVertex indexes timeArr[currentTime].
        dataSetVector.addElement(dset);
        updateTimeArr();
        // Two or more sets now exist, so Split can offer the last one.
        splitMI.setEnabled(true);
        calcVertex();
        monitor.display("Added new DataSet " + dset.getTitle(), false);
        // A trailing "..." in the title marks a frame holding several sets, as removeDataSet also
        // does.
        this.setFrameTitle(dset.getTitle() + "...");
        canvas.makeContourCache();
        canvas.repaint();
    }

    /**
     * Recomputes the six global bounds from scratch over every step of every set. With no sets,
     * the fields stay at their start extremes.
     */
    private void calcGlobalMinMax()
    {
        globalxmin = Float.MAX_VALUE;
        globalxmax = -Float.MAX_VALUE;
        globalymin = Float.MAX_VALUE;
        globalymax = -Float.MAX_VALUE;
        globalzmin = Float.MAX_VALUE;
        globalzmax = -Float.MAX_VALUE;
        DataSet2D d;
        for (int i = 0; i < dataSetVector.size(); i++) {
            d = (DataSet2D) dataSetVector.elementAt(i);
            for (int j = 0; j < d.getnoOfTime(); j++) {
                if (globalxmin > d.timeData[j].getxmin())
                    globalxmin = d.timeData[j].getxmin();
                if (globalxmax < d.timeData[j].getxmax())
                    globalxmax = d.timeData[j].getxmax();
                if (globalymin > d.timeData[j].getymin())
                    globalymin = d.timeData[j].getymin();
                if (globalymax < d.timeData[j].getymax())
                    globalymax = d.timeData[j].getymax();
                if (globalzmin > d.timeData[j].getzmin())
                    globalzmin = d.timeData[j].getzmin();
                if (globalzmax < d.timeData[j].getzmax())
                    globalzmax = d.timeData[j].getzmax();
            }
        }
    }
    // this method handle the local or global min, max, then generate the vertex

    public synchronized void calcVertex()
    {
        // x, y minmax are needed to draw data.
        if (globalFlag != true) {
            // Per-step mode: each set contributes the bounds of its step whose time value exactly
            // equals timeArr[currentTime], by float ==. A set without such a step is skipped. If
            // no set matches, the ±1e10 start values go to setRanges as they are.
            float minx = (float) 1.0e10, maxx = (float) -1.0e10, miny = (float) 1.0e10, maxy = (float) -1.0e10;
            Enumeration enumeration = dataSetVector.elements();
            DataSet2D dset;
            while (enumeration.hasMoreElements()) {
                // minmax computing for x and y dataranges.
                dset = (DataSet2D) enumeration.nextElement();
                for (int tdIndex = 0; tdIndex < dset.getnoOfTime(); tdIndex++) {
                    if (dset.getTimeValue(tdIndex) == timeArr[currentTime]) {
                        if (minx > dset.timeData[tdIndex].getxmin())
                            minx = dset.timeData[tdIndex].getxmin();
                        if (maxx < dset.timeData[tdIndex].getxmax())
                            maxx = dset.timeData[tdIndex].getxmax();
                        if (miny > dset.timeData[tdIndex].getymin())
                            miny = dset.timeData[tdIndex].getymin();
                        if (maxy < dset.timeData[tdIndex].getymax())
                            maxy = dset.timeData[tdIndex].getymax();
                        // Only the first matching step of each set is used.
                        break;
                    }
                }
            }

            canvas.setRanges(minx, maxx, miny, maxy);
        }
        else {
            // Global mode refreshes the global bounds over all sets and steps and uses them as the
            // canvas ranges.
            calcGlobalMinMax();
            canvas.setRanges(globalxmin, globalxmax, globalymin, globalymax);
        }
        // Drops the cached image so the next paint redraws with the new ranges.
        canvas.destroyImage();
        // The range array carries the global x and y bounds in both modes. In per-step mode these
        // fields are not refreshed here, so they keep the values from the last calcGlobalMinMax or
        // from the constructor.
        float range[] = new float[4];

        range[0] = globalxmin;
        range[1] = globalxmax;
        range[2] = globalymin;
        range[3] = globalymax;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D dset;
        while (enumeration.hasMoreElements()) {
            dset = (DataSet2D) enumeration.nextElement();
            // Vertices and vector sets are rebuilt for every step of every set, not only the
            // current step, so stepping through time needs no rebuild.
            for (int tdIndex = 0; tdIndex < dset.getnoOfTime(); tdIndex++) {
                dset.timeData[tdIndex].makeVertex(globalFlag, range);
                dset.timeData[tdIndex].normalizeVectorSet(globalFlag, range);
            }
        }
        equallyspaced = isEquallySpaced();
        // Marks data as ready before the repaint.
        canvas.setDataAvailability(true);
        canvas.repaint();
    }

    /**
     * Repeats only the vector normalisation pass of calcVertex, with the same global range and
     * globalFlag. It neither rebuilds vertices nor repaints.
     */
    public void normalizeVectorSet()
    {
        float range[] = new float[4];

        range[0] = globalxmin;
        range[1] = globalxmax;
        range[2] = globalymin;
        range[3] = globalymax;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++)
                d.timeData[i].normalizeVectorSet(globalFlag, range);
        }
    }

    /**
     * These queries read the live checkbox state rather than the config copy. The config is only
     * kept in step by doAction_1.
     */
    public boolean isExpectDelay()
    {
        return delayMI.getState();
    }

    public boolean isBoxed()
    {
        return boundMI.getState();
    }

    public boolean isMesh()
    {
        return meshMI.getState();
    }

    public boolean isDisplayXY()
    {
        return xytickMI.getState();
    }

    public boolean isDisplayZ()
    {
        return ztickMI.getState();
    }

    public boolean isDisplayGrids()
    {
        return faceMI.getState();
    }

    public boolean isVectorPlot()
    {
        return vectorMI.getState();
    }

    /**
     * The first checked item wins, in the order wire, coloured wire, hidden, spectrum, gray,
     * point. If none is checked, WIREMODE is returned.
     */
    public int getPlotMode()
    {
        if (wireMI.getState())
            return WIREMODE;

        if (cwireMI.getState())
            return WIRECOLORMODE;

        if (hiddenMI.getState())
            return HIDDENMODE;

        if (spectrumMI.getState())
            return SPECTRUMMODE;

        if (grayMI.getState())
            return GRAYMODE;

        if (pointMI.getState())
            return POINTMODE;

        return WIREMODE;
    }

    /**
     * Returns false as soon as any step of any set reports unequal spacing. With no sets it
     * returns true.
     */
    private boolean isEquallySpaced()
    {
        boolean flag = true;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++) {
                if (!d.timeData[i].isEquallySpaced())
                    return false;
            }
        }

        return flag;
    }

    public float getZMin()
    {
        // Global mode returns globalzmin and records it as the contour minimum.
        if (globalFlag == true) {
            contour_min = globalzmin;
            return globalzmin;
        }
        // Per-step mode keeps the lowest zmin among the steps whose time equals the current time.
        // The break is reached only when a matching step also lowers mz. With no match, 1e10 is
        // returned and stored as contour_min.
        float mz = (float) 1.0e10;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++) {
                if (d.getTimeValue(i) == timeArr[currentTime] && mz > d.timeData[i].getzmin()) {
                    mz = d.timeData[i].getzmin();
                    break;
                }
            }
        }
        contour_min = mz;
        return mz;
    }

    public float getZMax()
    {
        // Mirror of getZMin: the result is the global or per-step maximum, and it is also written
        // to contour_max.
        if (globalFlag == true) {
            contour_max = globalzmax;
            return globalzmax;
        }
        float mz = (float) -1.0e10;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++) {
                if (d.getTimeValue(i) == timeArr[currentTime] && mz < d.timeData[i].getzmax()) {
                    mz = d.timeData[i].getzmax();
                    break;
                }
            }
        }
        contour_max = mz;
        return mz;
    }

    /**
     * Same per-step scan as getZMin but over getcmin. There is no global branch and no side
     * effect, and 1e10 is returned when no step matches.
     */
    public float getCMin()
    {
        float mc = (float) 1.0e10;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++) {
                if (d.getTimeValue(i) == timeArr[currentTime] && mc > d.timeData[i].getcmin()) {
                    mc = d.timeData[i].getcmin();
                    break;
                }
            }
        }
        return mc;
    }

    /**
     * Per-step maximum of getcmax, starting from -1e10, with no global branch.
     */
    public float getCMax()
    {
        float mc = (float) -1.0e10;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            for (int i = 0; i < d.getnoOfTime(); i++) {
                if (d.getTimeValue(i) == timeArr[currentTime] && mc < d.timeData[i].getcmax()) {
                    mc = d.timeData[i].getcmax();
                    break;
                }
            }
        }
        return mc;
    }

    /**
     * After the inherited map update, the cached image is discarded so the new colours show on the
     * next paint.
     */
    public void setColorMap(String cs[])
    {
        super.setColorMap(cs);
        canvas.destroyImage();
        canvas.repaint();
    }

    public int getContourLines()
    {
        return contour_lines;
    }

    /**
     * The contour setters only store values. A redraw has to be requested separately.
     */
    public void setContourLines(int lines)
    {
        contour_lines = lines;
    }

    public void setContourMin(float mi)
    {
        contour_min = mi;
    }

    public void setContourMax(float ma)
    {
        contour_max = ma;
    }

    public float getContourMin()
    {
        return contour_min;
    }

    public float getContourMax()
    {
        return contour_max;
    }

    /**
     * Runs filter f once per data set of this frame. Its argument count decides how extra is
     * parsed, and its output dimension and the overlay or discard mode decide where results go.
     * Any error returns at once, and results already placed stay where they are.
     */
    public void doTypeOne(Filter f, String extra, boolean outside)
    {
        long frameId = -1;
        GFPlane iplane = null;
        boolean first = true;
        DataSet2D idset;
        DataSet2D ndset = null;
        Vector v = new Vector();
        GFrame2D nframe = null;
        int pno, size = dataSetVector.size();
        pno = f.getNoOfArgs();

        for (int i = 0; i < size; i++) {

            idset = (DataSet2D) dataSetVector.elementAt(i);
            // clear resets the filter before each set, so arguments and input from the previous
            // set do not carry over.
            f.clear();
            ndset = null;
            if (pno == 1) {
                float res = 0.0f;
                try {
                    // A one-argument filter takes extra as a single float. Text that does not
                    // parse ends the whole run with a message.
                    res = Float.valueOf(extra).floatValue();
                } catch (Exception e) {
                    monitor.display("Input should be number...", false);
                    return;
                }
                f.assignDataSet(idset);
                f.assignArgs(res);
            }
            else if (pno == 2) {
                float tm1 = 0.0f, tm2 = 0.0f;
                // A two-argument filter expects "start - end". The first '-' is the separator, so
                // "0.5 - 2" gives tm1 = 0.5 and tm2 = 2. A start written with a leading minus
                // leaves an empty first part, which fails to parse and shows the usage message.
                int index = extra.indexOf("-");
                if (index < 0) {
                    monitor.display("Usage: start_time - end_time", false);
                    return;
                }
                try {
                    tm1 = Float.valueOf(extra.substring(0, index).trim()).floatValue();
                    tm2 = Float.valueOf(extra.substring(index + 1).trim()).floatValue();
                } catch (Exception e) {
                    monitor.display("Usage: start - end", false);
                    return;
                }
                if (tm2 < tm1) {
                    monitor.display("Invalid range ...", true);
                    return;
                }
                f.assignDataSet(idset);
                f.assignArgs(tm1, tm2);
            }
            else
                f.assignDataSet(idset);

            if (f.getOutDimension() == 2) {
                try {
                    ndset = (DataSet2D) f.performFilter();
                } catch (Exception e) {
                    monitor.display("Filter can't perform. Check filter codes.", true);
                    return;
                }
                if (ndset == null) {
                    monitor.display("No matching values ...", true);
                    return;
                }

                // Overlay mode adds the result straight into this frame. With outside set, the new
                // set is also broadcast under this frame's id.
                if (config.overlay_mode == true) {
                    addDataSet(ndset);
                    if (outside == true)
                        svserver.cmanager.broadcastDataSet(ndset, id);
                }
                else if (config.discard_mode == true) {
                    v.addElement(ndset);
                    if (outside == true)
                        svserver.cmanager.broadcastDataSet(ndset, id);
                }
                else {
                    // Otherwise the first result registers a new frame with the frame manager, and
                    // each later result is added to that same frame. The broadcast uses the new
                    // frame's id.
                    if (first) {
                        first = false;
                        frameId = svserver.fmanager.register(ndset, -1, null);
                        nframe = (GFrame2D) svserver.fmanager.getGFrame(frameId);
                        if (outside == true)
                            svserver.cmanager.broadcastDataSet(ndset, frameId);
                    }
                    else {
                        nframe.addDataSet(ndset);
                        if (outside == true)
                            svserver.cmanager.broadcastDataSet(ndset, frameId);
                    }
                }
            }
            else if (f.getOutDimension() == 1)
            {
                DataSet1D d1;
                try {
                    d1 = (DataSet1D) f.performFilter();
                } catch (Exception e) {
                    monitor.display("Filter can't perform. Check filter codes.", true);
                    return;
                }
                if (d1 == null) {
                    monitor.display("No matching values ...", true);
                    return;
                }

                // A 1D result goes to a plane frame. The first result registers the frame, and
                // later ones are appended to it through iplane.
                if (first) {
                    first = false;
                    if (d1 == null) {
                        return;
                    }
                    frameId = svserver.fmanager.register(d1, -1, null);
                    iplane = (GFPlane) svserver.fmanager.getGFrame(frameId);
                    if (outside == true)
                        svserver.cmanager.broadcastDataSet(d1, frameId);
                }
                else {
                    if (d1 == null) {
                        return;
                    }
                    iplane.addDataSet(d1);
                    if (outside == true)
                        svserver.cmanager.broadcastDataSet(d1, frameId);
                }
            }
            else {
                monitor.display("Not supported yet...", true);
                System.out.println("This kind of filter is not support yet.");
                System.out.println("Please let me know your filter's description");
                System.out.println("to developer@mail.example");
                return;
            }
        }

        // in discard mode the filtered data sets replace the current ones
        if (f.getOutDimension() == 2)
            if (config.discard_mode == true) {
                // The whole set list is replaced by the filtered sets. updateTimeArr must run
                // before calcVertex so the time array matches the new sets.
                dataSetVector = v;
                updateTimeArr();

                calcVertex();
                canvas.makeContourCache();
                canvas.destroyImage();
                canvas.repaint();
            }
    }

    /**
     * Looks up the filter whose menu name equals command and instantiates it by reflection from
     * directory + "." + className, or from className alone when no directory is set. Style 1
     * filters act on this frame alone. Style 2 filters start a multi-frame merge.
     */
    public void doFilterAction(String command)
    {
        // Each menu entry whose name equals command is instantiated and run.
        Enumeration enumeration = FilterMenuHandler.menuVec2D.elements();
        while (enumeration.hasMoreElements()) {
            MenuInfo mInfo = (MenuInfo) enumeration.nextElement();
            if (command.equals(mInfo.name)) {
                String extraData;
                Filter filter = null;
                try {
                    String dr = "";
                    if (mInfo.directory != null)
                        dr = mInfo.directory + ".";
                    filter = (Filter) (Class.forName(dr + mInfo.className).newInstance());
                } catch (Exception e) {
                    System.out.println("Can't find " + mInfo.className + "...");
                    return;
                }
                if (filter.getStyle() == 1) {
                    // A style 1 filter with no arguments is handed to the frame manager at once,
                    // with null extra data.
                    if (filter.getNoOfArgs() == 0)// no paramters required, then apply now.
                    {
                        svserver.fmanager.actionFilter(id, 2, null, filter, null, true);
                        return;
                    }
                    // Otherwise its label is used as the prompt, and a cancelled dialog returns
                    // null and nothing happens.
                    extraData = JOptionPane.showInputDialog(null, filter.getLabel());
                    if (extraData == null)
                        return;
                    svserver.fmanager.actionFilter(id, 2, null, filter, extraData, true);
                    return;
                }
                else if (filter.getStyle() == 2) {
                    // A style 2 filter starts a merge. This frame becomes member 1, and the shared
                    // counter is advanced to 2 for the next frame clicked. Merge mode and the
                    // filter live in the shared merge handler so other frames can join.
                    svserver.mergeHandler.mergeMode2D = true;
                    filter.clear();
                    svserver.mergeHandler.mergeFilter2D = filter;
                    svserver.mergeHandler.mergeIndex2D = 1;
                    mergeIndex = 1;
                    mergeSelected = true;
                    svserver.mergeHandler.mergeIndex2D++;
                    canvas.destroyImage();
                    canvas.repaint();
                    // The filter receives this frame's id as a Long, not the data itself.
                    filter.assignDataSet(new Long(id));

                    // A merge needs at least two frames, so an expected count below 2 stops with a
                    // message.
                    int expectIds = filter.getExpectDataSets();
                    if (expectIds < 2) {
                        monitor.display("Check number of frames to be merged...", true);
                        return;
                    }
                    monitor.display("Click the mouse on second GraphFrame ...", false);
                }
            }
        }

    }

    /**
     * Adds this frame to the pending merge: it takes the next index from the shared counter,
     * redraws, and passes its id to the filter. The merge runs once enough frames have joined.
     */
    public void mergeAction(boolean corner)
    {

        // Read before this frame's id is assigned. It is the value compared against the expected
        // count below.
        int oldIndex = svserver.mergeHandler.mergeFilter2D.getDataVectorSize();
        mergeIndex = svserver.mergeHandler.mergeIndex2D;
        mergeSelected = true;
        svserver.mergeHandler.mergeIndex2D++;
        canvas.destroyImage();
        canvas.repaint();
        // pass "id" to the merge filter so it knows which frame owns the data set
        if (svserver.mergeHandler.mergeFilter2D.getExpectDataSets() > 100) {
            if (corner == true) {

                svserver.mergeHandler.mergeMode2D = false;
                svserver.mergeHandler.mergeFilter2D.assignDataSet(new Long(id));
                svserver.mergeHandler.mergeFrames2D();
            }
            else {
                svserver.mergeHandler.mergeFilter2D.assignDataSet(new Long(id));
                monitor.display("merged ...", false);
            }
            return;
        }
        // A fixed-size merge completes on the frame for which oldIndex equals the expected count
        // minus one. For example, with 3 expected, a call where oldIndex is 1 only adds this
        // frame, and one where oldIndex is 2 (2 == 3 - 1) adds it and runs mergeFrames2D.
        if (oldIndex == svserver.mergeHandler.mergeFilter2D.getExpectDataSets() - 1) {
            svserver.mergeHandler.mergeMode2D = false;
            svserver.mergeHandler.mergeFilter2D.assignDataSet(new Long(id));
            svserver.mergeHandler.mergeFrames2D();
        }
        else {

            svserver.mergeHandler.mergeFilter2D.assignDataSet(new Long(id));
            monitor.display("merged ...", false);
        }


        return;
    }

    /**
     * Dispatches menu commands by number: 100 save, 101 print, 102 GIF sequence, 104 cut, 105
     * copy, 106 paste, 112 goto, 15 colour map editor, 16 contour settings, 113 rename, 118
     * stealth toggle, 116 labels, 122 buffer size. Other numbers do nothing here.
     */
    public void doWork(int commandNumber, String command)
    {
        if (commandNumber == 100) {

            FileDialog fd = new FileDialog(this, "Save DataSet", FileDialog.SAVE);
            fd.setVisible(true);
            String filename = fd.getFile();
            if (filename == null)
                return;
            // A file name without any dot gets ".svb", so "plot" becomes "plot.svb", while a name
            // such as "plot.dat" is kept as it is.
            boolean hasDot = (filename.indexOf(".") >= 0) ? true : false;
            if (hasDot == false)
                filename = filename + "." + "svb";
            writeToFile(fd.getDirectory() + filename);
            return;
        }
        if (commandNumber == 101) {
            // getPrintJob returns null when printing is cancelled, and then nothing is printed.
            PrintJob printJob = getToolkit().getPrintJob(this, "SciVis 2D Plot", printerprops);
            if (printJob != null) {
                Graphics pg = printJob.getGraphics();
                if (pg != null) {
                    canvas.printAll(pg);
                    pg.dispose(); // flush page
                }
                printJob.end();
            }
        }
        else if (commandNumber == 102) {
            FileDialog fd = new FileDialog(this, "GIF Sequences save", FileDialog.SAVE);
            fd.setVisible(true);
            String filename = fd.getFile();
            if (filename == null)
                return;
            filename = fd.getDirectory() + filename;
            // A running animation is stopped and any previous GIF writer halted before a new
            // writer starts on the chosen file.
            if (animator != null) {
                monitor.display("Animation stoped ...", false);
                animator.stop();
                animator = null;
            }
            if (gifer != null)
                gifer.stop();
            gifer = new GIFer(this, filename);
            gifer.start();
        }
        else if (commandNumber == 104) {
            doCutCopy(true);
        }
        else if (commandNumber == 105) {
            doCutCopy(false);
        }
        else if (commandNumber == 106) {
            DataSet2D ndset;
            // Paste adds every clipboard set in order. Each addDataSet resets to the first step
            // and rebuilds vertices. A set is broadcast only when stealth mode is off.
            Vector v = svserver.clipboard.get2DClipboard();
            int noOfClip = v.size();
            if (noOfClip > 0) {
                for (int i = 0; i < noOfClip; i++) {
                    ndset = (DataSet2D) v.elementAt(i);
                    this.addDataSet(ndset);
                    if (stealthMode == false)
                        svserver.cmanager.broadcastDataSet(ndset, id);
                }
            }

        }
        else if (commandNumber == 112) {
            String str = JOptionPane.showInputDialog(null, "Enter the time data index to go: ");
            if (str == null)
                return;

            // The goto text is only trimmed here and passed as a one-element array to the frame
            // manager under command 112.
            String[] arg = new String[1];
            arg[0] = str.trim();
            svserver.fmanager.action2d(this, 112, arg, true);
        }
        else if (commandNumber == 15) {
            ColorMapDialog cd = new ColorMapDialog(this);
            cd.show();
        }
        else if (commandNumber == 16) {
            // Contour settings are refused unless the canvas is in contour mode. The dialog starts
            // from the current line count and bounds.
            if (canvas.contour == false) {
                monitor.display("Not a contour mode ...", true);
                return;
            }
            ContourDialog cdt = new ContourDialog(this, contour_lines, contour_min, contour_max);
            cdt.show();
        }
        else if (commandNumber == 113) {
            RenameDialog rd = new RenameDialog(this);
            rd.show();
            // A null result from the rename dialog stops without any change.
            String[] newname = rd.getArguments();
            if (newname == null)
                return;
            svserver.fmanager.action2d(this, 113, newname, true);
        }
        else if (commandNumber == 118) {
            // Stealth mode follows the checkbox. While it is on, paste does not broadcast.
            stealthMode = stealthMI.getState();
            if (stealthMode)
                monitor.display("Stealth mode is on.", true);
            else
                monitor.display("Stealth mode is off.", true);
        }
        else if (commandNumber == 116) {
            // The label dialog is seeded with the current x, y and z labels. A null result means
            // no change.
            String labels[] = new String[3];
            labels[0] = config.xLabel;
            labels[1] = config.yLabel;
            labels[2] = config.zLabel;
            String xyz[] = new String[3];
            xyz[0] = "X Label: ";
            xyz[1] = "Y Label: ";
            xyz[2] = "Z Label: ";
            LabelInputDialog ld = new LabelInputDialog(this, xyz, labels);
            ld.show();
            String arg[] = ld.getLabels();
            if (arg == null)
                return;
            svserver.fmanager.action2d(this, 116, arg, true);
        }
        else if (commandNumber == 122) {
            String str = JOptionPane.showInputDialog(null, "Enter the maximum buffer size: ");
            if (str == null)
                return;

            String[] arg = new String[1];

            arg[0] = str.trim();
            svserver.fmanager.action2d(this, 122, arg, true);
        }
    }

    /**
     * With one data set, a copy is rebuilt step by step and placed on the shared clipboard. With
     * several sets, a selection dialog opens instead.
     */
    private void doCutCopy(boolean isCut)
    {
        Vector v = new Vector();
        if (dataSetVector.size() == 1) {
            DataSet2D dset = (DataSet2D) dataSetVector.firstElement();
            Vector timeVec = new Vector();
            TimeData2D tnew;
            for (int i = 0; i < dset.timeData.length; i++) {
                // An equally spaced step is rebuilt from its bounds, dimensions and z array. A
                // scattered step is rebuilt from its point count and x, y and z arrays.
                if (dset.timeData[i].isEquallySpaced()) {
                    tnew = new TimeData2D(dset.timeData[i].getTime(), dset.timeData[i].getxmin(), dset.timeData[i].getxmax(), dset.timeData[i].getDimX(), dset.timeData[i].getymin(), dset.timeData[i].getymax(), dset.timeData[i].getDimY(), dset.timeData[i].getzArr());
                }
                else {
                    tnew = new TimeData2D(dset.timeData[i].getTime(), dset.timeData[i].getnoOfPoints(), dset.timeData[i].getxArr(), dset.timeData[i].getyArr(), dset.timeData[i].getzArr());
                }

                timeVec.addElement(tnew);
            }
            DataSet2D nds = new DataSet2D(dset.getTitle(), timeVec);
            timeVec.removeAllElements();
            v.addElement(nds);
            if (v.size() > 0) {
                svserver.clipboard.set2DClipboard(v);
            }
            // Cut then removes the original set here and broadcasts the removal. Since it was the
            // only set, removeDataSet also closes this frame.
            if (isCut) {
                removeDataSet(dset);
                svserver.cmanager.broadcastRemoveDataSet(id, dset);
            }
        }
        else {

            if (editManager == null)
                editManager = new CutCopyManager(this, "Cut & Copy Selection", isCut, 2);
            editManager.isCut = isCut;
            editManager.show();
        }
    }

    /**
     * The clipboard receives the selected set objects themselves, unlike the rebuilt copy made for
     * a single set.
     */
    public void multiCutCopy(int index[], boolean isCut)
    {
        Vector v = new Vector();
        if (index.length == 1) {
            v.addElement((DataSet2D) dataSetVector.elementAt(index[0]));
        }
        else if (index.length > 1) {
            for (int i = 0; i < index.length; i++)
                v.addElement((DataSet2D) dataSetVector.elementAt(index[i]));
        }
        if (v.size() > 0) {
            svserver.clipboard.set2DClipboard(v);
        }
        if (index.length == 1) {
            DataSet2D dset_r = (DataSet2D) dataSetVector.elementAt(index[0]);
            if (isCut) {
                removeDataSet(dset_r);
                svserver.cmanager.broadcastRemoveDataSet(id, dset_r);
            }
        }
        else if (index.length > 1) {
            // Sets are removed from the last selected index down to the first, so each lookup by
            // position still sees the original order when the indices ascend. For example, with
            // indices [0, 2] in three sets, set 2 goes first. Removing set 0 first would shift set
            // 2 to position 1.
            for (int i = index.length - 1; i >= 0; i--) {
                DataSet2D dset_r = (DataSet2D) dataSetVector.elementAt(index[i]);
                if (isCut) {
                    removeDataSet(dset_r);
                    svserver.cmanager.broadcastRemoveDataSet(id, dset_r);
                }
            }
        }

    }

    /**
     * Advances one step and wraps from noOfTime - 1 to 0. With draw false only the index moves,
     * which goto and updateDataSet use to step several times before one redraw.
     */
    public void next(boolean draw)
    {
        currentTime++;
        if (currentTime == noOfTime)
            currentTime = 0;
        if (draw) {
            canvas.destroyImage();
            canvas.setDataAvailability(true);
            canvas.repaint();
        }
    }

    /**
     * Steps back one, wrapping from 0 to noOfTime - 1, and always redraws.
     */
    public void previous()
    {
        currentTime--;
        if (currentTime == -1)
            currentTime = noOfTime - 1;

        canvas.destroyImage();
        canvas.setDataAvailability(true);
        canvas.repaint();
    }

    public void doAnimate()
    {

        // An animator that already exists is left running and only a message is printed. The menu
        // is switched to the running state either way.
        if (animator == null) {
            animator = new Animator(this, animationSpeed);
            animator.start();
        }
        else
            System.out.println("Animation thread was corrupted ...");

        // disable the animate button and enable the stop button
        animateMI.setEnabled(false);
        nextMI.setEnabled(false);
        prevMI.setEnabled(false);
        stopMI.setEnabled(true);
    }

    /**
     * Stops and drops the animator, then re-enables Animate, Next and Previous and disables Stop.
     */
    public void doStop()
    {
        if (animator != null) {
            animator.stop();
            animator = null;
        }
        // disable the stop button and enable animate button
        animateMI.setEnabled(true);
        stopMI.setEnabled(false);
        nextMI.setEnabled(true);
        prevMI.setEnabled(true);
    }

    /**
     * Sets a boolean view option. Only the exact text "true" means on, and any other message means
     * off. Each case updates both the config field and the checkbox.
     */
    public void doAction_1(int action, String msg)
    {
        boolean state = false;
        if (msg.equals("true"))
            state = true;

        switch (action) {
        case 1:
            config.bounding_box_2d = state;
            boundMI.setState(state);
            break;
        case 2:
            config.xymesh_2d = state;
            meshMI.setState(state);
            break;
        case 3:
            config.display_grid_2d = state;
            faceMI.setState(state);
            break;
        case 4:
            config.vector_plot_2d = state;
            vectorMI.setState(state);
            break;
        case 5:
            config.xyticks_2d = state;
            xytickMI.setState(state);
            break;
        case 6:
            config.zticks_2d = state;
            ztickMI.setState(state);
            break;
        case 14:
            config.delay_regenerating_2d = state;
            delayMI.setState(state);
            return; // if change this, then no need to reset the canvas .
        // Unlike the other cases, this one sets the checkbox first and then copies its state into
        // config.
        case 114:
            timeMI.setState(state);
            config.display_time = timeMI.getState();
            break;
        case 107:
            config.global_mode = state;
            globalMI.setState(state);
            globalFlag = globalMI.getState();
            // Switching between global and per-step ranges changes the vertices, so they are
            // rebuilt before the redraw below.
            calcVertex();
            break;

        case 117:
            overlayMI.setState(state);
            config.overlay_mode = overlayMI.getState();
            // Overlay and discard are kept opposite. Turning overlay on turns discard off, and
            // turning it off turns discard on. Both config flags are then copied from the
            // checkboxes.
            if (config.overlay_mode == true) {
                monitor.display("Filter overlay mode is on.", true);
                discardMI.setState(false);
            }
            else {
                monitor.display("Filter overlay mode is off.", true);
                discardMI.setState(true);
            }
            config.discard_mode = discardMI.getState();

            return; // no repaint needed

        case 123:
            discardMI.setState(state);
            config.discard_mode = discardMI.getState();
            if (config.discard_mode == true) {
                monitor.display("Filter discard mode is on.", true);
                overlayMI.setState(false);
            }
            else {
                monitor.display("Filter discard mode is off.", true);
                overlayMI.setState(true);
            }
            config.overlay_mode = overlayMI.getState();

            return; // no repaint needed
        }
        canvas.destroyImage();
        canvas.repaint();
    }

    /**
     * Applies a plot mode command. The checkboxes form hand-managed radio groups: the six shading
     * modes in one group and surface versus contour in the other.
     */
    public void doAction_2(int action)
    {

        switch (action) {
        case 7:
            config.plotmode_2d = WIREMODE;
            // Grid-based modes need equally spaced data. When refused, the chosen item is
            // unchecked and point plot is checked, the other items are left as they are, and
            // nothing is redrawn.
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                wireMI.setState(false);
                pointMI.setState(true);
                return;
            }
            wireMI.setState(true);
            cwireMI.setState(false);
            hiddenMI.setState(false);
            spectrumMI.setState(false);
            pointMI.setState(false);
            grayMI.setState(false);
            break;
        case 20:
            config.plotmode_2d = WIRECOLORMODE;
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                cwireMI.setState(false);
                pointMI.setState(true);
                return;
            }

            wireMI.setState(false);
            cwireMI.setState(true);
            hiddenMI.setState(false);
            spectrumMI.setState(false);
            pointMI.setState(false);
            grayMI.setState(false);
            break;
        case 8:
            config.plotmode_2d = HIDDENMODE;
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                hiddenMI.setState(false);
                pointMI.setState(true);
                return;
            }
            wireMI.setState(false);
            cwireMI.setState(false);
            hiddenMI.setState(true);
            spectrumMI.setState(false);
            grayMI.setState(false);
            pointMI.setState(false);

            break;
        case 9:
            config.plotmode_2d = SPECTRUMMODE;
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                spectrumMI.setState(false);
                pointMI.setState(true);
                return;
            }
            wireMI.setState(false);
            cwireMI.setState(false);
            hiddenMI.setState(false);
            spectrumMI.setState(true);
            grayMI.setState(false);
            pointMI.setState(false);
            break;
        case 10:
            config.plotmode_2d = GRAYMODE;
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                grayMI.setState(false);
                pointMI.setState(true);
                return;

            }
            wireMI.setState(false);
            cwireMI.setState(false);
            hiddenMI.setState(false);
            spectrumMI.setState(false);
            grayMI.setState(true);
            pointMI.setState(false);

            break;
        case 11:
            // Point plot works for scattered data too, so it has no spacing check.
            config.plotmode_2d = POINTMODE;
            wireMI.setState(false);
            cwireMI.setState(false);
            hiddenMI.setState(false);
            grayMI.setState(false);

            pointMI.setState(true);
            spectrumMI.setState(false);
            break;
        case 12:
            config.plotmode_2d = SURFACEMODE;
            surfaceMI.setState(true);
            contourMI.setState(false);
            canvas.setContour(false);
            break;
        case 13:
            config.plotmode_2d = CONTOURMODE;
            // Contour also needs equally spaced data. When refused, Surface Plot is checked
            // instead.
            if (equallyspaced == false) {
                monitor.display("Unequally spaced data.", true);
                contourMI.setState(false);
                surfaceMI.setState(true);

                return;
            }
            surfaceMI.setState(false);
            contourMI.setState(true);
            canvas.setContour(true);
            break;
        }

        canvas.destroyImage();
        canvas.repaint();
    }

    public void changeColorMap(String color[])
    {
        // Colour map changes go through the frame manager as command 120 rather than being applied
        // here.
        svserver.fmanager.action2d(this, 120, color, true);
    }

    public void doBackColor(String rgb[])
    {
        // The three strings are parsed as decimal integers. Integer.valueOf throws
        // NumberFormatException on other text, and the Color constructor throws
        // IllegalArgumentException outside 0 to 255.
        int red = Integer.valueOf(rgb[0]).intValue();
        int green = Integer.valueOf(rgb[1]).intValue();
        int blue = Integer.valueOf(rgb[2]).intValue();
        config.bgColor = new Color(red, green, blue);
        canvas.destroyImage();
        canvas.repaint();
    }

    /**
     * Stores the three labels in x, y, z order and redraws.
     */
    public void doLabelChange(String labels[])
    {
        config.xLabel = labels[0];
        config.yLabel = labels[1];
        config.zLabel = labels[2];

        canvas.destroyImage();
        canvas.repaint();
    }

    public void doSplit()
    {
        // Split moves the last set into a new frame registered with the frame manager, then
        // removes it here, which resets this frame to its first step.
        DataSet2D dset = (DataSet2D) dataSetVector.lastElement();

        svserver.fmanager.register(dset, -1, null);
        removeDataSet(dset);
        canvas.repaint();
    }

    public void doGotoAction(String fromUser)
    {
        // Goto uses 1-based step numbers. The loop advances until currentTime equals nt modulo
        // noOfTime, and previous() then steps back one. For example, an input of 3 leaves
        // currentTime at 2, the third step, and an input of noOfTime stops at 0 and steps back to
        // the last one. The counter limits the loop to about noOfTime + 2 steps.
        int nt = Integer.valueOf(fromUser.trim()).intValue();
        // Valid input runs from 1 to noOfTime. Non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if (nt > noOfTime || nt <= 0) {
            monitor.display("Invalid range ...", true);
            return;
        }
        int i = 0;
        while (nt % noOfTime != currentTime) {
            next(false);
            if (i > noOfTime)
                break;
            i++;
        }

        previous(); // step back so the 1-based index matches, and redraw
    }

    public void doBufferAction(String fromUser)
    {
        // Only a positive size is stored. It is then pushed to every current data set.
        int nt = Integer.valueOf(fromUser.trim()).intValue();
        if (nt <= 0) {
            monitor.display("Invalid range ...", true);
            return;
        }
        bufferSize = nt;
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            d.setBufferSize(bufferSize);
        }
    }

    /**
     * The replaced data set is moved to the end of the vector, not kept at position which. After
     * the rebuild, the old time position is restored by replaying next(false) from the last step,
     * whose first call wraps to step 0, and then one drawing next(true). When the frame was on the
     * last step, this replay is skipped.
     */
    public synchronized void updateDataSet(int which, DataSet2D dset)
    {
        dataSetVector.removeElementAt(which);
        dataSetVector.addElement(dset);
        updateTimeArr();
        // The global bounds are refreshed explicitly, because calcVertex only recomputes them in
        // global mode.
        calcGlobalMinMax();
        calcVertex();
        // Worked example: with noOfTime 5 and currentTime 2, the index is set to 4, two
        // next(false) calls move it to 0 and then 1, and next(true) lands on 2 and draws.
        if (currentTime != noOfTime - 1) {
            int now = currentTime;
            currentTime = noOfTime - 1;
            for (int i = 0; i < now; i++)
                next(false);
            next(true);
        }
        canvas.makeContourCache();
        monitor.display("Updated DataSet " + dset.getTitle(), false);
    }

    /**
     * Used when the sets themselves changed in place. It rebuilds bounds, vertices, the contour
     * cache and the image without touching the set list or the time position.
     */
    public void updateDataSet()
    {
        calcGlobalMinMax();
        calcVertex();
        canvas.makeContourCache();
        canvas.destroyImage();

        canvas.repaint();
    }

    public void removeDataSet(String name)
    {

        // Only the first set whose title matches is removed. With no match, the cache rebuild and
        // repaint still happen.
        Enumeration enumeration = dataSetVector.elements();
        DataSet2D d;
        while (enumeration.hasMoreElements()) {
            d = (DataSet2D) enumeration.nextElement();
            if (name.equals(d.getTitle())) {
                removeDataSet(d);
                break;
            }
        }
        canvas.makeContourCache();
        canvas.repaint();
    }

    /**
     * Removes the given set and resets to the first step. When no set is left, the frame manager
     * is notified and the window disposed. One remaining set gets its plain title and disables
     * Split, while several keep the "..." marker.
     */
    public void removeDataSet(DataSet2D dset)
    {
        dataSetVector.removeElement(dset);
        currentTime = 0;
        if (dataSetVector.size() <= 0) {
            svserver.fmanager.removeNotify(id, 2);
            this.dispose();
        }
        else {
            DataSet2D d = (DataSet2D) dataSetVector.firstElement();
            if (dataSetVector.size() == 1) {
                this.setFrameTitle(d.getTitle());
                splitMI.setEnabled(false);
            }
            else
                this.setFrameTitle(d.getTitle() + "...");
        }
        updateTimeArr();
        calcVertex();
        monitor.display("Removed DataSet " + dset.getTitle(), false);
        canvas.makeContourCache();
        canvas.repaint();
    }

    public void killFrame()
    {

        // Threads are stopped before the data and canvas references are dropped, then the frame
        // manager is notified and the window disposed.
        if (animator != null) {
            animator.stop();
            animator = null;
        }
        if (gifer != null) {
            gifer.stop();
            gifer = null;
        }
        dataSetVector.removeAllElements();
        dataSetVector = null;
        canvas = null;
        svserver.fmanager.removeNotify(id, 2);
        this.dispose();
    }

    /**
     * File layout, written with DataOutputStream as big-endian ints: first the int 2, then the
     * frame title and the config settings, each as a length followed by bytes. Next comes an int
     * 0, then the data set count. For each set follow its title (length and bytes), its step
     * count, and each step's own serialized data. The strings use the platform default charset.
     * A write that fails partway closes and deletes the file, and the monitor tells of it.
     */
    public void writeToFile(String fileName)
    {
        int noOfFrames = dataSetVector.size();
        DataOutputStream dfs;
        try {
            // FileOutputStream creates or truncates the file. If opening fails, only a console
            // message is printed and the monitor shows nothing.
            dfs = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
        } catch (Exception e) {
            System.out.println("File writing error(2d) ...");
            return;
        }
        try {
            // indicate that it's a 2d frames output
            dfs.writeInt(2);

            // set the frame title for future tagging
            byte tt[] = frameTitle.getBytes();
            dfs.writeInt(tt.length);
            dfs.write(tt, 0, tt.length);

            // set the config sentance
            byte mm[] = config.getFileSettings().getBytes();
            dfs.writeInt(mm.length);
            dfs.write(mm, 0, mm.length);

            // always 0 here
            dfs.writeInt(0);
            dfs.writeInt(noOfFrames);

            DataSet2D d;

            for (int j = 0; j < noOfFrames; j++) {
                d = (DataSet2D) dataSetVector.elementAt(j);
                byte t[] = d.getTitle().getBytes();

                // set the title of this DataSet
                dfs.writeInt(t.length);
                dfs.write(t, 0, t.length);

                // The step count written is the length of the step array, and this local name
                // hides the frame's own noOfTime.
                int noOfTime = d.timeData.length;

                dfs.writeInt(noOfTime);
                for (int i = 0; i < noOfTime; i++) {

                    // Each step writes its own data to the shared stream, in step order.
                    d.timeData[i].sendingData(dfs);
                } // end of for loop
            } // end of for j

            dfs.close(); // close the stream

        } // end of try
        catch (Exception e) {
            System.out.println("Can't write the 2d data to a file ...");
            try { dfs.close(); } catch (Exception ce) { }
            new File(fileName).delete();
            monitor.display("Can't write " + fileName + " ...", true);
            return;
        }
    }

////////////////////////////////////////////////////////////////
private void makeMenu()
{
// Builds the whole menu bar. Each item carries a CommandSet2D with the number its command uses,
// and checkboxes start from the matching config values.
MenuBar menuBar;
menuBar = new MenuBar();
// Filter items are numbered from 1001 upward by ++filterID, in the depth-first order they are
// added below. The first filter item found gets 1001.
int filterID = 1000;

// Make File menu
Menu fileM = new Menu("File");
addMI("Save as ...", fileM, new CommandSet2D(this, 100));
addMI("Print", fileM, new CommandSet2D(this, 101));
addMI("GIF Sequences", fileM, new CommandSet2D(this, 102));
fileM.addSeparator();
addMI("Quit C-q", fileM, new CommandSet2D(this, 103));
menuBar.add(fileM);

// Make Edit menu
Menu editM = new Menu("Edit");
addMI("Cut", editM, new CommandSet2D(this, 104));
addMI("Copy", editM, new CommandSet2D(this, 105));
addMI("Paste", editM, new CommandSet2D(this, 106));
menuBar.add(editM);

// Make View menu
Menu viewM = new Menu("View");
boundMI = new CheckboxMenuItem("Bound box");
CommandSet2D cs = new CommandSet2D(this, 1);
boundMI.addItemListener(cs);
boundMI.setState(config.bounding_box_2d);
viewM.add(boundMI);

meshMI = new CheckboxMenuItem("X-Y Mesh");
cs = new CommandSet2D(this, 2);
meshMI.addItemListener(cs);
meshMI.setState(config.xymesh_2d);
viewM.add(meshMI);

faceMI = new CheckboxMenuItem("Face Grid");
cs = new CommandSet2D(this, 3);
faceMI.addItemListener(cs);
faceMI.setState(config.display_grid_2d);
viewM.add(faceMI);

vectorMI = new CheckboxMenuItem("Vector Plot");
cs = new CommandSet2D(this, 4);
vectorMI.addItemListener(cs);
vectorMI.setState(config.vector_plot_2d);
// Vector Plot starts disabled, and nothing in this class enables it.
vectorMI.setEnabled(false);
viewM.add(vectorMI);

viewM.addSeparator();
wireMI = new CheckboxMenuItem("Wire Frame");
cs = new CommandSet2D(this, 7);
wireMI.addItemListener(cs);
if (config.plotmode_2d == WIREMODE) wireMI.setState(true);
else wireMI.setState(false);
viewM.add(wireMI);

cwireMI = new CheckboxMenuItem("Colored Wire Frame");
cs = new CommandSet2D(this, 20);
cwireMI.addItemListener(cs);
if (config.plotmode_2d == WIRECOLORMODE) cwireMI.setState(true);
else cwireMI.setState(false);
viewM.add(cwireMI);

hiddenMI = new CheckboxMenuItem("Hidden Surface Eliminated");
cs = new CommandSet2D(this, 8);
hiddenMI.addItemListener(cs);
if (config.plotmode_2d == HIDDENMODE) hiddenMI.setState(true);
else hiddenMI.setState(false);
viewM.add(hiddenMI);

spectrumMI = new CheckboxMenuItem("Color Mapped");
cs = new CommandSet2D(this, 9);
spectrumMI.addItemListener(cs);
if (config.plotmode_2d == SPECTRUMMODE) spectrumMI.setState(true);
else spectrumMI.setState(false);
viewM.add(spectrumMI);

grayMI = new CheckboxMenuItem("Gray Scale");
cs = new CommandSet2D(this, 10);
grayMI.addItemListener(cs);
if (config.plotmode_2d == GRAYMODE) grayMI.setState(true);
else grayMI.setState(false);
viewM.add(grayMI);

pointMI = new CheckboxMenuItem("Point Plot");
cs = new CommandSet2D(this, 11);
pointMI.addItemListener(cs);
// Point Plot is also checked when the config mode is SURFACEMODE, so the shading group still has a
// checked item.
if (config.plotmode_2d == POINTMODE || config.plotmode_2d == SURFACEMODE) pointMI.setState(true);
else pointMI.setState(false);
viewM.add(pointMI);
viewM.addSeparator();

surfaceMI = new CheckboxMenuItem("Surface Plot");
cs = new CommandSet2D(this, 12);
surfaceMI.addItemListener(cs);
// Surface Plot is checked for every config mode except CONTOURMODE, so exactly one of Surface and
// Contour starts checked.
if (config.plotmode_2d != CONTOURMODE) surfaceMI.setState(true);
else surfaceMI.setState(false);
viewM.add(surfaceMI);

contourMI = new CheckboxMenuItem("Contour");
cs = new CommandSet2D(this, 13);
contourMI.addItemListener(cs);
if (config.plotmode_2d == CONTOURMODE) contourMI.setState(true);
else contourMI.setState(false);
viewM.add(contourMI);

viewM.addSeparator();
Menu colors = new Menu("Colors");
MenuItem bcolor = new MenuItem("Background Color");
bcolor.addActionListener(new ActionListener()
{
    public void actionPerformed(ActionEvent evt)
    {
        // JColorChooser returns null on cancel, and then nothing is sent. A chosen colour goes to
        // the frame manager as command 115, as three decimal strings in red, green, blue order,
        // the form doBackColor parses.
        Color chosen = JColorChooser.showDialog(GFrame2D.this, "Background Color", config.bgColor);
        if (chosen == null) return;
        String rgb[] = {String.valueOf(chosen.getRed()), String.valueOf(chosen.getGreen()), String.valueOf(chosen.getBlue())};

        svserver.fmanager.action2d(GFrame2D.this, 115, rgb, true);
    }
});

colors.add(bcolor);

MenuItem cedit = new MenuItem("Color Map Editor");
cs = new CommandSet2D(this, 15);
cedit.addActionListener(cs);
colors.add(cedit);

viewM.add(colors);

delayMI = new CheckboxMenuItem("Delay Regenerating");
cs = new CommandSet2D(this, 14);
delayMI.addItemListener(cs);
delayMI.setState(config.delay_regenerating_2d);
viewM.add(delayMI);

timeMI = new CheckboxMenuItem("Display Time");
cs = new CommandSet2D(this, 114);
timeMI.addItemListener(cs);
timeMI.setState(config.display_time);
viewM.add(timeMI);

Menu labels = new Menu("Label & Ticks");
addMI("Change Labels", labels, new CommandSet2D(this, 116));

xytickMI = new CheckboxMenuItem("X-Y ticks");
cs = new CommandSet2D(this, 5);
xytickMI.addItemListener(cs);
xytickMI.setState(config.xyticks_2d);
labels.add(xytickMI);

ztickMI = new CheckboxMenuItem("Z ticks");
cs = new CommandSet2D(this, 6);
ztickMI.addItemListener(cs);
ztickMI.setState(config.zticks_2d);
labels.add(ztickMI);
viewM.add(labels);

addMI("Rename Title", viewM, new CommandSet2D(this, 113));

globalMI = new CheckboxMenuItem("Use global minmax");
cs = new CommandSet2D(this, 107);
globalMI.addItemListener(cs);
globalMI.setState(config.global_mode);
viewM.add(globalMI);
menuBar.add(viewM);

// Make filter menu.
Menu filterM = new Menu("Filter");
overlayMI = new CheckboxMenuItem("Overlay Mode");
cs = new CommandSet2D(this, 117);
overlayMI.addItemListener(cs);
overlayMI.setState(config.overlay_mode);
filterM.add(overlayMI);
discardMI = new CheckboxMenuItem("Discard Mode");
cs = new CommandSet2D(this, 123);
discardMI.addItemListener(cs);
discardMI.setState(config.discard_mode);
filterM.add(discardMI);
filterM.addSeparator();
Vector vl0 = new Vector();
Vector vl1 = new Vector();
Vector vl2 = new Vector();
Vector vl3 = new Vector();

// Filter entries are sorted by level 0 to 3. Entries at other levels are ignored.
Enumeration enumeration = svserver.menuHandler.get2dElements();
while (enumeration.hasMoreElements()) {
    MenuInfo mf = (MenuInfo) enumeration.nextElement();
    if (mf.level == 0) vl0.addElement(mf);
    if (mf.level == 1) vl1.addElement(mf);
    if (mf.level == 2) vl2.addElement(mf);
    if (mf.level == 3) vl3.addElement(mf);
}

// Builds up to four menu levels. A level 0 to 2 entry whose isItem is false becomes a submenu
// holding the entries one level down whose parent equals its id. Item entries become menu items.
// At level 3 only items are used. An entry whose parent is not a submenu one level up is not
// shown.
Enumeration e0 = vl0.elements();
while (e0.hasMoreElements()) {
    MenuInfo m0 = (MenuInfo) e0.nextElement();
    if (m0.isItem == false) {
        Menu mm0 = new Menu(m0.name);
        Enumeration e1 = vl1.elements();
        while (e1.hasMoreElements()) {
            MenuInfo m1 = (MenuInfo) e1.nextElement();
            if (m1.parent == m0.id) {
                if (m1.isItem == false) {
                    Menu mm1 = new Menu(m1.name);
                    Enumeration e2 = vl2.elements();
                    while (e2.hasMoreElements()) {
                        MenuInfo m2 = (MenuInfo) e2.nextElement();
                        if (m2.parent == m1.id) {
                            if (m2.isItem == false) {
                                Menu mm2 = new Menu(m2.name);
                                Enumeration e3 = vl3.elements();
                                while (e3.hasMoreElements()) {
                                    MenuInfo m3 = (MenuInfo) e3.nextElement();
                                    if (m3.parent == m2.id && m3.isItem == true) {
                                        CommandSet2D cs2 = new CommandSet2D(this, ++filterID);
                                        addMI(m3.name, mm2, cs2);
                                    }
                                }
                                mm1.add(mm2);
                            }
                            else {
                                CommandSet2D cs2 = new CommandSet2D(this, ++filterID);
                                addMI(m2.name, mm1, cs2);
                            }
                        }
                    }
                    mm0.add(mm1);
                }
                else {
                    CommandSet2D cs2 = new CommandSet2D(this, ++filterID);
                    addMI(m1.name, mm0, cs2);
                }
            }
        }
        filterM.add(mm0);
    }
    else {
        CommandSet2D cs2 = new CommandSet2D(this, ++filterID);
        addMI(m0.name, filterM, cs2);
    }
}

menuBar.add(filterM);

// Make misc menu:  
Menu otherM = new Menu("Misc");
Menu runM = new Menu("Animation");
animateMI = new MenuItem("Animate C-a");
cs = new CommandSet2D(this, 108);
animateMI.addActionListener(cs);
runM.add(animateMI);
stopMI = new MenuItem("Stop C-s");
cs = new CommandSet2D(this, 109);
stopMI.addActionListener(cs);
runM.add(stopMI);
// Stop starts disabled. doAnimate and doStop then swap it with Animate, Next and Previous.
stopMI.setEnabled(false);
nextMI = new MenuItem("Next C-n");
cs = new CommandSet2D(this, 110);
nextMI.addActionListener(cs);
runM.add(nextMI);
prevMI = new MenuItem("Previous C-p");
cs = new CommandSet2D(this, 111);
prevMI.addActionListener(cs);
runM.add(prevMI);
otherM.add(runM);
MenuItem contourd = new MenuItem("Contour Setting");
contourd.addActionListener(new CommandSet2D(this, 16));
otherM.add(contourd);
addMI("Buffer Size", otherM, new CommandSet2D(this, 122));
MenuItem gotoMI = new MenuItem("Goto C-g");
gotoMI.addActionListener(new CommandSet2D(this, 112));
otherM.add(gotoMI);
addMI("Reset", otherM, new CommandSet2D(this, 17));

splitMI = new MenuItem("Split DataSets");
cs = new CommandSet2D(this, 119);
splitMI.addActionListener(cs);
otherM.add(splitMI);
// Split needs at least two sets. At construction there is only one, so it starts disabled, and
// addDataSet and removeDataSet change it later.
if (dataSetVector.size() < 2) splitMI.setEnabled(false);

stealthMI = new CheckboxMenuItem("Stealth Mode");
cs = new CommandSet2D(this, 118);
stealthMI.addItemListener(cs);
// Starts from the inherited stealthMode value rather than from the config.
stealthMI.setState(this.stealthMode);
otherM.add(stealthMI);

menuBar.add(otherM);
this.setMenuBar(menuBar);
}

/**
 * Adds a plain item labelled tt to menu mb, with cs2 as its action listener.
 */
private void addMI(String tt, Menu mb, CommandSet2D cs2)
{
MenuItem mi = new MenuItem(tt);
mi.addActionListener(cs2);
mb.add(mi);
}

  // catching window events
  
  private boolean iconized=false;
  /**
   * The window starts active and not iconified. The listener methods below keep both flags
   * current.
   */
  private boolean activated=true;

  /**
   * A hidden window also counts as iconified.
   */
  public boolean isIconized() { return iconized || !isVisible();}
  public boolean isActivated() { return activated;}

  public void windowOpened(WindowEvent e)
  {}

  /**
   * Window closing is not handled here, so the close button alone does not release this frame.
   */
  public void windowClosing(WindowEvent e)
  {}

  public void windowClosed(WindowEvent e)
  { } 


  public void windowIconified(WindowEvent e)
  {
    // Each state change also asks the desktop controller, when one exists, to repaint.
    iconized=true;
    if(svServer.controller!=null)
      svServer.controller.desktopRepaint();
  }


  public void windowDeiconified(WindowEvent e)
  {
    iconized=false;
    if(svServer.controller!=null)
      svServer.controller.desktopRepaint();
  }


  public void windowActivated(WindowEvent e)
  {
    // Records that this window now has focus and asks the desktop controller, when one exists, to
    // repaint.
    activated=true;
    if(svServer.controller!=null)
      svServer.controller.desktopRepaint();
  }


  public void windowDeactivated(WindowEvent e)
  {
    activated=false;
    if(svServer.controller!=null)
      svServer.controller.desktopRepaint();
  }
}
