/*
 * Plots three curves for red, green and blue on an offscreen image and lets the mouse edit them;
 * the curves and the sampled color tables are shared with the parent dialog. Each paint samples
 * every curve at 101 points, clamps each value to 0..1, stores it in the parent's rcolors, gcolors
 * or bcolors, and draws it with control points marked as squares. A press picks, adds or removes a
 * control point on the curve chosen by the parent's selected index (1 red, 2 green, 3 blue), and
 * the release moves the picked point vertically. The four direction actions rebuild all three
 * curves from those tables, so they use what the last paint stored.
 */
package sv.ui;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import sv.util.NewtonMethod;

/**
 * スプラインを用いてカラーマップの RGB を調整するクラス.
 */
class RGBChooser extends Canvas {
    Graphics offScrGc;
    Image offScrImage;
    int wid = 100, hgt = 100;
    ColorMapDialog parent;
    NewtonMethod rspline, gspline, bspline;
    /**
     * Index of the control point picked by the last press; the next release moves this point.
     */
    int selected;
    /**
     * Press position, kept so the release can measure the vertical drag.
     */
    int prevx, prevy;
    /**
     * Set by addPoint or removePoint and cleared on the next release, so each arming affects one
     * click.
     */
    boolean addMode = false;
    boolean removeMode = false;


    public RGBChooser(ColorMapDialog parent) {
        this.parent = parent;
        // These are the parent's own curve objects; the direction actions replace both the
        // parent's fields and these, keeping them in step.
        this.rspline = parent.rspline;
        this.gspline = parent.gspline;
        this.bspline = parent.bspline;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }


    public void paint(Graphics g) {
        Dimension d = getSize();
        // The buffer is rebuilt whenever the canvas size differs from the last one used; wid and
        // hgt start at 100.
        if ((offScrImage == null) || d.width != wid || d.height != hgt) {
            offScrImage = createImage(d.width, d.height);
            offScrGc = offScrImage.getGraphics();
            wid = d.width;
            hgt = d.height;
        }
        offScrGc.setColor(Color.white);
        offScrGc.fillRect(0, 0, d.width, d.height);
        offScrGc.setColor(Color.black);
        if (addMode || removeMode) {
            if (parent.selected<1)
                offScrGc.drawString("Select color first.",15,25);
            else
                offScrGc.drawString("Click on the canvas.",15,25);
        }

        // The plot frame is inset 10 pixels on every side; mouse handling uses the same inset to
        // map clicks back to curve coordinates.
        Rectangle r = new Rectangle();
        r.x = 10;
        r.y = 10;
        r.width = d.width - 20;
        r.height = d.height - 20;

        offScrGc.setColor(Color.black);
        offScrGc.drawRect(r.x,r.y,r.width,r.height);

        // for t = 0..1
        int x=0,y=0,tx,ty;
        float t, c;
        int i=0;
        offScrGc.setColor(Color.red);
        // On a 220 by 220 canvas the frame is 200 square, so t 0.5 with value 0.25 lands at x
        // 0.5*200-1+10 = 109 and y 200-50-1+10 = 159; higher values plot higher.
        for (int ii=0; ii<101; ii++) {
            t = ii/100.0f;
            c = rspline.computePoint(t);
            if (c>1.0f) c = 1.0f;
            else if (c<0.0f) c = 0.0f;
            // Paint is what fills the parent's color table, so the direction actions read values
            // from the last paint.
            parent.rcolors[ii] = c;
            // When the sample index equals the current control point's x scaled to 0..100, a
            // 6-pixel square centered on the curve is drawn instead of a line, and matching moves
            // on to the next control point; the square's corner then starts the next segment.
            if (ii==(int)(rspline.xcontrols[i]*100)) {
                x = (int)(t*r.width)-3+r.x;
                y = (int)(r.height-parent.rcolors[ii]*r.height)-3+r.y;
                offScrGc.fillRect(x,y,6,6);
                ++i;
            }
            else {
                tx = (int)(t*r.width)-1+r.x;
                ty = (int)(r.height-parent.rcolors[ii]*r.height)-1+r.y;
                offScrGc.drawLine(x,y,tx,ty);
                x = tx;
                y = ty;
            }
        }

        // Green and blue repeat the same steps with their own curve and table.
        i=0;
        offScrGc.setColor(Color.green);
        for (int ii=0; ii<101; ii++) {
            t = ii/100.0f;
            c = gspline.computePoint(t);
            if (c>1.0f) c = 1.0f;
            else if (c<0.0f) c = 0.0f;
            parent.gcolors[ii] = c;
            if (ii==(int)(gspline.xcontrols[i]*100)) {
                x = (int)(t*r.width)-3+r.x;
                y = (int)(r.height-parent.gcolors[ii]*r.height)-3+r.y;
                offScrGc.fillRect(x,y,6,6);
                ++i;
            }
            else {
                tx = (int)(t*r.width)-1+r.x;
                ty = (int)(r.height-parent.gcolors[ii]*r.height)-1+r.y;
                offScrGc.drawLine(x,y,tx,ty);
                x = tx;
                y = ty;
            }
        }

        i=0;
        offScrGc.setColor(Color.blue);
        for (int ii=0; ii<101; ii++) {
            t = ii/100.0f;
            c = bspline.computePoint(t);
            if (c>1.0f) c = 1.0f;
            else if (c<0.0f) c = 0.0f;
            parent.bcolors[ii] = c;
            if (ii==(int)(bspline.xcontrols[i]*100)) {
                x = (int)(t*r.width)-3+r.x;
                y = (int)(r.height-parent.bcolors[ii]*r.height)-3+r.y;
                offScrGc.fillRect(x,y,6,6);
                ++i;
            }
            else {
                tx = (int)(t*r.width)-1+r.x;
                ty = (int)(r.height-parent.bcolors[ii]*r.height)-1+r.y;
                offScrGc.drawLine(x,y,tx,ty);
                x = tx;
                y = ty;
            }
        }

        g.drawImage(offScrImage,0,0,this);
    }

