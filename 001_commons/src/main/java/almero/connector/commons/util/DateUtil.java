package almero.connector.commons.util;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

/**
 * Date utilities.
 */
public final class DateUtil {
    private DateUtil() { }

    /**
     * @param instant an instant
     * @return the instant as ISO-8601 text in UTC, such as {@code 2024-03-09T16:00:00Z}
     */
    public static String display(Instant instant) {
        return DateTimeFormatter.ISO_INSTANT.format(instant);
    }
}
