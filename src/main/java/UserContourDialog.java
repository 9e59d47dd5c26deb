/*
 * Shows a non-modal dialog of thirty text fields, split across three tabs of ten, where the user
 * edits contour levels for the parent GFrame2D's canvas. The constructor stores the level count
 * and value range, and then fills the first fields with evenly spaced values. After that, every
 * button comes back through actionPerformed. "Log Step" and "Random" refill the fields through
 * setFields. "Apply" parses the fields and sends the values to the canvas, and "Quit" disposes the
 * dialog.
 */
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// This class is the dialog box for allowing user to input contour values.

class UserContourDialog extends JDialog implements ActionListener {
  /**
   * Fixed number of entry fields; the loops in actionPerformed and setFields walk all thirty, and
   * makeGUI builds them as three tabs of ten.
   */
  private final static int max_num = 30;
  private TextField [] valuefield;
  private int lines;
  private float min, max;
  private Panel p1, p2, p3;
  protected GFrame2D gframe; // the container for the canvas

  public UserContourDialog(Frame p, int n, float min, float max) {
    super(p, "Contour Configuration", false);
    // The parent frame must be a GFrame2D or this cast throws; Apply later reaches the canvas
    // through this reference.
    gframe = (GFrame2D)p;
    valuefield = new TextField[max_num];
    // Count of leading fields that setFields fills; every field from this index up to max_num is
    // blanked.
    lines = n;
    this.min = min;
    this.max = max;
    makeGUI();
  }

  // This function handles all the button actions.
  public void actionPerformed(ActionEvent e) {
    String mode = e.getActionCommand();
    Vector val_vec;
    int n = 0;

    // Fields are read in index order and blank ones are skipped, so gaps close up in the array
    // sent to the canvas. A single unparsable entry prints a message and returns without sending
    // anything.
    if(mode.equals("Apply")) {
      val_vec = new Vector();
      for(int i=0; i<max_num; i++) {
        String text = valuefield[i].getText().trim();
        if(text.length() > 0) {
          try {
            Float val = new Float(text);
            val_vec.addElement(val);
  	  } catch(Exception err) {
	    System.out.println("Number format error: " + text);
	    return;
	  }
        }
      }

      float [] value_arr = new float[val_vec.size()];
      for(int i=0; i<val_vec.size(); i++) {
        value_arr[i] = ((Float)val_vec.elementAt(i)).floatValue();
      }
      gframe.canvas.setContourValues(value_arr, true);
    } else if(mode.equals("Log Step")) {
      for(int i=0; i<max_num; i++) {
        String text = valuefield[i].getText().trim();
        if(text.length() > 0) {
          n++;
        }
      }
      lines = n;
      setFields(2);
    } else if(mode.equals("Random")) {
      for(int i=0; i<max_num; i++) {
        String text = valuefield[i].getText().trim();
        if(text.length() > 0) {
          n++;
        }
      }
      lines = n;
      setFields(3);
    } else if(mode.equals("Quit")) {
      this.dispose();
    }
      
  }

  private void setFields(int mode) {
    switch(mode) {
      case 1: // linear step
        for(int i=0; i<lines; i++) {
	  float val = (float)i/(float)lines*(max-min) + min;
          valuefield[i].setText(Float.toString(val));
        }
	break;
      case 2: // log step
        for(int i=0; i<lines; i++) {
	  // Each value is min plus e raised to (i+1)*logstep. With min 0, max 100 and lines 3, logstep
	  // is ln 10, giving 10, 100, 1000. A single level takes the whole range as its step.
	  float logstep = (float)(Math.log(max-min)/Math.max(lines-1, 1));
	  float val = (float)(min + Math.pow(Math.E, (double)(i+1)*logstep));
          valuefield[i].setText(Float.toString(val));
        }
        break;
      case 3: // random
        for(int i=0; i<lines; i++) {
	  // Math.random is in [0, 1), so each value lies in [min, max).
	  float val = (float)((max-min)*Math.random()) + min;
          valuefield[i].setText(Float.toString(val));
        }
    }

    // Fields past the generated count are cleared so that stale values are not picked up by a
    // later Apply.
    for(int i=lines; i<max_num; i++) {
      valuefield[i].setText("");
    }	
  }
	
  private void makeGUI() {
    JTabbedPane pane;
    Panel p;
    Button btn;

    setLayout(new BorderLayout());
    setSize(260, 420);
    p = new Panel();
    pane = new JTabbedPane();
    pane.addTab("1-10", (p1 = new Panel()));
    pane.setSelectedIndex(0);
    pane.addTab("11-20", (p2 = new Panel()));
    pane.addTab("21-30", (p3 = new Panel()));
    p1.setLayout(new GridLayout(10, 1));
    p2.setLayout(new GridLayout(10, 1));
    p3.setLayout(new GridLayout(10, 1));
    
    for(int i=0; i<10; i++) {
      Panel pl = new Panel();
      pl.setLayout(new BorderLayout());
      pl.add("West", new Label(Integer.toString(i)));
      pl.add("Center", valuefield[i] = new TextField());
      p1.add(pl);
      
      pl = new Panel();
      pl.setLayout(new BorderLayout());
      pl.add("West", new Label(Integer.toString(i+10)));
      pl.add("Center", valuefield[i+10] = new TextField());
      p2.add(pl);
      
      pl = new Panel();
      pl.setLayout(new BorderLayout());
      pl.add("West", new Label(Integer.toString(i+20)));
      pl.add("Center", valuefield[i+20] = new TextField());
      p3.add(pl);
    }

    // The fields exist by this point, so the initial linear fill can write into them before the
    // buttons are added.
    setFields(1);

    btn = new Button("Log Step");
    btn.addActionListener(this);
    p.add(btn);

    btn = new Button("Random");
    btn.addActionListener(this);
    p.add(btn);

    btn = new Button("Apply");
    btn.addActionListener(this);
    p.add(btn);

    btn = new Button("Quit");
    btn.addActionListener(this);
    p.add(btn);

    add("Center", pane);
    add("South", p);
  }
}
