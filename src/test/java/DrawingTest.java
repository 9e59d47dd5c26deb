import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import org.junit.Test;

import sv.drawer.DrawHandle;
import sv.drawer.ShapeProperties;
import sv.kernel.DataSet1D;
import sv.kernel.TimeData1D;

public class DrawingTest {
  @Test
  public void drawHandleStringReadBackGivesTheSameShapes() {
    DrawHandle h = new DrawHandle(1.5f, new Dimension(300, 200));
    ShapeProperties p = new ShapeProperties();
    h.add(p, 1, 2, 30, 40);
    p.shape = ShapeProperties.TEXT;
    p.color = Color.red;
    p.fill = true;
    p.text = "two\nlines 5 0 ";
    h.add(p, 5, 6, 5, 6);
    Vector v = new Vector();
    v.addElement(new DrawHandle(0, new Dimension()));
    assertNull(DrawHandle.toDHVString(v));
    v.addElement(h);
    String s = DrawHandle.toDHVString(v);
    Vector back = DrawHandle.fromDHVString(s);
    assertEquals(1, back.size());
    assertEquals("two\nlines 5 0 ", ((DrawHandle.Shape) ((DrawHandle) back.elementAt(0)).shapes.elementAt(1)).text);
    assertEquals(s, DrawHandle.toDHVString(back));
  }

  @Test
  public void aDragDrawsOneShapePerStepOnlyInDrawingMode() throws Exception {
    svserver server = new svserver(ServerCase.freePort(), "settings");
    try {
      Vector v = new Vector();
      v.addElement(new TimeData1D(0, new float[] {0, 1}, new float[] {0, 1}));
      v.addElement(new TimeData1D(1, new float[] {0, 1}, new float[] {1, 0}));
      GFPlane f = (GFPlane) svserver.fmanager.getGFrame(svserver.fmanager.register(new DataSet1D("a", v), -1, null));
      GCPlane c = f.canvas;
      c.setSize(400, 300);
      svserver.fmanager.setDrawingMode(true);
      Canvas1DTest.drag(c, 100, 100, 150, 150);
      f.next(true);
      Canvas1DTest.drag(c, 100, 100, 150, 150);
      svserver.fmanager.setDrawingMode(false);
      Canvas1DTest.drag(c, 100, 100, 150, 150);
      Vector hs = DrawHandle.fromDHVString(f.getDHVString());
      assertEquals(2, hs.size());
      for (int i = 0; i < 2; i++) {
        DrawHandle h = (DrawHandle) hs.elementAt(i);
        assertEquals(i, h.time, 0);
        assertEquals(1, h.shapes.size());
      }
    } finally {
      svserver.fmanager.killAllFrames(false);
      server.dispose();
    }
  }
}
