/*
 * Separate RestException subtype with just a message, so handlers can distinguish it.
 */
package almero.connector.commons.http.client;

public class HttpUnauthorizedException extends RestException {
    public HttpUnauthorizedException(String message) {
        super(message);
    }
}
