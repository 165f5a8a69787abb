package almero.connector.commons.zeepath;

import almero.connector.source.ZeePath;

/**
 * Parses a {@link ZeePath} into a typed reference.
 *
 * @param <T> the typed reference
 */
@FunctionalInterface
public interface PathParser<T> {
    /**
     * @param path the path
     * @return the typed reference
     * @throws InvalidZeePathException if the path is invalid
     */
    T parse(ZeePath path);
}
