import java.awt.Frame;

/**
 * Edits the filter menu file.
 */
public class FilterEditor extends Frame {
  svserver svServer;

  public FilterEditor(svserver server) {
    super("Filter Editor");
    svServer = server;
    // TODO(filters)
  }
}
