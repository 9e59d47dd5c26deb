public class GCPOneD extends GCPlane {
  public boolean isLegendMove = false;
  GFPOneD frame;

  public GCPOneD(GFPOneD frame) {
    this.frame = frame;
    // TODO(canvas-1d)
  }
}
