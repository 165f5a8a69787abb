package almero.connector.commons.zeepath;

import almero.connector.commons.log.TracingContext;
import almero.connector.source.ZeePath;

/**
 * Parses a {@link ZeePath} into a typed reference, with the tracing context at hand.
 *
 * @param <T> the typed reference
 */
@FunctionalInterface
public interface PathParserWithContext<T> {
    /**
     * @param ctx the tracing context
     * @param path the path
     * @return the typed reference
     * @throws InvalidZeePathException if the path is invalid
     */
    T parse(TracingContext ctx, ZeePath path);
}
