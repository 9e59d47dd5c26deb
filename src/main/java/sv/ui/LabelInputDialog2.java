package sv.ui;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Dialog for inputing x/y-axis text strings.

public class LabelInputDialog2 extends Dialog implements ActionListener {

    /**
     * These arrays belong to the caller and are written in place on Apply, so the caller sees the
     * new values after the modal dialog closes.
     */
    String labels[];
    Font xyfont[];
    boolean isRotate[];
    TextField tfs[];
    Checkbox xcb, ycb;
    JComboBox xnamecb, xsizecb, xstylecb, ynamecb, ysizecb, ystylecb;


    //LabelInputDialog2 (Frame parent, String[] labels, Font[] xyfont, boolean[] isRotate)
    //Constructor--creates and pops-up text label dialog
    //initialize variables
    public LabelInputDialog2 (Frame parent, String[] labels, Font[] xyfont, boolean[] isRotate) {
	// Modal, so the constructor's caller blocks at show() until Apply or Cancel disposes the
	// dialog.
	super (parent, "Label Change", true);
	this.labels = labels;
	this.xyfont = xyfont;
	this.isRotate = isRotate;
	tfs = new TextField[2];
	makeGUI();
	pack();
    }


    //actionPerformed (ActionEvent e)
    //Action method to handle button presses
    //apply: store labels, fonts and rotation flags
    //clear: delete text in text fields
    //cancel: ignore input and exit
    public void actionPerformed(ActionEvent e) {
	String s = e.getActionCommand();
	
	if (s.equals("Apply")) {
	    // Order must match the entries of the style combo boxes, since selected indexes map
	    // straight into this array; a size is read from its entry.
	    int[] style = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD|Font.ITALIC};
	    int ind, fsize, fstyle;
	
    	    for(int i=0; i<tfs.length; i++) {
    		labels[i] = tfs[i].getText().trim();
	    }
	    
	    if(xcb.getState()) {
		isRotate[0] = true;
	    } else {
		isRotate[0] = false;
	    }
	    if(ycb.getState()) {
		isRotate[1] = true;
	    } else {
		isRotate[1] = false;
	    }
	    
	    s = ((String)xnamecb.getSelectedItem()).trim();
	    ind = xstylecb.getSelectedIndex();
	    fsize = Integer.parseInt(((String)xsizecb.getSelectedItem()).trim());
	    fstyle = style[ind];
	    xyfont[0] = new Font(s, fstyle, fsize);
	
	    s = ((String)ynamecb.getSelectedItem()).trim();
	    ind = ystylecb.getSelectedIndex();
	    fsize = Integer.parseInt(((String)ysizecb.getSelectedItem()).trim());
	    fstyle = style[ind];
	    xyfont[1] = new Font(s, fstyle, fsize);

	    dispose();
	} //apply
    
	else if (s.equals("Clear")) {
	    for(int i=0; i<tfs.length; i++)
		tfs[i].setText("");
	} //clear

