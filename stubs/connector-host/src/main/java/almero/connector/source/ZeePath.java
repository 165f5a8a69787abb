/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

/** The path of an item in its source, kept as its text, such as /PROJECT/dataset. */
public final class ZeePath {
  private final String text;

  private ZeePath(String text) {
    this.text = text;
  }

  public static ZeePath apply(String text) {
    return new ZeePath(text);
  }

  @Override
  public String toString() {
    return text;
  }
}
