package sv.drawer;

/**
 * The drawing tool's current shape, colour and fill.
 */
public class ShapeProperties {
  // TODO(drawing)
}
