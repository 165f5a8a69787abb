package almero.connector.commons.http.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpHead;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequest;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.cookie.Cookie;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.impl.routing.DefaultProxyRoutePlanner;
import org.apache.hc.client5.http.protocol.HttpClientContext;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpHeaders;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicHeader;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URIBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.api.ApiUrl;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.auth.AuthHandler;
import almero.connector.commons.http.json.HttpJsonMapper;
import almero.connector.commons.json.JsonParsingException;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Lazy;
import almero.connector.commons.util.ObjectUtil;
import almero.connector.commons.util.Pair;
import almero.connector.jdk.PropertyValueMap;

/** A client for REST applications. */
public class RestClient implements Closeable {
    private static final String HTTP_REQUEST_KEY = "http_request";
    private static final String HTTP_STATUS_KEY = "http_status";
    private static final Header ACCEPT_HEADER =
            new BasicHeader(HttpHeaders.ACCEPT, ContentType.APPLICATION_JSON.getMimeType());
    private static final Header ACCEPT_ANY =
            new BasicHeader(HttpHeaders.ACCEPT, ContentType.WILDCARD.getMimeType());

    @NotNull private static final SimpleLogger log = SimpleLogger.of(RestClient.class);
    @NotNull private static final HttpJsonMapper mapper = HttpJsonMapper.of();

    @NotNull private final String apiName;
    @NotNull private final URI endpoint;
    @NotNull private final CloseableHttpClient client;
    @Nullable private final AuthHandler authHandler;
    @Nullable private final HttpClientContext context;

    private RestClient(@NotNull Builder builder) {
        apiName = Objects.requireNonNull(builder.apiName);
        endpoint = Objects.requireNonNull(builder.endpoint);
        authHandler = builder.authHandler;
        context = builder.enableCookies ? HttpClientContext.create() : null;

        var clientBuilder = HttpClients.custom();
        var proxy = builder.proxy;
        if (proxy != null) {
            var proxyHost = new HttpHost(proxy.getScheme(), proxy.getHostname(), proxy.getPort());
            var routePlanner = new DefaultProxyRoutePlanner(proxyHost);
            clientBuilder.setRoutePlanner(routePlanner);

            var username = proxy.getUsername();
            var password = proxy.getPassword();
            if (username != null && password != null) {
                var credsProvider = new BasicCredentialsProvider();
                credsProvider.setCredentials(
                        new AuthScope(proxyHost),
                        new UsernamePasswordCredentials(username, password.toCharArray()));
                clientBuilder.setDefaultCredentialsProvider(credsProvider);
            }
        }

        var trustStoreConfig = builder.trustStoreConfig;
        if (trustStoreConfig != null) {
            var sslContext = trustStoreConfig.createSSLContext(builder.ctx);
            var hostnameVerifier = trustStoreConfig.createHostnameVerifier();
            var sslConnectionSocketFactory =
                    new SSLConnectionSocketFactory(sslContext, hostnameVerifier);

            var cm =
                    PoolingHttpClientConnectionManagerBuilder.create()
                            .setSSLSocketFactory(sslConnectionSocketFactory)
                            .build();
            clientBuilder.setConnectionManager(cm);
        }

        clientBuilder.setDefaultRequestConfig(
                RequestConfig.custom()
                        .setCookieSpec(
                                builder.enableCookies
                                                || (authHandler != null && authHandler.needsCookies())
                                        ? "strict"
                                        : "ignore")
                        .build());

        client = clientBuilder.build();
    }

    /**
     * Extract a cookie value from the current client Cookie store. Will return null if the API
     * receive no cookie with the key parameter.
     *
     * @param key name of the cookie
     * @return Cookie value
     */
    @Nullable
    public String getCookie(final String key) {
        return context != null
                ? context.getCookieStore().getCookies().stream()
                        .filter(c -> key.equalsIgnoreCase(c.getName()))
                        .findFirst()
                        .map(Cookie::getValue)
                        .orElse(null)
                : null;
    }

