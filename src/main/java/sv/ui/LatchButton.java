/*
 * Draws a button, an optional image over a text label, into an offscreen image and copies it to
 * the screen, and turns mouse events into action events. Mouse handling only sets the pressed and
 * entered flags and repaints. Paint reads those flags, plus disabled and changed, to choose the
 * frame, image and text color. A release that follows a press sends ACTION_PERFORMED with the
 * label as command, and entering the button also notifies listeners.
 */
package sv.ui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;

/**
 * LatchButton.java スイッチのような動作をするボタン.
 */
public class LatchButton extends Component {

    protected Font font;
    protected boolean pressed = false;
    protected boolean entered = false;
    protected boolean disabled = false;
    /**
     * Set once an alternate image is given; paint draws that image only while this flag and
     * changed are both true and the button is enabled.
     */
    protected boolean changable = false;
    protected boolean changed = false;
    ActionListener actionListener;

    String label;
    Image btnImg;
    /**
     * Drawing buffer made at the component's size; invalidate drops it so the next paint makes one
     * at the current size.
     */
    Image offscreen;
    Image disabledImg;
    Image changingImg;

    int wid = 50, hgt = 50;


    public LatchButton() {
        this("",null);
    }

    public LatchButton(String label, Image img) {
        this.label=label;
        btnImg = img;
        font = new Font("Helvetica", Font.BOLD, 10);
        makeGrayImage();
        // Enabled here so mouse events reach processMouseEvent even before any action listener is
        // added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label=label;
        invalidate();
        repaint();
    }

    public void addChangingImage(Image img) {
        changable = true;
        changingImg = img;
    }

    public void changeImage(boolean change) {
        changed = change;
        invalidate();
        repaint();
    }

    public void invalidate() {
        super.invalidate();
        offscreen = null;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        int w = getSize().width-1;
        int h = getSize().height-1;
        FontMetrics fmetrics = getFontMetrics(font);

        if ( offscreen == null )
            offscreen = createImage(getSize().width, getSize().height);

        Graphics offg = offscreen.getGraphics();
        offg.setClip(0, 0, getSize().width, getSize().height);
        offg.setFont(font);
        offg.setColor(getBackground());
        // While hovered the background is a 3D rectangle, raised when not pressed and sunk when
        // pressed; otherwise it is flat.
        if (entered) {
            offg.fill3DRect(0, 0, w, h, !pressed);
        }
        else {
            offg.fillRect(0,0,w,h);
        }

        if ( btnImg == null ) {
            offg.setColor(getForeground());
            // Centers the text: a 60-pixel-wide button gives w 59, so a 30-pixel label starts at x
            // 29-15 = 14.
            offg.drawString(label,
                    w/2 - fmetrics.stringWidth(label)/2,
                    h/2 + fmetrics.getMaxDescent() );
        }
        else {
            // The alternate image is drawn only while enabled; otherwise a disabled button shows
            // the gray copy with a darker label, and hovering turns the label blue.
            if (changable && changed && !disabled) {
                if (entered) {
                    offg.drawImage(changingImg,w/2 - btnImg.getWidth(this)/2,5,this);
                    offg.setColor(Color.blue.brighter());
                }
                else {
                    offg.drawImage(changingImg,w/2 - btnImg.getWidth(this)/2,5,this);
                    offg.setColor(getForeground());
                }
            }
            else if ( disabled ) {
                if ( disabledImg != null ) {
                    offg.drawImage(disabledImg, w/2 - disabledImg.getWidth(this)/2,
                            5,this);
                }
                offg.setColor(getBackground().darker());
            }
            else if (entered) {
                offg.drawImage(btnImg, w/2 - btnImg.getWidth(this)/2, 5, this);
                offg.setColor(Color.blue.brighter());
            }
            else {
                offg.drawImage(btnImg,w/2 - btnImg.getWidth(this)/2, 5, this);
                offg.setColor(getForeground());
            }
            // The image is drawn from y 5, and the label baseline sits 15 pixels plus the font's
            // maximum descent below the image height.
            offg.drawString(label, w/2 - fmetrics.stringWidth(label)/2,
                    btnImg.getHeight(this) + fmetrics.getMaxDescent() + 15);
        }
        g.drawImage(offscreen, 0, 0, null);
        offg.dispose();
    }

    public Dimension getPreferredSize() {
        int w,h;
        if ( btnImg == null ) {
            FontMetrics fmetrics = getFontMetrics(font);
            // Pads the text by 20 each way: a 40-pixel label in a 12-pixel-high font asks for 60
            // by 32.
            w = fmetrics.stringWidth(label) + 20;
            h = fmetrics.getHeight() + 20;
        }
        else {
            int img_wid = btnImg.getWidth(this);
            int img_hgt = btnImg.getHeight(this);
            FontMetrics fmetrics = getFontMetrics(font);
            // With an image, the width is the larger of the padded label and the image, and the
            // height stacks the font height, the image and 20 pixels.
            w = Math.max(fmetrics.stringWidth(label)+20,img_wid);
            h = fmetrics.getHeight() + img_hgt + 20;
        }
        return new Dimension(w,h);
    }


    public Dimension getMinimumSize() {
        return new Dimension(wid,hgt);
    }


    public void setEnabled(boolean b) {
        disabled = !b;
        // Clearing entered drops any hover highlight, so the button is redrawn flat after its
        // state changes.
        entered = false;
        repaint();
    }


    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }


    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }


    public void processMouseEvent(MouseEvent evt) {
        // Returning before super.processMouseEvent means registered mouse listeners also see
        // nothing while disabled.
        if (disabled) return;

        switch (evt.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            pressed = true;
            repaint();
            break;
        // The action fires only on a release that ends a press still held on the button.
        case MouseEvent.MOUSE_RELEASED:
            if (pressed && actionListener != null)
                actionListener.actionPerformed(
                        new ActionEvent(this,ActionEvent.ACTION_PERFORMED,label) );
            if (pressed) {
                pressed = false;
                repaint();
            }
            break;
        case MouseEvent.MOUSE_ENTERED:
            // Listeners get this event with the MOUSE_ENTERED id rather than ACTION_PERFORMED, so
            // they must check getID to tell a hover from a click.
            if (actionListener != null)
                actionListener.actionPerformed(
                        new ActionEvent(this,evt.getID(),label) );
            entered = true;
            repaint();
            break;
        case MouseEvent.MOUSE_EXITED:
            // Leaving while held cancels the press, so a later release outside draws no sunk frame
            // and fires no action.
            if (pressed) pressed = false;
            entered = false;
            repaint();
            break;
        }
        super.processMouseEvent(evt);


    }

    private void makeGrayImage() {
        // With no image there is nothing to gray, and paint then draws the text-only form.
        if ( btnImg==null ) return;
        GrayFilter filter = new GrayFilter();
        disabledImg = createImage(new FilteredImageSource(btnImg.getSource(), filter));
    }
}
