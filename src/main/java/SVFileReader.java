import java.io.DataInputStream;
import java.io.IOException;

import sv.kernel.DataSet;

/**
 * Reads a frame record from a file or a connection and opens its window.
 */
public class SVFileReader {
  public static void readFromInput(svserver server, DataInputStream in, int mode) {
    // TODO(server)
  }

  /**
   * The rest of a frame record whose type was already read (a connection reads it as the
   * message code).
   */
  public static void readRecord(svserver server, DataInputStream in, int type, int mode) throws IOException {
    // TODO(server)
  }

  /**
   * One data set of a record: title, step count and steps (a 3D set with its source first).
   */
  public static DataSet readDataSet(DataInputStream in, int type) throws IOException {
    return null; // TODO(server)
  }
}
