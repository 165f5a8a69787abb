package almero.connector.commons.log;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Durations as short readable text.
 */
public final class Durations {
    private Durations() { }

    /**
     * @param duration a duration
     * @return the duration such as {@code 250ms}, {@code 1.5s} or {@code 2m3.004s}
     */
    public static String toString(Duration duration) {
        if (Math.abs(duration.toMillis()) < 1000) {
            return duration.toMillis() + "ms";
        }
        return duration.truncatedTo(ChronoUnit.MILLIS).toString().substring(2).toLowerCase(Locale.ROOT);
    }
}
