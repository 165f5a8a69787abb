package almero.connector.commons.api;

import java.net.URI;
import java.util.Locale;

import almero.connector.commons.http.client.RestClientConfigException;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;

/**
 * The base URL of an API.
 */
public final class ApiUrl {
    private static final SimpleLogger log = SimpleLogger.of(ApiUrl.class);

    private ApiUrl() { }

    /**
     * Checks that {@code url} is an absolute HTTP or HTTPS URL with a host, and normalizes its path.
     *
     * @param ctx the tracing context
     * @param url the URL
     * @return the normalized URL
     * @throws RestClientConfigException if the value is not a valid URL
     */
    public static URI normalize(TracingContext ctx, URI url) throws RestClientConfigException {
        String scheme = url.getScheme() == null ? null : url.getScheme().toLowerCase(Locale.ROOT);
        if (!("http".equals(scheme) || "https".equals(scheme)) || url.getHost() == null) {
            throw log.entry("api_url_invalid").context(ctx).with("url", url).error(RestClientConfigException::new);
        }
        return url.normalize();
    }
}
