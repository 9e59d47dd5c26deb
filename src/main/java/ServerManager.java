import java.awt.EventQueue;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import sv.kernel.DSPlane;
import sv.kernel.DataSet;
import sv.kernel.DataSet2D;
import sv.kernel.DataSet3D;
import sv.kernel.GFrame;
import sv.kernel.TDPlane;
import sv.kernel.TimeData;
import sv.kernel.TimeData2D;
import sv.kernel.TimeData3D;

/**
 * Reads the messages of one connection until the other end closes it or says goodbye. A data
 * source sends frame records and steps; a collaborating server says hello first, and this
 * connection then also carries this server's broadcasts to it. What a peer sends is applied with
 * the broadcast flag false, so it is not sent on again.
 */
public class ServerManager extends Thread {
  Socket socket;
  svserver svServer;
  DataInputStream in;
  /**
   * Who is at the other end, for the monitor: host and port.
   */
  String peerName;

  public ServerManager(Socket socket, svserver server) {
    this.socket = socket;
    svServer = server;
    peerName = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
  }

  public void run() {
    try {
      in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      while (true) {
        int code;
        try {
          code = in.readInt();
        } catch (EOFException e) {
          break; // closed between two messages
        }
        if (readMessage(code) == false)
          break;
      }
    } catch (Exception e) {
      svServer.message((e.getMessage() == null ? e.toString() : e.getMessage()) + ": closed " + peerName, true);
    }
    svserver.cmanager.peers.removeElement(this);
    try {
      socket.close();
    } catch (IOException e) {
    }
  }

  /**
   * Writes one whole message to the other end.
   */
  synchronized void send(byte[] msg) throws IOException {
    OutputStream out = socket.getOutputStream();
    out.write(msg);
    out.flush();
  }

  /**
   * Reads the message of this code and applies it; false after a goodbye.
   */
  boolean readMessage(int code) throws IOException {
    switch (code) {
      case 1: case 2: case 3: case 102:
        SVFileReader.readRecord(svServer, in, code, 2);
        break;
      case CollabManager.ADD_STEP:
      case CollabManager.UPDATE_STEP: {
        String title = CollabManager.readString(in);
        int type = in.readInt();
        int index = -1;
        boolean complete = true;
        if (code == CollabManager.UPDATE_STEP) {
          index = in.readInt();
          if (type == 1 || type == 102)
            complete = in.readInt() != 0;
        }
        TimeData td;
        if (type == 1 || type == 102)
          td = TDPlane.readFrom(in);
        else if (type == 2)
          td = TimeData2D.readFrom(in);
        else if (type == 3)
          td = TimeData3D.readFrom(in);
        else
          throw new IOException("unknown data type " + type);
        final int i = index;
        final boolean c = complete;
        apply(new Runnable() {
          public void run() {
            applyStep(title, td, i, c);
          }
        });
        break;
      }
      case CollabManager.HELLO:
        peerName = socket.getInetAddress().getHostAddress() + ":" + in.readInt();
        svserver.cmanager.peers.addElement(this);
        svServer.message("Server " + peerName + " joined.", false);
        break;
      case CollabManager.DATA_SET: {
        int type = in.readInt();
        if (type != 1 && type != 102 && type != 2 && type != 3)
          throw new IOException("unknown data type " + type);
        long key = in.readLong();
        DataSet set = SVFileReader.readDataSet(in, type);
        apply(new Runnable() {
          public void run() {
            SVFileReader.register(set, key, null);
          }
        });
        break;
      }
      case CollabManager.REMOVE_SET: {
        long key = in.readLong();
        String title = CollabManager.readString(in);
        apply(new Runnable() {
          public void run() {
            removeDataSet(key, title);
          }
        });
        break;
      }
      case CollabManager.ACTION: {
        in.readInt(); // the dimension: the window of that key tells it
        long key = in.readLong();
        int action = in.readInt();
        int argc = in.readInt();
        String[] args = argc < 0 ? null : new String[argc];
        for (int k = 0; k < argc; k++)
          args[k] = CollabManager.readString(in);
        apply(new Runnable() {
          public void run() {
            action(key, action, args);
          }
        });
        break;
      }
      case CollabManager.GOODBYE:
        svServer.message("Server " + peerName + " left.", false);
        return false;
      default:
        throw new IOException("unknown message code " + code);
    }
    return true;
  }

  /**
   * Runs a change on the event thread, in the order the messages came.
   */
  void apply(Runnable r) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        try {
          r.run();
        } catch (Exception e) {
          svServer.message("Message from " + peerName + " not applied: " + e, true);
        }
      }
    });
  }

  /**
   * Adds a step to the shown data set of that title (index -1) and shows it, or merges it into
   * step index; its window redraws.
   */
  void applyStep(String title, TimeData td, int index, boolean complete) {
    FrameManager fm = svserver.fmanager;
    int n1 = fm.get1dvecSize(), n2 = fm.get2dvecSize(), n3 = fm.get3dvecSize();
    for (int i = n1 + n2 + n3 - 1; i >= 0; i--) { // the newest window first
      GFrame f = i < n1 ? fm.get1dFrame(i) : i < n1 + n2 ? fm.get2dFrame(i - n1) : fm.get3dFrame(i - n1 - n2);
      for (int k = 0; k < f.dataSetVector.size(); k++) {
        DataSet d = (DataSet) f.dataSetVector.elementAt(k);
        if (!title.equals(d.getTitle()))
          continue;
        if (index < 0)
          d.addTimeData(td);
        else if (d instanceof DSPlane)
          ((DSPlane) d).updateTimeData((TDPlane) td, index, complete);
        else if (d instanceof DataSet2D)
          ((DataSet2D) d).updateTimeData((TimeData2D) td, index);
        else
          ((DataSet3D) d).updateTimeData((TimeData3D) td, index);
        f.updateTimeArr();
        if (index < 0)
          f.currentTime = f.noOfTime - 1; // a live source: show the newest step
        if (f instanceof GFPlane) {
          GFPlane p = (GFPlane) f;
          if (p.globalFlag)
            p.calcGlobalMinMax();
          p.showStep();
        } else if (f instanceof GFrame2D)
          ((GFrame2D) f).updateDataSet();
        else
          ((GFrame3D) f).showStep();
        return;
      }
    }
    svServer.message("No data set " + title + " on show.", true);
  }

  static void removeDataSet(long key, String title) {
    GFrame f = svserver.fmanager.getGFrame(key);
    for (int k = 0; f != null && k < f.dataSetVector.size(); k++) {
      DataSet d = (DataSet) f.dataSetVector.elementAt(k);
      if (!title.equals(d.getTitle()))
        continue;
      if (f instanceof GFPlane)
        ((GFPlane) f).removeDataSet((DSPlane) d);
      else if (f instanceof GFrame2D)
        ((GFrame2D) f).removeDataSet((DataSet2D) d);
      return;
    }
  }

  static void action(long key, int code, String[] args) {
    GFrame f = svserver.fmanager.getGFrame(key);
    if (f instanceof GFPlane)
      svserver.fmanager.action1d((GFPlane) f, code, args, false);
    else if (f instanceof GFrame2D)
      svserver.fmanager.action2d((GFrame2D) f, code, args, false);
    else if (f instanceof GFrame3D)
      svserver.fmanager.action3d((GFrame3D) f, code, args, false);
  }
}
