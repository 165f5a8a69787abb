/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.libs.time;

import java.time.Instant;

/** The host's clock. */
public final class TimeKeeper {
  private TimeKeeper() { }

  public static Instant now() {
    return Instant.now();
  }
}