    /**
     * Samples each table at 0, 25, 50, 75 and 100 and fits the curve through them twice, once
     * across x 0 to 0.48 and again across 0.52 to 1, so the whole map is squeezed into each half.
     */
    public void leftAction() {
        // left
        float[] x = {0f,0.125f,0.25f,0.375f,0.48f,0.52f,0.625f,0.75f,0.875f,1.0f};
        float[] y = new float[10];

        y[0] = parent.rcolors[0];
        y[1] = parent.rcolors[25];
        y[2] = parent.rcolors[50];
        y[3] = parent.rcolors[75];
        y[4] = parent.rcolors[100];
        y[5] = parent.rcolors[0];
        y[6] = parent.rcolors[25];
        y[7] = parent.rcolors[50];
        y[8] = parent.rcolors[75];
        y[9] = parent.rcolors[100];
        // Both the parent's field and this one are updated, so later edits and paints use the new
        // curve.
        parent.rspline = new NewtonMethod(x,y);
        rspline = parent.rspline;

        y[0] = parent.gcolors[0];
        y[1] = parent.gcolors[25];
        y[2] = parent.gcolors[50];
        y[3] = parent.gcolors[75];
        y[4] = parent.gcolors[100];
        y[5] = parent.gcolors[0];
        y[6] = parent.gcolors[25];
        y[7] = parent.gcolors[50];
        y[8] = parent.gcolors[75];
        y[9] = parent.gcolors[100];
        parent.gspline = new NewtonMethod(x,y);
        gspline = parent.gspline;

        y[0] = parent.bcolors[0];
        y[1] = parent.bcolors[25];
        y[2] = parent.bcolors[50];
        y[3] = parent.bcolors[75];
        y[4] = parent.bcolors[100];
        y[5] = parent.bcolors[0];
        y[6] = parent.bcolors[25];
        y[7] = parent.bcolors[50];
        y[8] = parent.bcolors[75];
        y[9] = parent.bcolors[100];
        parent.bspline = new NewtonMethod(x,y);
        bspline = parent.bspline;

        repaint();
        parent.colormap.repaint();
    }

