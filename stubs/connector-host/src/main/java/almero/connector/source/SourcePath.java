/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

/** A path found by an inventory. */
public final class SourcePath {
  private final ZeePath zeePath;

  private SourcePath(ZeePath zeePath) {
    this.zeePath = zeePath;
  }

  public static SourcePath apply(ZeePath zeePath) {
    return new SourcePath(zeePath);
  }

  public ZeePath getZeePath() {
    return zeePath;
  }

  @Override
  public String toString() {
    return zeePath.toString();
  }
}
