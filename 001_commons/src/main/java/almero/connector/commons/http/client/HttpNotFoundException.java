/*
 * Message-only RestException subtype that lets callers tell this failure apart from the rest.
 */
package almero.connector.commons.http.client;

public class HttpNotFoundException extends RestException {
    public HttpNotFoundException(String message) {
        super(message);
    }
}
