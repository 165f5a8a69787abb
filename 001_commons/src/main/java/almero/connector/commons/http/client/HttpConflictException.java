/*
 * Distinct RestException subtype carrying only a message, so callers can catch it separately.
 */
package almero.connector.commons.http.client;

public class HttpConflictException extends RestException {
    public HttpConflictException(String message) {
        super(message);
    }
}
