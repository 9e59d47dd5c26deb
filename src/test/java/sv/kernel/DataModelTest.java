/*
 * Checks the kernel data model without any windows. Every kind of time step written with
 * sendingData is read back as the same kind with its values. Data sets keep their steps in time
 * order and drop the oldest once their buffer size is reached. A partial update of connection data
 * appends to it, while a complete one replaces it. NewtonMethod control points stay ordered with
 * the end points kept, and grid vertexes map into the unit cube.
 */
package sv.kernel;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Vector;

import org.junit.Test;

import sv.util.NewtonMethod;

public class DataModelTest {
  static float[] f(float... a) { return a; }

  @Test
  public void everyStepSurvivesWriteAndRead() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // Six steps go into one stream in order; the one-dimensional kinds are read back through
    // TDPlane.readFrom, while 2D and 3D steps are read with their own readFrom.
    new TimeData1D(1, f(1, 2), f(3, 4), new int[] {0, 2}, f(5, 6)).sendingData(out);
    new TimeDataCon(2, f(1, 2), f(3, 4), new int[] {1, 1}, f(0, 0), new int[] {0, 1}).sendingData(out);
    new TimeDataVec(3, f(1), f(2), f(3), f(4)).sendingData(out);
    // After reading back, this grid must still be equally spaced, with dimY 3 and ymax 2.
    TimeData2D grid = new TimeData2D(4, 0, 1, 2, 0, 2, 3, f(1, 2, 3, 4, 5, 6));
    grid.setVectors(f(1, 1, 1, 1, 1, 1), f(0, 0, 0, 0, 0, 0));
    grid.sendingData(out);
    // Two scattered points, which must read back as not equally spaced.
    new TimeData2D(5, 2, f(0, 1), f(1, 0), f(7, 8)).sendingData(out);
    new TimeData3D(6, 2, 1, 2, f(1, 2, 3, 4)).sendingData(out);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));

    TimeData1D a = (TimeData1D) TDPlane.readFrom(in);
    assertEquals(TimeData1D.class, a.getClass());
    assertArrayEquals(new int[] {0, 2}, a.getLevel());
    assertArrayEquals(f(5, 6), a.getInfo(), 0);
    TimeDataCon c = (TimeDataCon) TDPlane.readFrom(in);
    assertArrayEquals(new int[] {0, 1}, c.getConnections());
    assertArrayEquals(f(3, 4), c.getyArr(), 0);
    TimeDataVec v = (TimeDataVec) TDPlane.readFrom(in);
    assertEquals(3, v.getTime(), 0);
    assertArrayEquals(f(4), v.getVyArr(), 0);
    TimeData2D g = TimeData2D.readFrom(in);
    assertTrue(g.isEquallySpaced());
    assertEquals(3, g.getDimY());
    assertEquals(2, g.getymax(), 0);
    assertArrayEquals(grid.getzArr(), g.getzArr(), 0);
    assertTrue(g.hasVectors());
    TimeData2D s = TimeData2D.readFrom(in);
    assertFalse(s.isEquallySpaced());
    assertArrayEquals(f(1, 0), s.getyArr(), 0);
    TimeData3D t = TimeData3D.readFrom(in);
    assertEquals(6, t.getTime(), 0);
    assertArrayEquals(f(1, 2, 3, 4), t.getValues(), 0);
    // A read of -1 shows that the six reads used up exactly the bytes that were written.
    assertEquals(-1, in.read());
  }

  /** Adds steps at 1 (before), 3 (between) and 5 (after) to steps 2 and 4, then 6 at buffer size 5. */
  void checkOrderAndBuffer(DataSet d, TimeData[] step) {
    // Index 0 of the step array is unused, so step[i] has time i.
    d.addTimeData(step[4]);
    d.addTimeData(step[1]);
    d.addTimeData(step[3]);
    d.addTimeData(step[5]);
    assertArrayEquals(f(1, 2, 3, 4, 5), d.getTimeArr(), 0);
    // The set already holds 5 steps, so adding step 6 drops time 1 and leaves 2 through 6.
    d.setBufferSize(5);
    d.addTimeData(step[6]);
    assertArrayEquals(f(2, 3, 4, 5, 6), d.getTimeArr(), 0);
    assertEquals(5, d.getnoOfTime());
  }

  @Test
  public void setsKeepTimeOrderAndDropTheOldest() {
    TimeData[] p = new TimeData[7], q = new TimeData[7];
    for (int i = 1; i < 7; i++) {
      p[i] = new TimeData1D(i, f(i), f(i));
      q[i] = new TimeData2D(i, 1, f(0), f(0), f(i));
    }
    DataSet1D d1 = new DataSet1D("1d", (TDPlane) p[2]);
    checkOrderAndBuffer(d1, p);
    // The newest step ends up in the last slot.
    assertSame(p[6], d1.timeData[4]);
    Vector v = new Vector();
    v.addElement(q[2]);
    DataSet2D d2 = new DataSet2D("2d", v);
    checkOrderAndBuffer(d2, q);
    assertSame(q[3], d2.timeData[1]);

    // Building a set from a vector that is out of time order sorts it: 2, 5, 1 becomes 1, 2, 5.
    v.addElement(q[5]);
    v.addElement(q[1]);
    assertArrayEquals(f(1, 2, 5), new DataSet2D("sorted", v).getTimeArr(), 0);
  }

  @Test
  public void partialUpdateAppendsAndCompleteReplaces() {
    TimeDataCon step = new TimeDataCon(0, f(0, 1), f(0, 1), new int[2], f(0, 0), new int[] {0, 1});
    DataSet1D d = new DataSet1D("con", step);
    // A partial update (false) appends the points 2 and 3 after the two existing ones and shifts
    // the new connections by that count: {1, 0} becomes {3, 2}.
    d.updateTimeData(new TimeDataCon(0, f(2, 3), f(2, 3), new int[2], f(0, 0), new int[] {1, 0}), 0, false);
    assertArrayEquals(f(0, 1, 2, 3), step.getxArr(), 0);
    assertArrayEquals(new int[] {0, 1, 3, 2}, step.getConnections());
    // A complete update (true) replaces both the points and the connections.
    d.updateTimeData(new TimeDataCon(0, f(9), f(9), new int[1], f(0), new int[] {0, 0}), 0, true);
    assertArrayEquals(f(9), step.getxArr(), 0);
    assertArrayEquals(new int[] {0, 0}, step.getConnections());
  }

  @Test
  public void newtonKeepsItsPointsOrderedWithEnds() {
    float[] x = {0, 0.5f, 1, 99}, y = {0, 1, 1, 99};
    NewtonMethod n = new NewtonMethod(f(0, 0.5f, 1), y);
    // The curve passes exactly through its control points.
    for (int i = 0; i < 3; i++) assertEquals(y[i], n.computePoint(x[i]), 1e-5);
    n.addPoint(0.25f, 0.2f);
    n.addPoint(1.5f, 0);
    n.addPoint(0.5f, 0);
    // Of the three points added, only one is kept: 0.25, inserted in x order at index 1.
    assertEquals(4, n.nControls);
    assertEquals(0.25f, n.xcontrols[1], 0);
    assertEquals(0.2f, n.computePoint(0.25f), 1e-5);
    n.removePoint(0.6f);
    n.removePoint(0.9f);
    n.removePoint(0);
    // Three removals leave only the two end points, which are never removed.
    assertEquals(2, n.nControls);
    assertEquals(0, n.xcontrols[0], 0);
    assertEquals(1, n.xcontrols[1], 0);
    // With only the ends left, the value at 0.5 is the straight line between (0, 0) and (1, 1).
    assertEquals(0.5f, n.computePoint(0.5f), 1e-5);
  }

  @Test
  public void vertexesMapIntoTheUnitCube() {
    TimeData2D g = new TimeData2D(0, 2, 4, 3, 0, 1, 2, f(5, 6, 7, 8, 9, 10));
    g.makeVertex(false, null);
    // Without a range, the grid's three columns map to 0, 0.5 and 1 in x and its two rows to 0 and
    // 1 in y.
    assertArrayEquals(f(0, 0.5f, 1, 0, 0.5f, 1), g.vx, 1e-6f);
    assertArrayEquals(f(0, 0, 0, 1, 1, 1), g.vy, 1e-6f);
    g.setVectors(f(2, 0, 0, 0, 0, 0), f(0, 0, 0, 0, 0, 0));
    // The range sets x from 0 to 8 and y from -1 to 1.
    float[] range = {0, 8, -1, 1};
    g.makeVertex(true, range);
    g.normalizeVectorSet(true, range);
    // With this range, x 4 maps to 4/8 = 0.5, y 0 maps to 0.5, and a u of 2 scales to 2/8 = 0.25.
    assertEquals(0.5f, g.vx[2], 1e-6f);
    assertEquals(0.5f, g.vy[0], 1e-6f);
    assertEquals(0.25f, g.vu[0], 1e-6f);
  }
}
