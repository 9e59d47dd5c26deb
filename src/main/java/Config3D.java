/**
 * Settings of a 3D window.
 */
public class Config3D {
  // TODO(frame-3d)
}
