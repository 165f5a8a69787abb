package almero.connector.commons.zeepath;

/**
 * A {@link almero.connector.source.ZeePath} that can't be parsed.
 */
public class InvalidZeePathException extends RuntimeException {
    public InvalidZeePathException(String message) {
        super(message);
    }
}