    /**
     * Create a new RestClient Builder.
     *
     * @param ctx tracing context (used for ApiUrl normalization and debug logs)
     * @param apiName name of the API used in debug logs
     * @return Builder instance
     */
    public static Builder builder(@NotNull TracingContext ctx, String apiName) {
        return new Builder(ctx, apiName);
    }

    /**
     * Perform a GET HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param responseType class of the expected response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body
     * @throws RestException if the request fails
     */
    @Nullable
    public <T> T get(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @Nullable Class<T> responseType,
            RestOptions... options)
            throws RestException {
        return get(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .options(options)
                        .build());
    }

    /**
     * Perform a GET HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param responseType class of the expected response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body
     * @throws RestException if the request fails
     */
    @Nullable
    public <T> T get(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @Nullable TypeReference<T> responseType,
            RestOptions... options)
            throws RestException {
        return get(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .options(options)
                        .build());
    }

    /**
     * Perform a GET HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param queryParams query params to add to the target request
     * @param responseType class of the expected response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body
     * @throws RestException if the request fails
     */
    @Nullable
    public <T> T get(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @NotNull List<Pair<String, String>> queryParams,
            @Nullable Class<T> responseType,
            RestOptions... options)
            throws RestException {
        return get(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .queryParams(queryParams)
                        .options(options)
                        .build());
    }

    /**
     * Perform a GET HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param queryParams query params to add to the target request
     * @param responseType class of the expected response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body
     * @throws RestException if the request fails
     */
    @Nullable
    public <T> T get(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @NotNull List<Pair<String, String>> queryParams,
            @Nullable TypeReference<T> responseType,
            RestOptions... options)
            throws RestException {
        return get(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .queryParams(queryParams)
                        .options(options)
                        .build());
    }

    /**
     * Perform an HTTP HEAD request and return the deserialized response body.
     *
     * @param restRequest the request descriptor
     * @param <T> response type
     * @return deserialized response body
     */
    @Nullable
    public <T> T head(@NotNull RestRequest<T> restRequest) {
        return execute(restRequest, HttpHead::new);
    }

    /**
     * Perform a GET HTTP request and return the deserialized response body.
     *
     * @param restRequest the request descriptor
     * @param <T> response type
     * @return deserialized response body
     */
    @Nullable
    public <T> T get(@NotNull RestRequest<T> restRequest) {
        return execute(restRequest, HttpGet::new);
    }

    /**
     * Perform a POST HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param requestBody bean with the body content of the request
     * @param responseType the class of the response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body.
     */
    @Nullable
    public <T> T post(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @NotNull Object requestBody,
            @Nullable Class<T> responseType,
            RestOptions... options) {
        return post(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .options(options)
                        .build(),
                requestBody);
    }

    /**
     * Perform a POST HTTP request and return the deserialized response body.
     *
     * @param ctx tracing context (used for debug logs)
     * @param resourcePath path of the resource to fetch on the endpoint
     * @param requestBody bean with the body content of the request
     * @param responseType the class of the response
     * @param options options for the related request
     * @param <T> response type
     * @return deserialized response body.
     */
    @Nullable
    public <T> T post(
            @NotNull TracingContext ctx,
            @NotNull String resourcePath,
            @NotNull Object requestBody,
            @Nullable TypeReference<T> responseType,
            RestOptions... options) {
        return post(
                RestRequest.builder(responseType)
                        .ctx(ctx)
                        .path(resourcePath)
                        .options(options)
                        .build(),
                requestBody);
    }

    /**
     * Perform a POST HTTP request and return the deserialized response body.
     *
     * @param restRequest the request descriptor
     * @param requestBody the request body to serialize
     * @param <T> response type
     * @return deserialized POST response
     */
    @Nullable
    public <T> T post(@NotNull RestRequest<T> restRequest, @NotNull Object requestBody) {
        return execute(
                restRequest,
                uri -> {
                    var request = new HttpPost(uri);
                    request.setEntity(
                            prepareBody(
                                    restRequest.ctx(), requestBody, restRequest.options()));
                    return request;
                });
    }

