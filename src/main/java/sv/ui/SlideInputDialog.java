/*
 * A modal dialog that shows two annotation lines and a slider between given bounds, shows the
 * slider value in a label as it moves, and closes on Done. The slider's change listener keeps
 * choosed equal to the latest value. Once the caller has shown the dialog and it returns,
 * getChoosedValue gives the last slider setting, or the initial value if the slider never moved.
 */
package sv.ui;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * スライダーを用いた入力ダイアログ.
 *
 */
public class SlideInputDialog extends Dialog implements ActionListener {
    private JSlider slider;
    private Label slideValue;
    int choosed;

    public SlideInputDialog(Frame frame, String title, String annot1, String annot2,
                            int min, int max, int value){
        super(frame, title, true);
        makeGUI(title,annot1,annot2,min,max,value);
        // Set here so the result starts at the initial value even if the slider never fires a
        // change.
        choosed = value;
        pack();
    }


    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        // Disposing closes the modal dialog, so a caller blocked in setVisible continues.
        if (cmd.equals("Done")) {
            this.dispose();
        }
    }


    public int getChoosedValue() {
        return choosed;
    }


    /**
     * pack uses this fixed 320 by 150 size, whatever the labels need.
     */
    public Dimension getPreferredSize() {
        return new Dimension(320,150);
    }


    private void makeGUI(String title, String annot1, String annot2,
                         int min, int max, int value) {
        setLayout(new BorderLayout());

        JPanel up = new JPanel();
        up.setLayout(new BorderLayout());
        up.setBorder(new TitledBorder(title));
        Panel p1 = new Panel();
        p1.setLayout( new GridLayout(2,1) );
        p1.add( new Label(annot1,Label.LEFT) );
        p1.add( new Label(annot2,Label.LEFT) );
        up.add("North",p1);

        p1 = new Panel();
        p1.setLayout(new BorderLayout());
        slider = new JSlider(JSlider.HORIZONTAL,min,max,value);
        p1.add("Center",slider);
        slideValue = new Label(String.valueOf(value));
        p1.add("East",slideValue);
        up.add("Center",p1);

        // setup slide event handler
        createSlideListener();

        Panel down = new Panel();
        down.setLayout(new FlowLayout(FlowLayout.RIGHT));
        Button doneButton = new Button("Done");
        doneButton.addActionListener(this);
        down.add(doneButton);

        add("Center",up);
        add("South",down);
    }


    /**
     * スライダーの値を画面に表示するための ChangeListener を追加する.
     */
    void createSlideListener(){
        // Runs on every slider move, including while dragging, and updates both the stored value
        // and the label beside the slider.
        ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                choosed = slider.getValue();
                slideValue.setText(String.valueOf(slider.getValue()));
            }
        };
        slider.addChangeListener(changeListener);

    }  // end createSlideListener()

}
