package almero.connector.commons.api;

/**
 * A store file whose extension names no store type.
 */
public class CantGuessStoreTypeException extends RuntimeException {
    public CantGuessStoreTypeException(String message) {
        super(message);
    }
}
