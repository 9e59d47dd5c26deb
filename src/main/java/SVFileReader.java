import java.io.DataInputStream;

/**
 * Reads a frame record from a file or a connection and opens its window.
 */
public class SVFileReader {
  public static void readFromInput(svserver server, DataInputStream in, int mode) {
    // TODO(server)
  }
}
