import sv.kernel.GFrame;

/**
 * Steps a window through its time steps every speed milliseconds until stopped.
 */
public class Animator extends Thread {
  GFrame frame;
  int speed;

  public Animator(GFrame frame, int speed) {
    this.frame = frame;
    this.speed = speed;
  }

  /**
   * Runs until the window stops this thread (stop() or interrupt()).
   */
  public void run() {
    try {
      while (true) {
        frame.next(true);
        sleep(speed);
      }
    } catch (InterruptedException e) {
    }
  }
}