    /**
     * Fits each curve through samples at 0, 13, 25, 37 and 50 spread across x 0 to 1, so the left
     * half of the current map is stretched over the full range.
     */
    public void rightAction() {
        // right
        float[] x = {0f,0.25f,0.5f,0.75f,1.0f};
        float[] y = new float[10];

        y[0] = parent.rcolors[0];
        y[1] = parent.rcolors[13];
        y[2] = parent.rcolors[25];
        y[3] = parent.rcolors[37];
        y[4] = parent.rcolors[50];
        parent.rspline = new NewtonMethod(x,y);
        rspline = parent.rspline;

        y[0] = parent.gcolors[0];
        y[1] = parent.gcolors[13];
        y[2] = parent.gcolors[25];
        y[3] = parent.gcolors[37];
        y[4] = parent.gcolors[50];
        parent.gspline = new NewtonMethod(x,y);
        gspline = parent.gspline;

        y[0] = parent.bcolors[0];
        y[1] = parent.bcolors[13];
        y[2] = parent.bcolors[25];
        y[3] = parent.bcolors[37];
        y[4] = parent.bcolors[50];
        parent.bspline = new NewtonMethod(x,y);
        bspline = parent.bspline;

        repaint();
        parent.colormap.repaint();
    }

    /**
     * Keeps the ends and the middle but moves the samples at 15 and 85 to x 0.125 and 0.875,
     * pulling them toward the ends.
     */
    public void upAction() {
        // up
        float[] x = {0f,0.125f,0.5f,0.875f,1.0f};
        float[] y = new float[10];

        y[0] = parent.rcolors[0];
        y[1] = parent.rcolors[15];
        y[2] = parent.rcolors[50];
        y[3] = parent.rcolors[85];
        y[4] = parent.rcolors[100];
        parent.rspline = new NewtonMethod(x,y);
        rspline = parent.rspline;

        y[0] = parent.gcolors[0];
        y[1] = parent.gcolors[15];
        y[2] = parent.gcolors[50];
        y[3] = parent.gcolors[85];
        y[4] = parent.gcolors[100];
        parent.gspline = new NewtonMethod(x,y);
        gspline = parent.gspline;

        y[0] = parent.bcolors[0];
        y[1] = parent.bcolors[15];
        y[2] = parent.bcolors[50];
        y[3] = parent.bcolors[85];
        y[4] = parent.bcolors[100];
        parent.bspline = new NewtonMethod(x,y);
        bspline = parent.bspline;

        repaint();
        parent.colormap.repaint();
    }

    /**
     * Keeps the ends and the middle but moves the samples at 35 and 65 to x 0.375 and 0.625,
     * pulling them toward the middle.
     */
    public void downAction() {
        // down
        float[] x = {0f,0.375f,0.5f,0.625f,1.0f};
        float[] y = new float[10];

        y[0] = parent.rcolors[0];
        y[1] = parent.rcolors[35];
        y[2] = parent.rcolors[50];
        y[3] = parent.rcolors[65];
        y[4] = parent.rcolors[100];
        parent.rspline = new NewtonMethod(x,y);
        rspline = parent.rspline;

        y[0] = parent.gcolors[0];
        y[1] = parent.gcolors[35];
        y[2] = parent.gcolors[50];
        y[3] = parent.gcolors[65];
        y[4] = parent.gcolors[100];
        parent.gspline = new NewtonMethod(x,y);
        gspline = parent.gspline;

        y[0] = parent.bcolors[0];
        y[1] = parent.bcolors[35];
        y[2] = parent.bcolors[50];
        y[3] = parent.bcolors[65];
        y[4] = parent.bcolors[100];
        parent.bspline = new NewtonMethod(x,y);
        bspline = parent.bspline;

        repaint();
        parent.colormap.repaint();
    }

    /**
     * Does nothing until the parent has a curve selected; otherwise arms add mode and repaints to
     * show the prompt.
     */
    public void addPoint() {
        if (parent.selected<1) return;
        addMode = true;
        repaint();
    }

