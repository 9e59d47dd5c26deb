/*
 * Tests 3D windows. The first test feeds a binary record, built by hand in the layout SVFileReader
 * reads, and checks the window's title, its monitor text and a picture that changes with each
 * step. The second checks that the lowest and highest values are drawn in the colours at the two
 * ends of the map. Pictures are compared as whole ARGB pixel arrays.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import sv.kernel.DataSet3D;
import sv.kernel.TimeData3D;

public class Frame3DTest extends ServerCase {
  static void str(DataOutputStream out, String s) throws Exception {
    // Writes a string as an int length followed by one byte per char.
    out.writeInt(s.length());
    out.writeBytes(s);
  }

  static int[] pixels(BufferedImage img) {
    return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  @Test
  public void recordOpensAWindowWhosePictureChangesWithNext() throws Exception {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(3);
    str(out, "Cube");
    out.writeInt(0);
    out.writeInt(0);
    out.writeInt(1);
    str(out, "cube");
    // The ints 7 and 99 and the string "hostA" come back in the monitor text as "hostA:99, version
    // 7".
    out.writeInt(7);
    str(out, "hostA");
    out.writeInt(99);
    out.writeInt(2);
    for (int t = 0; t < 2; t++) {
      float[] v = new float[4 * 4 * 4];
      for (int i = 0; i < v.length; i++)
        v[i] = t == 0 ? i : -i;
      new TimeData3D(t, 4, 4, 4, v).sendingData(out);
    }
    SVFileReader.readFromInput(server, new DataInputStream(new ByteArrayInputStream(bo.toByteArray())), 2);
    GFrame3D f = fm.get3dFrame(0);
    assertEquals("Cube", f.getTitle());
    assertEquals("Time 0.0, from hostA:99, version 7", f.monitor.getText());
    int[] first = pixels(f.picture);
    fm.action3d(f, 110, null, false);
    assertFalse(java.util.Arrays.equals(first, pixels(f.picture)));
    assertTrue(f.monitor.getText().startsWith("Time 1.0"));
    // Stepping on from the last of the two steps returns to the first picture exactly.
    fm.action3d(f, 110, null, false);
    assertArrayEquals(first, pixels(f.picture));
  }

  @Test
  public void lowestAndHighestValuesTakeTheMapsEnds() throws Exception {
    float[] v = {0, 1, 2, 3};
    fm.register(new DataSet3D("d", new TimeData3D(0, 2, 2, 1, v)), -1, null);
    BufferedImage p = fm.get3dFrame(0).picture;
    // the settings' rainbow map: blue at the lowest value (bottom left), red at the highest
    assertEquals(0x0000ff, p.getRGB(0, 1) & 0xffffff);
    // The mask drops the alpha byte before comparing.
    assertEquals(0xff0000, p.getRGB(1, 0) & 0xffffff);
  }
}
