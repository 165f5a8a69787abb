/*
 * RestException subtype holding only a message, separable from other failures in catch blocks.
 */
package almero.connector.commons.http.client;

public class HttpForbiddenException extends RestException {
    public HttpForbiddenException(String message) {
        super(message);
    }
}
