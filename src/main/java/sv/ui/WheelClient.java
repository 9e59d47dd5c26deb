package sv.ui;

/**
 * Told when a Wheel turns (by incr steps) or is reset.
 */
public interface WheelClient {
  void onWheelMotion(Wheel wheel, int incr);

  void onWheelReset(Wheel wheel);
}
