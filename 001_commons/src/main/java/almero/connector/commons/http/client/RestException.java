package almero.connector.commons.http.client;

/**
 * Unchecked base of the errors of a REST call.
 */
public class RestException extends RuntimeException {
    public RestException(String message) {
        super(message);
    }

    public RestException(String message, Throwable cause) {
        super(message, cause);
    }
}
