import sv.kernel.GFrame;

/**
 * Steps a window through every time step and writes one GIF per step.
 */
public class GIFer extends Thread {
  GFrame frame;
  String filename;

  public GIFer(GFrame frame, String filename) {
    this.frame = frame;
    this.filename = filename;
  }

  public void run() { } // TODO(frame-base)
}
