package almero.connector.commons.util;

/**
 * Thrown, unchecked, when a waiting thread is interrupted.
 */
public class UncheckedInterruptedException extends RuntimeException {
    public UncheckedInterruptedException() {
        super("interrupted");
    }
}
