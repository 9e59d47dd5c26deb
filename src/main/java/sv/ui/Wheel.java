/*
 * Implements a thumbwheel control on an AWT canvas: a 20-pixel-thick strip with a ribbed drag area
 * and a reset button at its far end. Dragging along the strip's axis sends each pixel delta to the
 * client through onWheelMotion and steps a four-value state that shifts the drawn ribs, so the
 * wheel seems to turn. Pressing and then releasing inside the button calls onWheelReset. Every
 * paint builds the picture in an off-screen image from sprite regions of the supplied image plus
 * drawn lines, then copies it to the screen.
 */
package sv.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Wheel extends Canvas implements MouseListener,
MouseMotionListener {
    private Image wheelimage;
    /**
     * size is the length along the wheel's axis, and motionsize is the ribbed part between the two
     * end caps (30 and 29 pixels) and the 20-pixel button, so 30+29+20 = 79 is subtracted.
     */
    private int size,motionsize;
    private IconMap wheelmap[];
    /**
     * state is always 0 to 3. It selects a pair of cap sprites and a start and end rib offset.
     */
    private int orientation,state;
    private boolean buttonup;
    private Image offScrImg;
    private Graphics ofScrGc;
    private WheelClient client;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    /**
     * These arrays are indexed by state and move the first and last rib inward by a different
     * amount on each step, which makes the ribs appear to shift as the wheel is dragged.
     */
    private static int[] startoffset = {0,2,2,5};
    private static int[] endoffset = {6,4,2,1};
    /**
     * Each consecutive pair gives the start cap (20x30) and end cap (20x29) for one state, at
     * index state*2 and state*2+1.
     */
    private static final IconMap[] verticalmap = {
                new IconMap(0,0,20,30),
                new IconMap(0,30,20,29),
                new IconMap(20,0,20,30),
                new IconMap(20,30,20,29),
                new IconMap(40,0,20,30),
                new IconMap(40,30,20,29),
                new IconMap(60,0,20,30),
                new IconMap(60,30,20,29),
        };
    private static final IconMap[] horizontalmap = {
                new IconMap(0,139,30,20),
                new IconMap(30,139,29,20),
                new IconMap(0,119,30,20),
                new IconMap(30,119,29,20),
                new IconMap(0,99,30,20),
                new IconMap(30,99,29,20),
                new IconMap(0,79,30,20),
                new IconMap(30,79,29,20),
        };
    
    private static final IconMap upmap = new IconMap(0,59,20,20);
    private static final IconMap downmap = new IconMap(20,59,20,20);
    
    /**
     * The thickness is fixed at 20 pixels. For example, size 200 gives motionsize 121, the end cap
     * at 151..179 and the button at 180..199.
     */
    public Wheel(int orientation,int size,
                 WheelClient client, Image wheelimage) {
        this.client = client;
        this.orientation = orientation;
        this.size = size;
        motionsize = this.size-79;
        state = 0;
        buttonup = true;
        offScrImg = null;
        this.wheelimage = wheelimage;
        if (this.orientation == VERTICAL) {
            wheelmap = verticalmap;
            this.setSize(20, this.size);
        } else {
            wheelmap = horizontalmap;
            this.setSize(this.size, 20);
        }
        this.addMouseMotionListener(this);
        this.addMouseListener(this);
    }
    
    public int getOrientation() {
        return orientation;
    }
    
    public void paint(Graphics g) {
        
        // The buffer is sized to the component at the first paint and then reused.
        if(offScrImg == null){
            offScrImg = this.createImage(getSize().width, getSize().height);
            ofScrGc = offScrImg.getGraphics();
        }
        
        if (orientation == VERTICAL) {
            wheelmap[state*2].draw(ofScrGc,wheelimage,0,0,this);
            // The end cap begins right after the rib area, at 30+motionsize, and ends at size-20,
            // where the button starts.
            wheelmap[state*2+1].draw(ofScrGc,wheelimage,0,30+motionsize,this);
            if (buttonup)
                upmap.draw(ofScrGc,wheelimage,0,size-20,this);
            else
                downmap.draw(ofScrGc,wheelimage,0,size-20,this);
            
            // Gray shades and white highlights give the rib area a rounded look, with the ribs
            // drawn over it afterwards.
            ofScrGc.setColor(Color.lightGray);
            ofScrGc.fillRect(2,30,17,motionsize);
            
            ofScrGc.setColor(Color.darkGray);
            ofScrGc.drawLine(19,30,19,29+motionsize);
            ofScrGc.drawLine(4,30,4,29+motionsize);
            
            ofScrGc.setColor(Color.gray);
            ofScrGc.drawLine(18,30,18,29+motionsize);
            ofScrGc.drawLine(0,30,0,29+motionsize);
            
            ofScrGc.setColor(Color.white);
            ofScrGc.drawLine(1,30,1,29+motionsize);
            ofScrGc.drawLine(5,29+motionsize/6,5,29+5*motionsize/6);
            ofScrGc.drawLine(14,29+motionsize/5,14,29+5*motionsize/6);
            
            ofScrGc.setColor(Color.black);
            ofScrGc.drawLine(15,30,15,29+motionsize);
        } else {
            wheelmap[state*2].draw(ofScrGc,wheelimage,0,0,this);
            wheelmap[state*2+1].draw(ofScrGc,wheelimage,30+motionsize,0,this);
            if (buttonup)
                upmap.draw(ofScrGc,wheelimage,size-20,0,this);
            else
                downmap.draw(ofScrGc,wheelimage,size-20,0,this);
            
            ofScrGc.setColor(Color.lightGray);
            ofScrGc.fillRect(30,2,motionsize,17);
            
            ofScrGc.setColor(Color.darkGray);
            ofScrGc.drawLine(30,19,29+motionsize,19);
            ofScrGc.drawLine(30,4,29+motionsize,4);
            
            ofScrGc.setColor(Color.gray);
            ofScrGc.drawLine(30,18,29+motionsize,18);
            ofScrGc.drawLine(30,0,29+motionsize,0);
            
            ofScrGc.setColor(Color.white);
            ofScrGc.drawLine(30,1,29+motionsize,1);
            ofScrGc.drawLine(29+motionsize/6,5,29+5*motionsize/6,5);
            ofScrGc.drawLine(29+motionsize/5,14,29+5*motionsize/6,14);
            
            ofScrGc.setColor(Color.black);
            ofScrGc.drawLine(30,15,29+motionsize,15);
        }
        
        // draw ridges from both ends towards the middle, spacing them wider as they approach the centre
        int pos = startoffset[state];
        int endpos = motionsize - endoffset[state];
        int incr = 7;
        int thres = motionsize;
        int thresincr = 0;
        // Ribs are drawn in pairs from both ends inward. Each pair adds 2*incr to thresincr; once
        // that passes half of thres, thres halves and the spacing grows by one. For motionsize 121
        // and state 0, the spacing is 7 for five pairs, then 8, 9, and finally 10, stopping when
        // pos 63 passes endpos 52.
        while ((endpos > pos) && (endpos - pos >= incr)) {
            if (orientation == VERTICAL) {
                ofScrGc.setColor(Color.black);
                ofScrGc.drawLine(6,pos+30,13,pos+30);
                ofScrGc.drawLine(6,endpos+30,13,endpos+30);
                
                ofScrGc.setColor(Color.white);
                // Each rib gets incr-6 white lines above its black line, so highlights grow
                // thicker as the spacing widens toward the centre.
                for (int i=0;i<incr-6;i++) {
                    ofScrGc.drawLine(6,pos+29-i,13,pos+29-i);
                    ofScrGc.drawLine(6,endpos+29-i,13,endpos+29-i);
                }
            } else {
                ofScrGc.setColor(Color.black);
                ofScrGc.drawLine(pos+30,6,pos+30,13);
                ofScrGc.drawLine(endpos+30,6,endpos+30,13);
                
                ofScrGc.setColor(Color.white);
                for (int i=0;i<incr-6;i++) {
                    ofScrGc.drawLine(pos+29-i,6,pos+29-i,13);
                    ofScrGc.drawLine(endpos+29-i,6,endpos+29-i,13);
                }
            }
            thresincr+=2*incr;
            if (thresincr > thres/2) {
                thresincr = 0;
                thres = thres/2;
                incr++;
            }
            pos+=incr;endpos-=incr;
        }
        g.drawImage(offScrImg, 0,0,this);
    }
    
    /**
     * Overriding update stops the default AWT background clear before paint, so the fully buffered
     * image replaces the old one without flicker.
     */
    public void update(Graphics g)
    { paint(g); }
    
    
    /**
     * Set only by a press outside the button. Drags that start on the button therefore never move
     * the wheel.
     */
    boolean mousedown = false;
    
    public void mouseClicked(MouseEvent e) {
    }
    
    /**
     * These hold the pointer position from the last press or drag event, so each drag reports only
     * the movement since then.
     */
    int prevx,prevy;
    
    public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        boolean inbutton;
        if (orientation == VERTICAL) {
            if (y <= size-20)
                inbutton = false;
            else
                inbutton = true;
        } else  {
            if (x <= size-20)
                inbutton = false;
            else
                inbutton = true;
        }
        // A press on the button only shows it pressed. The reset waits until release.
        if (inbutton) {
            buttonup = false;
            repaint();
            return;
        }
        prevx = x;
        prevy = y;
        mousedown = true;
    }
    
    public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        mousedown = false;
        // The button pops back up even if the pointer left it, but onWheelReset fires only when
        // the release also lands inside the button area.
        if (!buttonup) {
            buttonup = true;
            repaint();
            boolean inbutton;
            if (orientation == VERTICAL) {
                if (y <= size-20)
                    inbutton = false;
                else
                    inbutton = true;
            } else  {
                if (x <= size-20)
                    inbutton = false;
                else
                    inbutton = true;
            }
            if (inbutton)
                client.onWheelReset(this);
        }
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        if (!mousedown)
            return;
        int incr;
        if (orientation == VERTICAL) {
            // incr is the raw pixel delta along the axis and may be negative or zero. Any event
            // that is not a forward move, including zero movement, steps state backward, because
            // (state+3)%4 is state-1 modulo 4.
            incr = y - prevy;
            if (y > prevy)
                state = (state+1)%4;
            else
                state = (state+3)%4;
        } else {
            incr = x - prevx;
            if (x > prevx)
                state = (state+1)%4;
            else
                state = (state+3)%4;
        }
        // The client is notified before the repaint, with this wheel passed so one client can
        // serve several wheels.
        client.onWheelMotion(this,incr);
        prevx = x;
        prevy = y;
        repaint();
    }
    
    public void mouseMoved(MouseEvent e) {
    }
}
