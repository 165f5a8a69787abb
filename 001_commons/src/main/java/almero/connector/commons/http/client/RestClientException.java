package almero.connector.commons.http.client;

/**
 * A REST call that failed on the client's side: an I/O error, an invalid URI or response, an unexpected status.
 */
public class RestClientException extends RestException {
    public RestClientException(String message) {
        super(message);
    }

    public RestClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
