import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import sv.drawer.DrawHandle;
import sv.kernel.DataSet;
import sv.kernel.DataSet1D;
import sv.kernel.DataSet2D;
import sv.kernel.DataSet3D;
import sv.kernel.DataSetVec;
import sv.kernel.GFrame;
import sv.kernel.TDPlane;
import sv.kernel.TimeData2D;
import sv.kernel.TimeData3D;

/**
 * Reads a frame record from a file or a connection and opens its window.
 */
public class SVFileReader {
  /**
   * Reads one record and closes the stream; a record it cannot read opens no window and is
   * reported in the server's monitor.
   */
  public static void readFromInput(svserver server, DataInputStream in, int mode) {
    try {
      readRecord(server, in, in.readInt(), mode);
    } catch (Exception e) {
      server.message("Not a readable data file (" + e + ")", true);
    }
    try {
      in.close();
    } catch (IOException e) {
    }
  }

  /**
   * The rest of a frame record whose type was already read (a connection reads it as the
   * message code). The whole record is read before its window opens.
   */
  public static void readRecord(svserver server, DataInputStream in, int type, int mode) throws IOException {
    if (type != 1 && type != 102 && type != 2 && type != 3)
      throw new IOException("unknown record type " + type);
    String title = CollabManager.readString(in);
    String settings = CollabManager.readString(in);
    String dhv = CollabManager.readString(in);
    int n = in.readInt();
    if (n < 1)
      throw new IOException("no data set");
    DataSet[] sets = new DataSet[n];
    for (int i = 0; i < n; i++)
      sets[i] = readDataSet(in, type);

    long key = -1;
    for (int i = 0; i < n; i++)
      key = register(sets[i], key, settings);
    GFrame frame = svserver.fmanager.getGFrame(key);
    if (title.length() > 0)
      frame.setFrameTitle(title);
    if (dhv.length() > 0 && frame instanceof GFPlane) {
      GFPlane gf = (GFPlane) frame;
      gf.DHV = DrawHandle.fromDHVString(dhv);
      for (int i = 0; i < gf.DHV.size(); i++) {
        DrawHandle dh = (DrawHandle) gf.DHV.elementAt(i);
        if (dh.time == gf.timeArr[gf.currentTime])
          gf.canvas.dh = dh;
      }
      gf.canvas.repaint();
    }
    if (mode == 1) {
      for (int i = 0; i < n; i++)
        svserver.cmanager.broadcastDataSet(sets[i], key);
    }
  }

  static long register(DataSet set, long key, String settings) {
    if (set instanceof DataSet1D)
      return svserver.fmanager.register((DataSet1D) set, key, settings);
    if (set instanceof DataSetVec)
      return svserver.fmanager.register((DataSetVec) set, key, settings);
    if (set instanceof DataSet2D)
      return svserver.fmanager.register((DataSet2D) set, key, settings);
    return svserver.fmanager.register((DataSet3D) set, key, settings);
  }

  /**
   * One data set of a record: title, step count and steps (a 3D set with its source first).
   */
  public static DataSet readDataSet(DataInputStream in, int type) throws IOException {
    String title = CollabManager.readString(in);
    if (type == 3) {
      int version = in.readInt();
      String host = CollabManager.readString(in);
      if (host.length() == 0)
        host = null;
      int port = in.readInt();
      int n = in.readInt();
      if (n < 1)
        throw new IOException("no time step");
      DataSet3D d = new DataSet3D(title, version, host, port, TimeData3D.readFrom(in));
      for (int i = 1; i < n; i++)
        d.addTimeData(TimeData3D.readFrom(in));
      return d;
    }
    int n = in.readInt();
    if (n < 1)
      throw new IOException("no time step");
    Vector v = new Vector();
    for (int i = 0; i < n; i++)
      v.addElement(type == 2 ? (Object) TimeData2D.readFrom(in) : TDPlane.readFrom(in));
    if (type == 1)
      return new DataSet1D(title, v);
    if (type == 102)
      return new DataSetVec(title, v);
    return new DataSet2D(title, v);
  }
}
