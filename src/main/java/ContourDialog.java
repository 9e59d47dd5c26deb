/*
 * Non-modal dialog that sets the number of contour lines and the value range for a 2D plot frame,
 * toggles contour labels, or switches to a user-defined contour dialog. The constructor stores the
 * frame's current count and range, which makeGUI uses to seed the slider and the text fields.
 * Button and checkbox events then push new settings to the GFrame2D and its canvas. The owner
 * passed in must be a GFrame2D, because the constructor casts it.
 */
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ContourDialog extends Dialog 
    implements ActionListener, ItemListener {
	
    private JSlider lineslider;	
    private TextField minfield, maxfield;
    private int lines;
    private float min, max;
    private Checkbox labelCheck;
    private boolean isLabel;

    protected GFrame2D  gframe;
    private  Label          slideValue;	

    public ContourDialog (Frame frame, int lines, float min, float max) {
	super(frame, "Contour Configuration", false);
	gframe = (GFrame2D) frame;
	this.lines = lines;
	this.min = min;
	this.max = max;
	makeGUI();
    }
    

    public void actionPerformed(ActionEvent event) {
	String arg = event.getActionCommand();
	// Apply sends the line count first and only then parses the two fields. Non-numeric text
	// throws from the Float constructor out of this handler after the count is set but before min,
	// max or the levels change.
	if (arg.equals("Apply")) {
	    int      numOfLines = lineslider.getValue();
		
	    gframe.setContourLines(lineslider.getValue());
	   
	    Float f1 = new Float(minfield.getText());
	    Float f2 = new Float(maxfield.getText());
	    
	    gframe.setContourMin (f1);
	    gframe.setContourMax (f2);

	    // evenly spaced contour levels starting at the minimum
	    float[]  values = new float[numOfLines];
	    for (int i = 0; i < numOfLines; i++) {
		// Level i is min + i/n of the range, so the top value is never reached: with 4 lines, min
		// 0 and max 8 the levels are 0, 2, 4 and 6. A count of zero yields an empty array.
		values[i] = (float)i / (float)numOfLines * (f2 - f1) + f1;
	    }

	    gframe.canvas.setContourValues(values, true);
	    return;
	}
	
	if (arg.equals("User Mode")) {
	    // The new dialog is seeded with the values this one was constructed with, not with edits
	    // in its fields, and this dialog then closes.
	    JDialog form = new UserContourDialog (gframe, lines, min, max);
	    form.show();
	    dispose();
	    return;
	}

	// Matches the Quit button's label, trailing space included.
	if (arg.equals("Quit ")) {
	    dispose();
	}
    }


    public void itemStateChanged (ItemEvent e) {
	String   s;
	
	// For a Checkbox the item is its label, which tells the label toggle apart.
	s = e.getItem().toString();
	
	if (s.equals ("Draw Contour Label")) {
	    gframe.canvas.drawContourLabel(labelCheck.getState());
	}
    }


    private void makeGUI() {
	setLayout (new BorderLayout());
	setSize(200, 360); 

	Panel  middlePan = new Panel();
	Panel  southPan  = new Panel();

	middlePan.setLayout(new GridLayout (3, 1));

	JPanel  linePan = new JPanel();
	linePan.setLayout (new GridLayout (2, 1));
	linePan.setBorder (new TitledBorder ("Contour Lines & Label: "));

	Panel   subPan = new Panel();
	subPan.setLayout (new BorderLayout());

	// The slider spans 0 to 30 lines and starts at the count passed to the constructor; the label
	// to its right echoes the current value.
	subPan.add ("Center", (lineslider = new JSlider (JSlider.HORIZONTAL, 0, 30, lines)));
	subPan.add ("East", (slideValue = new Label (String.valueOf(lines))));

	linePan.add (subPan);

	// Must run after lineslider and slideValue are assigned, because the listener dereferences
	// both.
	createSlideListener();
	
	linePan.add (labelCheck = new Checkbox ("Draw Contour Label"));
	labelCheck.addItemListener (this);
	labelCheck.setState (false);

	middlePan.add (linePan);

	JPanel     minPan = new JPanel();
	minPan.setLayout (new BorderLayout());
	minPan.setBorder (new TitledBorder ("Minimum Values: "));

	Panel     minlabelPan = new Panel();
	minlabelPan.add(new Label ("Set minimum values:", Label.LEFT));
	minPan.add ("North", minlabelPan);
	
	minPan.add ("Center", (minfield =
		    new TextField(String.valueOf(min))));
		
	middlePan.add (minPan);

	JPanel     maxPan = new JPanel();
	maxPan.setLayout (new BorderLayout());
	maxPan.setBorder (new TitledBorder ("Maximum Values: "));

	Panel     maxlabelPan = new Panel();
	maxlabelPan.add(new Label ("Set maximum values:", Label.LEFT));
	maxPan.add ("North", maxlabelPan);
	
	maxPan.add ("Center", (maxfield =
		    new TextField(String.valueOf(max))));
		
	middlePan.add (maxPan);

	southPan.setLayout (new BorderLayout());
	// This FlowLayout replaces the BorderLayout set just above, so the buttons sit right-aligned
	// with 5-pixel gaps.
	southPan.setLayout (new FlowLayout (FlowLayout.RIGHT, 5, 5));

	Button    applyButton = new Button("Apply");
	applyButton.addActionListener (this);
	southPan.add (applyButton);
	
	Button    modeButton = new Button("User Mode");
	modeButton.addActionListener (this);
	southPan.add (modeButton);

	Button    quitButton = new Button("Quit ");
	quitButton.addActionListener (this);
	southPan.add (quitButton);

	add ("Center", middlePan);
	add ("South", southPan);
    }

    void createSlideListener() {
	
	ChangeListener changeListener = new ChangeListener() {
	    public void stateChanged(ChangeEvent changeEvent) {
		slideValue.setText(String.valueOf(lineslider.getValue()));
	    }
	};
	
	lineslider.addChangeListener(changeListener);
    }
}