    private HttpEntity prepareBody(
            @NotNull TracingContext ctx, @NotNull Object requestBody, Set<RestOptions> options) {
        if (options.contains(RestOptions.FORM_ENCODED)) {
            if (requestBody instanceof Map) {
                final List<BasicNameValuePair> body =
                        ((Map<?, ?>) requestBody)
                                .entrySet().stream()
                                        .map(
                                                e ->
                                                        new BasicNameValuePair(
                                                                Objects.toString(e.getKey(), ""),
                                                                Objects.toString(
                                                                        e.getValue(), "")))
                                        .collect(Collectors.toList());
                return new UrlEncodedFormEntity(body, StandardCharsets.UTF_8);
            } else {
                throw log.entry(apiName + "_restapi_post_form_encoded_body_not_map")
                        .context(ctx)
                        .with("body_class", requestBody.getClass().getName())
                        .error(RestClientException::new);
            }
        }

        return mapper.writeAsEntity(requestBody);
    }

    @Nullable
    private <T> T execute(
            @NotNull RestRequest<T> restRequest,
            @NotNull Function<URI, HttpUriRequest> requestBuilder) {
        if (authHandler != null && !restRequest.options().contains(RestOptions.NO_AUTH)) {
            return authenticatePrepareAndCall(restRequest, requestBuilder);
        }

        return prepareAndCall(restRequest, requestBuilder);
    }

    @Nullable
    private <T> T prepareAndCall(
            @NotNull RestRequest<T> restRequest,
            @NotNull Function<URI, HttpUriRequest> requestBuilder) {
        var uri = prepareUri(restRequest, Collections.emptyList());
        var request = requestBuilder.apply(uri);
        for (var header : restRequest.headers()) {
            request.addHeader(header.getKey(), header.getValue());
        }

        return call(restRequest.ctx(), request, restRequest.responseType(), restRequest.options());
    }

    @Nullable
    private <T> T authenticatePrepareAndCall(
            @NotNull RestRequest<T> restRequest,
            @NotNull Function<URI, HttpUriRequest> requestBuilder) {
        Objects.requireNonNull(authHandler, "authHandler");

        // Retry request one additional time if the first try fails with 401 Unauthorized
        var retry = authHandler.retryOnUnauthorized();

        while (true) {
            var uri =
                    prepareUri(
                            restRequest, authHandler.authenticationParams(restRequest.ctx(), this));
            var request = requestBuilder.apply(uri);
            for (var header : authHandler.authenticationHeaders(restRequest.ctx(), this)) {
                request.addHeader(header.getKey(), header.getValue());
            }
            for (var header : restRequest.headers()) {
                request.addHeader(header.getKey(), header.getValue());
            }

            try {
                return call(
                        restRequest.ctx(),
                        request,
                        restRequest.responseType(),
                        restRequest.options());
            } catch (HttpUnauthorizedException e) {
                if (retry) {
                    retry = false;
                    authHandler.reset();
                } else {
                    throw e;
                }
            }
        }
    }

    @NotNull
    private <T> URI prepareUri(
            @NotNull RestRequest<T> restRequest, @NotNull List<Pair<String, String>> authParams) {
        URI base = ObjectUtil.defaultTo(restRequest.base(), endpoint);

        final URIBuilder uriBuilder = new URIBuilder(base);
        if (restRequest.path() != null) {
            uriBuilder.appendPath(restRequest.path());
        }
        for (var p : authParams) {
            uriBuilder.addParameter(p.getKey(), p.getValue());
        }

        for (Pair<String, String> p : restRequest.queryParams()) {
            uriBuilder.addParameter(p.getKey(), p.getValue());
        }

        uriBuilder.normalizeSyntax();

        try {
            return uriBuilder.build();
        } catch (URISyntaxException e) {
            throw log.entry(apiName + "_restapi_prepare_uri_error")
                    .context(restRequest.ctx())
                    .with("uri", uriBuilder.toString())
                    .error(e, RestClientException::new);
        }
    }

