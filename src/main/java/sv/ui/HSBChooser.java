/*
 * Draws three editable curves into an off-screen image and lets the user add, remove and drag
 * their control points with the mouse. The curves are sampled from the hspline, sspline and
 * lspline objects this canvas shares with a ColorMapDialog. Each paint samples every curve at 101
 * points, clamps the values to 0..1 and writes them into the dialog's hcolors, scolors and lcolors
 * arrays, so those arrays are only as fresh as the last paint. The dialog's selected field chooses
 * which curve mouse edits reach. Adding or removing is armed by addPoint or removePoint, done by
 * the next press and cleared by the release after it; otherwise a press picks a control point and
 * the release moves it by the vertical drag.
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

class HSBChooser extends Canvas {

    /**
     * Off-screen buffer and its graphics, recreated in paint whenever the component's size
     * changes.
     */
    Graphics offScrGc;
    Image offScrImage;
    /**
     * Size the buffer was made for; the starting values never skip creation, since paint also
     * checks for a null image.
     */
    int wid=100, hgt=100;
    ColorMapDialog parent;

    /**
     * Same objects as the dialog's fields; the action methods replace both references together so
     * drawing and editing stay on one curve.
     */
    NewtonMethod hspline, sspline, lspline;
    /**
     * Index of the control point picked by the last press and moved by the next release; the local
     * of the same name in paint shadows it.
     */
    int selected, prevx, prevy;
    boolean addMode=false, removeMode=false;

    public HSBChooser(ColorMapDialog parent) {
	this.parent = parent;
	hspline = parent.hspline;
	sspline = parent.sspline;
	lspline = parent.lspline;
	// Lets processMouseEvent receive presses and releases without a registered listener.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void paint(Graphics g) {
	Dimension currentSize = getSize();
	// Sizes this narrow are skipped entirely, leaving the last frame on screen.
	if(currentSize.width < 10) return;
	if(offScrImage == null || currentSize.width != wid || 
					currentSize.height != hgt) {
	    offScrImage = createImage(currentSize.width, currentSize.height);
	    offScrGc = offScrImage.getGraphics();
	    wid = currentSize.width;
	    hgt = currentSize.height;
	}
	offScrGc.setColor(Color.white);
	offScrGc.fillRect(0,0,currentSize.width, currentSize.height);

	offScrGc.setColor(Color.black);
	//draw status message
	if(addMode || removeMode) {
	    if(parent.selected < 1)
	      offScrGc.drawString("Select color first.", 15,25);
	    else
	      offScrGc.drawString("Click on the canvas.", 15,25);
	}

	// Advances to the next control point each time the sampling loop reaches one, so markers are
	// found in one pass per curve.
	int selected=0;  //selected control pt
	int cpx=0, cpy=0;  //control pt location
	// Plot frame inset 10 pixels on each side; value v at sample i lands near x = i/100*width+10
	// and y = height-v*height+10, so 1.0 is at the top. On a 200 by 200 canvas the frame is 180
	// wide, and sample 50 with value 0.5 maps to about (100, 100).
	Rectangle canvas = new Rectangle();
	canvas.x = 10;
	canvas.y = 10;
	canvas.width = currentSize.width - 20;
	canvas.height = currentSize.height - 20;

	//draw canvas
	offScrGc.setColor(Color.black);
	offScrGc.drawRect(canvas.x, canvas.y, canvas.width, canvas.height);

	//draw hue channel
	offScrGc.setColor(Color.magenta);
	float temp;
	int x, y;
	for(int i=0; i<=100; i++) {
	    temp = hspline.computePoint(i/100.0f);
	    if(temp>1.0f) temp=1.0f;
	    else if(temp<0.0f) temp=0.0f;
	    // Storing the clamped sample here is what feeds the dialog's color arrays; the action
	    // methods read these values back.
	    parent.hcolors[i] = temp;

	    // control pt
	    if(i==(int)(hspline.xcontrols[selected]*100.0f)) {
		cpx = (int)((i/100.0f)*canvas.width)-3+canvas.x;
		cpy = (int)(canvas.height-parent.hcolors[i]*canvas.height)-3+canvas.y;
		offScrGc.fillRect(cpx, cpy, 6, 6);
		selected++;
	    }
	    else{
		//plot curve
		x = (int)((i/100.0f)*canvas.width)-1+canvas.x;
		y = (int)(canvas.height-parent.hcolors[i]*canvas.height)-1+canvas.y;
		offScrGc.drawLine(cpx,cpy,x,y);
		cpx = x;
		cpy = y;
	    }
	}

	//draw saturation channel
	offScrGc.setColor(Color.pink);
	selected=0;
	for(int i=0; i<=100; i++) {
	    temp = sspline.computePoint(i/100.0f);
	    if(temp>1.0f) temp=1.0f;
	    else if(temp<0.0f) temp=0.0f;
	    parent.scolors[i] = temp;

	    // control pt
	    if(i==(int)(sspline.xcontrols[selected]*100.0f)) {
		cpx = (int)((i/100.0f)*canvas.width)-3+canvas.x;
		cpy = (int)(canvas.height-parent.scolors[i]*canvas.height)-3+canvas.y;
		offScrGc.fillRect(cpx, cpy, 6, 6);
		selected++;
	    }
	    else{
		//plot curve
		x = (int)((i/100.0f)*canvas.width)-1+canvas.x;
		y = (int)(canvas.height-parent.scolors[i]*canvas.height)-1+canvas.y;
		offScrGc.drawLine(cpx,cpy,x,y);
		cpx = x;
		cpy = y;
	    }
	}

	//draw luminance channel
	offScrGc.setColor(Color.cyan);
	selected=0;
	for(int i=0; i<=100; i++) {
	    temp = lspline.computePoint(i/100.0f);
	    if(temp>1.0f) temp=1.0f;
	    else if(temp<0.0f) temp=0.0f;
	    parent.lcolors[i] = temp;

	    // control pt
	    if(i==(int)(lspline.xcontrols[selected]*100.0f)) {
		cpx = (int)((i/100.0f)*canvas.width)-3+canvas.x;
		cpy = (int)(canvas.height-parent.lcolors[i]*canvas.height)-3+canvas.y;
		offScrGc.fillRect(cpx, cpy, 6, 6);
		selected++;
	    }
	    else{
		//plot curve
		x = (int)((i/100.0f)*canvas.width)-1+canvas.x;
		y = (int)(canvas.height-parent.lcolors[i]*canvas.height)-1+canvas.y;
		offScrGc.drawLine(cpx,cpy,x,y);
		cpx = x;
		cpy = y;
	    }
	}
	// Copies the finished frame in one step, so the window never shows a partly drawn buffer.
	g.drawImage(offScrImage, 0, 0, this);
    }

    /**
     * Arms add mode only while a curve is selected; the repaint shows the prompt, and the next
     * press inserts the point.
     */
    public void addPoint() {
	if(parent.selected < 1) return;
	addMode = true;
	repaint();
    }
    /**
     * Arms remove mode the same way; the next press removes the point at the clicked x.
     */
    public void removePoint() {
	if(parent.selected < 1) return;
	removeMode = true;
	repaint();
    }
    public void processMouseEvent(MouseEvent evt) {
	Dimension currentSize = getSize();
	int x = evt.getX();
	int y = evt.getY();
	float dy;

	switch (evt.getID()) {
	  case MouseEvent.MOUSE_PRESSED:
	    // Channel 1 edits hspline, 2 sspline and 3 lspline; any other value ignores the press and
	    // skips the listener pass-through below.
	    if(parent.selected==1) {
		if(addMode) {
		    // Click position in the plotted frame, 10 pixels in from each side, becomes spline
		    // coordinates, with y flipped so the top of the frame is 1.0.
		    hspline.addPoint((float)(x-10)/(currentSize.width-20), 
			    1.0f-(float)(y-10)/(currentSize.height-20));
		}
		else {
		    if(removeMode) {
			hspline.removePoint((float)
				(x-10)/(currentSize.width-20));
		    }
		    else { //pick control pt
			// Picks the first control point whose x is at or beyond the click in the frame less the
			// marker's half width of 3, so a click on a marker picks its point.
			for(int i=0; i<hspline.nControls; i++) {
			    if(((float)(x-13)/(currentSize.width-20) - 
				    hspline.xcontrols[i])<=0.0) {
				selected = i;
				break;
			    }
			}
		    }
		}
	    }
	    else if(parent.selected==2) {
		if(addMode) {
		    sspline.addPoint((float)(x-10)/(currentSize.width-20), 
			    1.0f-(float)(y-10)/(currentSize.height-20));
		}
		else {
		    if(removeMode) {
			sspline.removePoint((float)
				(x-10)/(currentSize.width-20));
		    }
		    else { //pick control pt
			for(int i=0; i<sspline.nControls; i++) {
			    if(((float)(x-13)/(currentSize.width-20) - 
				    sspline.xcontrols[i])<=0.0) {
				selected = i;
				break;
			    }
			}
		    }
		}
	    }
	    else if(parent.selected==3) {
		if(addMode) {
		    lspline.addPoint((float)(x-10)/(currentSize.width-20), 
			    1.0f-(float)(y-10)/(currentSize.height-20));
		}
		else {
		    if(removeMode) {
			lspline.removePoint((float)
				(x-10)/(currentSize.width-20));
		    }
		    else { //pick control pt
			for(int i=0; i<lspline.nControls; i++) {
			    if(((float)(x-13)/(currentSize.width-20) - 
				    lspline.xcontrols[i])<=0.0) {
				selected = i;
				break;
			    }
			}
		    }
		}
	    }
	    else return;
	    // Stored only when a curve was handled; the release measures the drag from prevy.
	    prevx = x;
	    prevy = y;
	    break;

	  //move control pt
	  case MouseEvent.MOUSE_RELEASED:
	    // A release after an add or remove press only ends the mode, so that click never also
	    // drags a point.
	    if(addMode || removeMode) {
		addMode = false;
		removeMode = false;
		repaint();
		return;
	    }

	    // A drag upward gives a positive dy as a share of the frame's height; for example 45 pixels
	    // up on a 200-pixel canvas (180 in the frame) adds 0.25.
	    dy = (float)(prevy - y)/(currentSize.height-20);
	    if(parent.selected==1) {
		hspline.ycontrols[selected] += dy;
		// Coefficients are refit after the y change, so the next paint, and with it the dialog's
		// arrays, follow the new curve.
		hspline.computeCoef();
	    }
	    else if(parent.selected==2) {
		sspline.ycontrols[selected] += dy;
		sspline.computeCoef();
	    }
	    else if(parent.selected==3) {
		lspline.ycontrols[selected] += dy;
		lspline.computeCoef();
	    }
	    else return;

	    repaint();
	    parent.colormap.repaint();
	    break;
	}

	// Passes the event on to any registered mouse listeners; the early returns above skip this.
	super.processMouseEvent(evt);
    }

    /**
     * Overridden to paint directly, because the default update clears the component first and
     * paint already fills the whole area.
     */
    public void update(Graphics g) {
	paint(g);
    }

    //picks sample color map as control pt y-values
    public void leftAction() {
	// Ten control points: the samples at 0, 25, 50, 75 and 100 are placed once over 0..0.48 and
	// again over 0.52..1, so the current curve repeats twice across the range, squeezed into each
	// half.
	float[] xctls = {0.0f, 0.125f, 0.25f, 
			 0.375f, 0.48f, 0.52f, 
			 0.625f, 0.75f, 0.875f, 1.0f};
	float[] yctls = new float[10];

	yctls[0] = parent.hcolors[0];
	yctls[1] = parent.hcolors[25];
	yctls[2] = parent.hcolors[50];
	yctls[3] = parent.hcolors[75];
	yctls[4] = parent.hcolors[100];
	yctls[5] = parent.hcolors[0];
	yctls[6] = parent.hcolors[25];
	yctls[7] = parent.hcolors[50];
	yctls[8] = parent.hcolors[75];
	yctls[9] = parent.hcolors[100];
	// Both the dialog's and this canvas's references change together, so drawing and mouse edits
	// use the new curve.
	parent.hspline = new NewtonMethod(xctls, yctls);
	hspline = parent.hspline;

	yctls[0] = parent.scolors[0];
	yctls[1] = parent.scolors[25];
	yctls[2] = parent.scolors[50];
	yctls[3] = parent.scolors[75];
	yctls[4] = parent.scolors[100];
	yctls[5] = parent.scolors[0];
	yctls[6] = parent.scolors[25];
	yctls[7] = parent.scolors[50];
	yctls[8] = parent.scolors[75];
	yctls[9] = parent.scolors[100];
	parent.sspline = new NewtonMethod(xctls, yctls);
	sspline = parent.sspline;
      
	yctls[0] = parent.lcolors[0];
	yctls[1] = parent.lcolors[25];
	yctls[2] = parent.lcolors[50];
	yctls[3] = parent.lcolors[75];
	yctls[4] = parent.lcolors[100];
	yctls[5] = parent.lcolors[0];
	yctls[6] = parent.lcolors[25];
	yctls[7] = parent.lcolors[50];
	yctls[8] = parent.lcolors[75];
	yctls[9] = parent.lcolors[100];
	parent.lspline = new NewtonMethod(xctls, yctls);
	lspline = parent.lspline;

	// Repaints this canvas, whose paint refreshes the dialog's sampled arrays, and the dialog's
	// colormap.
	repaint();
	parent.colormap.repaint();
    }

    public void rightAction() {
	// Samples at 0, 13, 25, 37 and 50 are placed at 0, 0.25, 0.5, 0.75 and 1, stretching the first
	// half of the current curve over the whole range; only the first five y slots are filled.
	float[] xctls = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f};
	float[] yctls = new float[10];
      
	yctls[0] = parent.hcolors[0];
	yctls[1] = parent.hcolors[13];
	yctls[2] = parent.hcolors[25];
	yctls[3] = parent.hcolors[37];
	yctls[4] = parent.hcolors[50];
	parent.hspline = new NewtonMethod(xctls, yctls);
	hspline = parent.hspline;

	yctls[0] = parent.scolors[0];
	yctls[1] = parent.scolors[13];
	yctls[2] = parent.scolors[25];
	yctls[3] = parent.scolors[37];
	yctls[4] = parent.scolors[50];
	parent.sspline = new NewtonMethod(xctls, yctls);
	sspline = parent.sspline;
      
	yctls[0] = parent.lcolors[0];
	yctls[1] = parent.lcolors[13];
	yctls[2] = parent.lcolors[25];
	yctls[3] = parent.lcolors[37];
	yctls[4] = parent.lcolors[50];
	parent.lspline = new NewtonMethod(xctls, yctls);
	lspline = parent.lspline;

	repaint();
	parent.colormap.repaint();
    }

    public void upAction() {
	// Samples at 15 and 85 move out to 0.125 and 0.875, so the middle of the curve is spread
	// slightly wider and the ends are narrowed.
	float[] xctls = {0.0f, 0.125f, 0.5f, 0.875f, 1.0f};
	float[] yctls = new float[10];
      	    
	yctls[0] = parent.hcolors[0];
	yctls[1] = parent.hcolors[15];
	yctls[2] = parent.hcolors[50];
	yctls[3] = parent.hcolors[85];
	yctls[4] = parent.hcolors[100];
	parent.hspline = new NewtonMethod(xctls, yctls);
	hspline = parent.hspline;

	yctls[0] = parent.scolors[0];
	yctls[1] = parent.scolors[15];
	yctls[2] = parent.scolors[50];
	yctls[3] = parent.scolors[85];
	yctls[4] = parent.scolors[100];
	parent.sspline = new NewtonMethod(xctls, yctls);
	sspline = parent.sspline;
 
	yctls[0] = parent.lcolors[0];
	yctls[1] = parent.lcolors[15];
	yctls[2] = parent.lcolors[50];
	yctls[3] = parent.lcolors[85];
	yctls[4] = parent.lcolors[100];
	parent.lspline = new NewtonMethod(xctls, yctls);
	lspline = parent.lspline;

	repaint();
	parent.colormap.repaint();
    }

    public void downAction() {
	// Samples at 35 and 65 move in to 0.375 and 0.625, so the middle of the curve is narrowed
	// slightly and the ends are widened.
	float[] xctls = {0.0f, 0.375f, 0.5f, 0.625f, 1.0f};
	float[] yctls = new float[10];
      	    
	yctls[0] = parent.hcolors[0];
	yctls[1] = parent.hcolors[35];
	yctls[2] = parent.hcolors[50];
	yctls[3] = parent.hcolors[65];
	yctls[4] = parent.hcolors[100];
	parent.hspline = new NewtonMethod(xctls, yctls);
	hspline = parent.hspline;

	yctls[0] = parent.scolors[0];
	yctls[1] = parent.scolors[35];
	yctls[2] = parent.scolors[50];
	yctls[3] = parent.scolors[65];
	yctls[4] = parent.scolors[100];
	parent.sspline = new NewtonMethod(xctls, yctls);
	sspline = parent.sspline;

	yctls[0] = parent.lcolors[0];
	yctls[1] = parent.lcolors[35];
	yctls[2] = parent.lcolors[50];
	yctls[3] = parent.lcolors[65];
	yctls[4] = parent.lcolors[100];
	parent.lspline = new NewtonMethod(xctls, yctls);
	lspline = parent.lspline;

	repaint();
	parent.colormap.repaint();
    }
}
