public class GCPVec extends GCPlane {
  GFPVec frame;

  public GCPVec(GFPVec frame) {
    this.frame = frame;
    // TODO(canvas-1d)
  }
}
