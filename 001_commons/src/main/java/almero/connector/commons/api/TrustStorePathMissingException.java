package almero.connector.commons.api;

/**
 * A trust store or key store path that names no readable file.
 */
public class TrustStorePathMissingException extends RuntimeException {
    public TrustStorePathMissingException(String message) {
        super(message);
    }
}
