import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JOptionPane;

import sv.kernel.DSPlane;
import sv.kernel.DataSet;
import sv.kernel.DataSet2D;
import sv.kernel.DataSet3D;
import sv.kernel.DataSetVec;
import sv.kernel.TimeData;

/**
 * The connections to collaborating servers. Each peer is the ServerManager reading its
 * connection; the broadcasts are written to every peer on that same connection.
 */
public class CollabManager {
  // Message codes after the frame record types 1, 2, 3 and 102 (README: Connections and messages).
  static final int ADD_STEP = 10;
  static final int UPDATE_STEP = 11;
  static final int HELLO = 12;
  static final int DATA_SET = 13;
  static final int REMOVE_SET = 14;
  static final int ACTION = 15;
  static final int GOODBYE = 16;

  svserver svServer;
  /**
   * The ServerManagers of the connected servers.
   */
  Vector peers = new Vector();

  public CollabManager(svserver server) {
    svServer = server;
  }

  public void clickedConnectButton() {
    String s = JOptionPane.showInputDialog(svServer, "Connect to server (host:port):", "localhost:7654");
    if (s == null)
      return;
    int i = s.lastIndexOf(':');
    try {
      connect(i <= 0 ? "localhost" : s.substring(0, i).trim(), Integer.parseInt(s.substring(i + 1).trim()));
    } catch (Exception e) {
      svServer.message("Can't connect to " + s, true);
    }
  }

  /**
   * Connects to the server at host:port, says hello and reads its messages on that connection.
   */
  public void connect(String host, int port) throws IOException {
    ServerManager sm = new ServerManager(new Socket(host, port), svServer);
    sm.peerName = host + ":" + port;
    DataOutputStream out = new DataOutputStream(sm.socket.getOutputStream());
    out.writeInt(HELLO);
    out.writeInt(svServer.this_port);
    out.flush();
    peers.addElement(sm);
    sm.start();
    svServer.message("Connected to " + sm.peerName, false);
  }

  public void broadcastDataSet(DataSet set, long key) {
    if (peers.isEmpty())
      return;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    try {
      out.writeInt(DATA_SET);
      if (set instanceof DataSetVec)
        out.writeInt(102);
      else
        out.writeInt(set.getRank());
      out.writeLong(key);
      writeDataSet(out, set);
    } catch (IOException e) {
      return;
    }
    sendAll(b.toByteArray());
  }

  public void broadcastRemoveDataSet(long key, DataSet set) {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    try {
      out.writeInt(REMOVE_SET);
      out.writeLong(key);
      writeString(out, set.getTitle());
    } catch (IOException e) {
      return;
    }
    sendAll(b.toByteArray());
  }

  public void broadcastAction(int dim, long key, int code, String[] args) {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(b);
    try {
      out.writeInt(ACTION);
      out.writeInt(dim);
      out.writeLong(key);
      out.writeInt(code);
      out.writeInt(args == null ? -1 : args.length);
      for (int i = 0; args != null && i < args.length; i++)
        writeString(out, args[i]);
    } catch (IOException e) {
      return;
    }
    sendAll(b.toByteArray());
  }

  /**
   * Says goodbye to every peer; each then drops its connection to this server.
   */
  public void clickedExitButton() {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try {
      new DataOutputStream(b).writeInt(GOODBYE);
    } catch (IOException e) {
    }
    sendAll(b.toByteArray());
    peers.removeAllElements();
  }

  /**
   * Writes one whole message to every peer; a peer that can't be written to is dropped.
   */
  void sendAll(byte[] msg) {
    Object[] all = peers.toArray();
    for (int i = 0; i < all.length; i++) {
      ServerManager sm = (ServerManager) all[i];
      try {
        sm.send(msg);
      } catch (IOException e) {
        peers.removeElement(sm);
        svServer.message("Lost connection to " + sm.peerName, true);
      }
    }
  }

  /**
   * A data set as SVFileReader.readDataSet reads it: title, (3D: version, source host and
   * port,) step count, the steps.
   */
  static void writeDataSet(DataOutputStream out, DataSet set) throws IOException {
    TimeData[] steps;
    if (set instanceof DSPlane)
      steps = ((DSPlane) set).timeData;
    else if (set instanceof DataSet2D)
      steps = ((DataSet2D) set).timeData;
    else
      steps = ((DataSet3D) set).timeData;
    writeString(out, set.getTitle());
    if (set instanceof DataSet3D) {
      DataSet3D d = (DataSet3D) set;
      out.writeInt(d.getVersion());
      writeString(out, d.getSourceHostname() == null ? "" : d.getSourceHostname());
      out.writeInt(d.getSourcePort());
    }
    out.writeInt(steps.length);
    for (int i = 0; i < steps.length; i++)
      steps[i].sendingData(out);
  }

  /**
   * A string as an int byte count and the bytes; null is count -1.
   */
  static void writeString(DataOutputStream out, String s) throws IOException {
    if (s == null) {
      out.writeInt(-1);
      return;
    }
    byte[] b = s.getBytes();
    out.writeInt(b.length);
    out.write(b);
  }

  static String readString(DataInputStream in) throws IOException {
    int n = in.readInt();
    if (n < 0)
      return null;
    byte[] b = new byte[n];
    in.readFully(b);
    return new String(b);
  }
}
