/*
 * Builds one Basic Authorization header from a user and password at construction and returns that
 * same list for every request; it fetches no token, so the interface defaults stay in force: no
 * query parameters, no retry on 401, no cookies.
 */
package almero.connector.commons.http.client.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

/**
 * HTTP Basic authentication: an {@code Authorization: Basic} header.
 */
public final class BasicAuthHandler implements AuthHandler {
    private final List<Pair<String, String>> headers;

    private BasicAuthHandler(String user, String password) {
        String credentials = user + ":" + password;
        // Example: user "u" and password "p" give "u:p", whose UTF-8 bytes encode to "dTpw" in
        // Base64, so the header value is "Basic dTpw".
        headers = List.of(Pair.of("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))));
    }

    public static BasicAuthHandler of(String user, String password) {
        return new BasicAuthHandler(user, password);
    }

    @Override
    public List<Pair<String, String>> authenticationHeaders(TracingContext ctx, RestClient client) {
        return headers;
    }
}
