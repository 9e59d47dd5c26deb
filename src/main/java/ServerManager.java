import java.net.Socket;

/**
 * Reads the messages of one connection.
 */
public class ServerManager extends Thread {
  Socket socket;
  svserver svServer;

  public ServerManager(Socket socket, svserver server) {
    this.socket = socket;
    svServer = server;
  }

  public void run() { } // TODO(collab)
}
