/*
 * An unchecked RestException that carries only a message, no cause.
 */
package almero.connector.commons.http.client;

public class HttpServerException extends RestException {
    public HttpServerException(String message) {
        super(message);
    }
}
