import sv.kernel.DataSet;

/**
 * The connections to collaborating servers.
 */
public class CollabManager {
  svserver svServer;

  public CollabManager(svserver server) {
    svServer = server;
  }

  public void clickedConnectButton() { } // TODO(collab)
  public void broadcastDataSet(DataSet set, long key) { } // TODO(collab)
  public void broadcastRemoveDataSet(long key, DataSet set) { } // TODO(collab)
  public void broadcastAction(int dim, long key, int code, String[] args) { } // TODO(collab)
  public void clickedExitButton() { } // TODO(collab)
}