    @Nullable
    private <T> T call(
            @NotNull TracingContext ctx,
            @NotNull HttpUriRequest request,
            @NotNull JavaType responseType,
            Set<RestOptions> options) {
        final var requestLine = Lazy.of(() -> request.getMethod() + " " + request.getRequestUri());
        final var startTime = Instant.now();
        request.addHeader(options.contains(RestOptions.DOWNLOAD_FILE) ? ACCEPT_ANY : ACCEPT_HEADER);

        try (var response = client.execute(request, context)) {
            try {
                int statusCode = response.getCode();
                if (200 <= statusCode && statusCode < 300) {
                    log.entry(apiName + "_restapi_call_success")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_STATUS_KEY, String.valueOf(statusCode))
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .info();

                    // No content: 204, a Void response type, or a response without entity
                    final var entity = response.getEntity();
                    if (statusCode == HttpStatus.SC_NO_CONTENT
                            || responseType.getRawClass() == Void.class
                            || entity == null) {
                        log.entry(apiName + "_restapi_response_no_content")
                                .context(ctx)
                                .with(HTTP_REQUEST_KEY, requestLine)
                                .trace();
                        return null;
                    }

                    if (options.contains(RestOptions.DOWNLOAD_FILE)) {
                        return readFileBody(ctx, requestLine, entity, responseType);
                    }

                    return readJsonBody(ctx, requestLine, entity, responseType, options);
                } else if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
                    throw log.entry(apiName + "_restapi_call_unauthorized")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .error(HttpUnauthorizedException::new);
                } else if (statusCode == HttpStatus.SC_FORBIDDEN) {
                    throw log.entry(apiName + "_restapi_call_forbidden")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .error(HttpForbiddenException::new);
                } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                    throw log.entry(apiName + "_restapi_call_not_found")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .error(HttpNotFoundException::new);
                } else if (statusCode == HttpStatus.SC_CONFLICT) {
                    throw log.entry(apiName + "_restapi_call_conflict")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .error(HttpConflictException::new);
                } else if (500 <= statusCode && statusCode < 600) {
                    final var entity = response.getEntity();
                    final var errorMessage = (entity != null) ? EntityUtils.toString(entity) : null;
                    throw log.entry(apiName + "_restapi_call_server_error")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_STATUS_KEY, statusCode)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .body(errorMessage)
                            .error(HttpServerException::new);
                } else {
                    // Other 4xx and any remaining status
                    throw log.entry(apiName + "_restapi_call_unknown_status")
                            .context(ctx)
                            .startTime(startTime)
                            .with(HTTP_STATUS_KEY, statusCode)
                            .with(HTTP_REQUEST_KEY, requestLine)
                            .error(RestClientException::new);
                }
            } finally {
                EntityUtils.consume(response.getEntity());
            }
        } catch (IOException e) {
            throw log.entry(apiName + "_restapi_call_failure")
                    .context(ctx)
                    .startTime(startTime)
                    .with(HTTP_REQUEST_KEY, requestLine)
                    .error(RestClientException::new);
        } catch (org.apache.hc.core5.http.ParseException e) {
            throw log.entry(apiName + "_restapi_response_invalid_http_response")
                    .context(ctx)
                    .with(HTTP_REQUEST_KEY, requestLine)
                    .error(e, RestClientException::new);
        }
    }

    @Nullable
    private <T> T readJsonBody(
            @NotNull TracingContext ctx,
            @NotNull Supplier<String> requestLine,
            @NotNull HttpEntity entity,
            @NotNull JavaType responseType,
            @NotNull Set<RestOptions> options)
            throws IOException, org.apache.hc.core5.http.ParseException {
        try {
            T result = mapper.readEntity(entity, responseType);

            log.entry(apiName + "_restapi_response_content")
                    .context(ctx)
                    .with(HTTP_REQUEST_KEY, requestLine)
                    .body(
                            () ->
                                    options.contains(RestOptions.NO_BODY_LOG)
                                            ? "[REDACTED]"
                                            : mapper.prettyPrint(result))
                    .trace();
            return result;
        } catch (JsonParsingException e) {
            log.entry(apiName + "_restapi_response_invalid_json_format")
                    .context(ctx)
                    .with(HTTP_REQUEST_KEY, requestLine)
                    .body(
                            () ->
                                    e.getBody() != null
                                                    && options.contains(RestOptions.NO_BODY_LOG)
                                            ? "[REDACTED]"
                                            : e.getBody())
                    .debug(e);
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T readFileBody(
            @NotNull TracingContext ctx,
            @NotNull Supplier<String> requestLine,
            @NotNull HttpEntity entity,
            @NotNull JavaType responseType) {
        try {
            final Class<?> rawClass = responseType.getRawClass();
            if (rawClass.equals(Path.class) || rawClass.equals(File.class)) {
                final var path = Files.createTempFile(apiName, ".download");
                try (var outStream = Files.newOutputStream(path)) {
                    entity.writeTo(outStream);
                }
                return (T) rawClass.cast(rawClass.equals(File.class) ? path.toFile() : path);
            } else if (rawClass.equals(String.class)) {
                return (T) rawClass.cast(EntityUtils.toString(entity));
            } else {
                throw log.entry(apiName + "_restapi_download_invalid_response_type")
                        .context(ctx)
                        .with(HTTP_REQUEST_KEY, requestLine)
                        .error(RestClientException::new);
            }
        } catch (IOException | org.apache.hc.core5.http.ParseException e) {
            throw log.entry(apiName + "_restapi_download_file_failed")
                    .context(ctx)
                    .with(HTTP_REQUEST_KEY, requestLine)
                    .error(e, RestClientException::new);
        }
    }

    /** Closes the underlying HTTP client. */
    @Override
    public void close() throws IOException {
        client.close();
    }

    public static final class Builder {

        @NotNull private final TracingContext ctx;
        private final String apiName;
        private URI endpoint;
        private AuthHandler authHandler;
        private TrustStoreConfig trustStoreConfig;
        private Proxy proxy;
        private boolean enableCookies;
        private boolean configRead;

        private Builder(@NotNull TracingContext ctx, String apiName) {
            this.ctx = ctx;
            this.apiName = Objects.requireNonNull(apiName);
        }

        public Builder configuration(@NotNull PropertyValueMap configuration) {
            this.configRead = true;

            configuration.get(RestClientConfiguration.API_ENDPOINT).ifPresent(this::endpoint);

            return this;
        }

        /**
         * Sets the URL of the API to call, such as {@code https://api.example/v1/}. The URL is
         * normalized.
         *
         * @param value the endpoint
         * @return the builder
         * @throws RestClientConfigException if the value is not a valid URL.
         */
        public Builder endpoint(String value) throws RestClientConfigException {
            try {
                return endpoint(new URI(value));
            } catch (URISyntaxException e) {
                throw new RestClientConfigException("endpoint must be an URI");
            }
        }

        /**
         * Sets the URL of the API to call, such as {@code https://api.example/v1/}. The URL is
         * normalized.
         *
         * @param value the endpoint
         * @return the builder
         * @throws RestClientConfigException if the value is not a valid URL.
         */
        public Builder endpoint(URI value) throws RestClientConfigException {
            this.endpoint = ApiUrl.normalize(ctx, value);
            return this;
        }

        /**
         * Enables the loading of a custom truststore.
         *
         * @param trustStoreConfig The truststore configuration
         * @return the builder
         */
        public Builder trustStoreConfig(TrustStoreConfig trustStoreConfig) {
            this.trustStoreConfig = trustStoreConfig;
            return this;
        }

        /**
         * Enable proxy configuration.
         *
         * @param proxy A Proxy instance to use
         * @return the builder
         */
        public Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * Apply a handler for authentication headers and parameters to the API calls.
         *
         * @param authHandler The AuthHandler to apply on HTTP requests
         * @return the builder
         */
        public Builder authHandler(AuthHandler authHandler) {
            this.authHandler = authHandler;
            return this;
        }

        /**
         * Save cookies set by the API in a CookieStore and send them back in subsequent calls.
         *
         * @param enableCookies Enable cookies
         * @return the builder
         */
        public Builder enableCookies(boolean enableCookies) {
            this.enableCookies = enableCookies;
            return this;
        }

        @NotNull
        public RestClient build() {
            if (endpoint == null) {
                RestClientConfigException.throwConfigException(
                        configRead,
                        RestClientConfiguration.API_ENDPOINT,
                        "endpoint must be defined");
            }

            return new RestClient(this);
        }
    }
}
