package almero.connector.commons.api;

/**
 * A trust store that can't be loaded into an SSL context.
 */
public class TrustStoreException extends RuntimeException {
    public TrustStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
