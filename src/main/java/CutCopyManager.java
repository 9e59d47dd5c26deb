/*
 * Shows a modal list of a window's data set titles with several rows selectable at once. On OK it
 * passes the selected row indexes and the cut flag to the window's multiCutCopy, as a 2D window
 * when dim is 2 and as a 1D window otherwise.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sv.kernel.DataSet;
import sv.kernel.GFrame;

/**
 * Lists a window's data sets for a cut or copy of several of them.
 */
public class CutCopyManager extends Dialog implements ActionListener {
  GFrame frame;
  boolean isCut;
  int dim;
  List list = new List(8, true);

  public CutCopyManager(GFrame frame, String title, boolean isCut, int dim) {
    super(frame, title, true);
    this.frame = frame;
    this.isCut = isCut;
    this.dim = dim;
    add("Center", list);
    Panel p = new Panel();
    Button b = new Button("OK");
    b.addActionListener(this);
    p.add(b);
    b = new Button("Cancel");
    b.addActionListener(this);
    p.add(b);
    add("South", p);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
  }

  /**
   * Lists the window's data sets as they are now, since the window keeps this dialog.
   */
  public void show() {
    // Rebuilding the rows on each show keeps the row indexes equal to the positions in
    // dataSetVector at that moment.
    list.removeAll();
    for (int i = 0; i < frame.dataSetVector.size(); i++)
      list.add(((DataSet) frame.dataSetVector.elementAt(i)).getTitle());
    pack();
    super.show();
  }

  public void actionPerformed(ActionEvent e) {
    // The selection is read before dispose so the indexes are taken while the list still holds
    // them.
    int[] index = list.getSelectedIndexes();
    dispose();
    // Cancel, or OK with nothing selected, does nothing further.
    if (!e.getActionCommand().equals("OK") || index.length == 0)
      return;
    // dim must match the window's class, or the cast fails.
    if (dim == 2)
      ((GFrame2D) frame).multiCutCopy(index, isCut);
    else
      ((GFPlane) frame).multiCutCopy(index, isCut);
  }
}
