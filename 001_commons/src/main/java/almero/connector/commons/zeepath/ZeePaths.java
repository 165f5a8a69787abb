package almero.connector.commons.zeepath;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import almero.connector.source.ZeePath;

/**
 * A {@link ZeePath} as its segments: its text is "/" followed by the segments joined by "/".
 */
public final class ZeePaths {
    private ZeePaths() { }

    /**
     * @param path the path
     * @return its segments
     * @throws InvalidZeePathException if the text lacks the leading "/" or has an empty segment
     */
    public static List<String> segments(ZeePath path) {
        String text = String.valueOf(path);
        if (!text.startsWith("/")) {
            throw new InvalidZeePathException("zeepath_without_leading_slash '" + text + "'");
        }
        if (text.length() == 1) {
            return Collections.emptyList();
        }
        List<String> segments = Arrays.asList(text.substring(1).split("/", -1));
        if (segments.contains("")) {
            throw new InvalidZeePathException("zeepath_empty_segment '" + text + "'");
        }
        return segments;
    }

    /**
     * @param segments the segments
     * @return the path made of them
     */
    public static ZeePath zeePath(List<String> segments) {
        return ZeePath.apply("/" + String.join("/", segments));
    }
}
