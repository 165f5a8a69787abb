package almero.connector.commons.http.client.auth;

import java.util.Collections;
import java.util.List;

import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

/**
 * Authenticates the requests of a {@link RestClient}.
 */
public interface AuthHandler {
    /**
     * @param ctx the tracing context
     * @param client the client sending the request, for handlers that fetch a token
     * @return the headers to add to each request
     */
    List<Pair<String, String>> authenticationHeaders(TracingContext ctx, RestClient client);

    /**
     * @param ctx the tracing context
     * @param client the client sending the request, for handlers that fetch a token
     * @return the query parameters to add to each request
     */
    default List<Pair<String, String>> authenticationParams(TracingContext ctx, RestClient client) {
        return Collections.emptyList();
    }

    /**
     * @return whether a request answered 401 is sent once more, after {@link #reset()}
     */
    default boolean retryOnUnauthorized() {
        return false;
    }

    /** Forgets what the handler holds, such as an expired token. */
    default void reset() {
    }

    /**
     * @return whether the client must keep the cookies that the server sets
     */
    default boolean needsCookies() {
        return false;
    }
}