    public void removePoint() {
        if (parent.selected<1) return;
        removeMode = true;
        repaint();
    }


    public void processMouseEvent(MouseEvent e) {
        Dimension d = getSize();
        int x = e.getX();
        int y = e.getY();
        float dy;

        // A press does nothing more unless the parent's selected index is 1, 2 or 3; any other
        // value returns before prevx is stored or the event is passed on.
        if (e.getID()==MouseEvent.MOUSE_PRESSED) {
            if (parent.selected==1) {
                if (addMode) {
                    // Clicks are mapped into the plotted frame, 10 pixels in from each side, as
                    // paint draws it.
                    rspline.addPoint((float)(x-10)/(d.width-20), 1f-(float)(y-10)/(d.height-20));
                }
                else if (removeMode) {
                    // Removal passes only the click's x: a click at pixel 110 on a 220-wide canvas
                    // gives (110-10)/200 = 0.5.
                    rspline.removePoint((float)(x-10)/(d.width-20));
                }
                else {
                    // Picks the first control point whose x is at or right of the click less the
                    // marker's half width of 3, so a click on a marker picks its point; if none is,
                    // the previous selection stays.
                    for (int i=0; i<rspline.nControls; i++) {
                        // On a 220-wide canvas a click at 113 gives (113-13)/200 = 0.5, so a point
                        // at x 0.5 is picked.
                        if ((float)(x-13)/(d.width-20) - rspline.xcontrols[i] <= 0f) {
                            selected = i;
                            break;
                        }
                    }
                }
            }
            else if (parent.selected==2) {
                if (addMode) {
                    gspline.addPoint((float)(x-10)/(d.width-20), 1f-(float)(y-10)/(d.height-20));
                }
                else if (removeMode) {
                    gspline.removePoint((float)(x-10)/(d.width-20));
                }
                else {
                    for (int i=0; i<gspline.nControls; i++) {
                        if ((float)(x-13)/(d.width-20) - gspline.xcontrols[i] <= 0f) {
                            selected = i;
                            break;
                        }
                    }
                }
            }
            else if (parent.selected==3) {
                if (addMode) {
                    bspline.addPoint((float)(x-10)/(d.width-20), 1f-(float)(y-10)/(d.height-20));
                }
                else if (removeMode) {
                    bspline.removePoint((float)(x-10)/(d.width-20));
                }
                else {
                    for (int i=0; i<bspline.nControls; i++) {
                        if ((float)(x-13)/(d.width-20) - bspline.xcontrols[i] <= 0f) {
                            selected = i;
                            break;
                        }
                    }
                }
            }
            else return;

            // Stored after an add or remove as well, but the release then returns before using it.
            prevx = x;
            prevy = y;
        }
        else if (e.getID()==MouseEvent.MOUSE_RELEASED) {
            // The release after an add or remove only ends that mode, so the same click never also
            // moves a point.
            if (addMode || removeMode) {
                addMode = false;
                removeMode = false;
                repaint();
                return;
            }

            // The drag is only the vertical move from press to release as a fraction of the frame's
            // height; an upward drag of 45 on a 200-pixel canvas (180 in the frame) adds 0.25.
            dy = (float)(prevy-y)/(d.height-20);

            if (parent.selected==1) {
                // The moved value is not clamped; paint clamps only the sampled tables and the
                // drawn curve to 0..1.
                rspline.ycontrols[selected] += dy;
                rspline.computeCoef();
            }
            else if (parent.selected==2) {
                gspline.ycontrols[selected] += dy;
                gspline.computeCoef();
            }
            else if (parent.selected==3) {
                bspline.ycontrols[selected] += dy;
                bspline.computeCoef();
            }
            else return;
            repaint();
            parent.colormap.repaint();
        }

        super.processMouseEvent(e);

    }


    /**
     * Goes straight to paint, which fills the whole buffer itself.
     */
    public void update(Graphics g) {
        paint(g);
    }


}