	else if (s.equals("Cancel")) {
	    // Cancel nulls only this dialog's reference, which makes getArgs return null; the caller's
	    // array keeps its old contents.
	    labels = null;
	    dispose();
	} //cancel

    } //actionPerformed


    //getArgs()
    //returns labels, font settings and rotation flags,
    //null if cancelled or a label is empty
    public String[] getArgs() {
	// An empty label after trimming counts the same as a cancel.
	if(labels==null || labels[0].length()<1 || labels[1].length()<1) 
	    return null;
	// Fixed layout: two labels, then name, style and size for the x and y fonts, then the two
	// rotate flags as "true"/"false".
	String[] arg = new String[10];
	arg[0] = labels[0];
	arg[1] = labels[1];
	arg[2] = xyfont[0].getName();
	arg[3] = String.valueOf(xyfont[0].getStyle());
	arg[4] = String.valueOf(xyfont[0].getSize());
	arg[5] = xyfont[1].getName();
	arg[6] = String.valueOf(xyfont[1].getStyle());
	arg[7] = String.valueOf(xyfont[1].getSize());
	if(isRotate[0]) arg[8]="true";
	else arg[8]="false";
	if(isRotate[1]) arg[9]="true";
	else arg[9]="false";

	return arg;
    }


    //makeGUI() method
    //create fields and buttons, place on panels
    private void makeGUI () {
	setLayout(new BorderLayout());
	Container lp = new JPanel();
	lp.setLayout(new GridLayout(2, 1));
	JPanel xp = new JPanel();
	xp.setLayout(new GridLayout(3, 1));
	xp.setBorder(new TitledBorder("X Axis Label"));
	Container c = new JPanel();
	c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
	c.add(new Label("X Axis Label: "));
	c.add(tfs[0] = new TextField(15));
	tfs[0].setText(labels[0]);
	xp.add(c);
	xp.add(xcb = new Checkbox("Rotate 90 degree", isRotate[0]));

	c = new JPanel();
	c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
	xnamecb = new JComboBox();
	String[] namelist = getToolkit().getFontList();
	for(int i=0; i<namelist.length; i++)
	    xnamecb.addItem(namelist[i]);
	xnamecb.setSelectedItem(xyfont[0].getName());
	xsizecb = new JComboBox();
	// The leading space keeps " 8" aligned in the list, but it means setSelectedItem("8") below
	// matches no entry for an 8-point font, which then stays on the first entry, " 8".
	xsizecb.addItem(" 8");
	xsizecb.addItem("10");
	xsizecb.addItem("12");
	xsizecb.addItem("14");
	xsizecb.addItem("18");
	xsizecb.addItem("24");
	xsizecb.addItem("36");
	xsizecb.setSelectedItem(String.valueOf(xyfont[0].getSize()));
	// A size not in the list is added to it and selected, so Apply keeps it.
	if(!((String)xsizecb.getSelectedItem()).trim().equals(String.valueOf(xyfont[0].getSize()))) {
	    xsizecb.addItem(String.valueOf(xyfont[0].getSize()));
	    xsizecb.setSelectedItem(String.valueOf(xyfont[0].getSize()));
	}
	xstylecb = new JComboBox();
	xstylecb.addItem("Plain");
	xstylecb.addItem("Bold");
	xstylecb.addItem("Italic");
	xstylecb.addItem("Bold Italic");
	if(xyfont[0].isPlain()) xstylecb.setSelectedItem("Plain");
	else if(xyfont[0].isBold() && xyfont[0].isItalic()) xstylecb.setSelectedItem("Bold Italic");
	else if(xyfont[0].isBold()) xstylecb.setSelectedItem("Bold");
	else if(xyfont[0].isItalic()) xstylecb.setSelectedItem("Italic");
	c.add(xnamecb);
	c.add(xsizecb);
	c.add(xstylecb);
	xp.add(c);

	JPanel yp = new JPanel();
	yp.setLayout(new GridLayout(3, 1));
	yp.setBorder(new TitledBorder("Y Axis Label"));
	c = new JPanel();
	c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
	c.add(new Label("Y Axis Label: "));
	c.add(tfs[1] = new TextField(15));
	tfs[1].setText(labels[1]);
	yp.add(c);
	yp.add(ycb = new Checkbox("Rotate 90 degree", isRotate[1]));

	c = new JPanel();
	c.setLayout(new BoxLayout(c, BoxLayout.X_AXIS));
	ynamecb = new JComboBox();
	namelist = getToolkit().getFontList();
	for(int i=0; i<namelist.length; i++)
	    ynamecb.addItem(namelist[i]);
	ynamecb.setSelectedItem(xyfont[1].getName());
	ysizecb = new JComboBox();
	ysizecb.addItem(" 8");
	ysizecb.addItem("10");
	ysizecb.addItem("12");
	ysizecb.addItem("14");
	ysizecb.addItem("18");
	ysizecb.addItem("24");
	ysizecb.addItem("36");
	ysizecb.setSelectedItem(String.valueOf(xyfont[1].getSize()));
	if(!((String)ysizecb.getSelectedItem()).trim().equals(String.valueOf(xyfont[1].getSize()))) {
	    ysizecb.addItem(String.valueOf(xyfont[1].getSize()));
	    ysizecb.setSelectedItem(String.valueOf(xyfont[1].getSize()));
	}
	ystylecb = new JComboBox();
	ystylecb.addItem("Plain");
	ystylecb.addItem("Bold");
	ystylecb.addItem("Italic");
	ystylecb.addItem("Bold Italic");
	if(xyfont[1].isPlain()) ystylecb.setSelectedItem("Plain");
	else if(xyfont[1].isBold() && xyfont[1].isItalic()) ystylecb.setSelectedItem("Bold Italic");
	else if(xyfont[1].isBold()) ystylecb.setSelectedItem("Bold");
	else if(xyfont[1].isItalic()) ystylecb.setSelectedItem("Italic");
	c.add(ynamecb);
	c.add(ysizecb);
	c.add(ystylecb);
	yp.add(c);

	lp.add(xp); 
	lp.add(yp); 
	
	Container bp = new Panel();
	bp.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	Button b;
	b = new Button("Apply");
	b.addActionListener(this);
	bp.add(b);
	b = new Button("Clear");
	b.addActionListener(this);
	bp.add(b);
	b = new Button("Cancel");
	b.addActionListener(this);
	bp.add(b);

	add("Center", lp);
	add("South", bp);
    }

} //LabelInputDialog2 class
