/*
 * Describes one call to a REST API: the tracing context, a target URI made of a base plus an
 * optional path, query parameters, headers, options, and the JSON type the response should be read
 * into. Callers start from one of the static builder methods, which fixes the response type up
 * front. They set the other parts with chained setters and then call build, which passes the
 * builder to the constructor. The constructor requires a context and a response type, and it
 * replaces missing parameter and header lists with empty ones, so readers of the request never get
 * null for those.
 */
package almero.connector.commons.http.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.http.json.HttpJsonMapper;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.ObjectUtil;
import almero.connector.commons.util.Pair;

/**
 * Représentation d'une requête sur une API REST.
 */
public final class RestRequest<T> {

    /**
     * le context du traitement en cours.
     */
    @NotNull
    private final TracingContext ctx;

    /**
     * l'URI permettant d'appeller une action.
     */
    @Nullable
    private final URI base;

    /**
     * Le chemin associer à la ressource ou {@code null} si {@link RestRequest#base} est l'uri complète.
     */
    @Nullable
    private final String path;

    /**
     * les paramètres de requêtes à envoyer avec l'action.
     */
    @NotNull
    private final List<Pair<String, String>> queryParams;

    /**
     * en-tête http.
     */
    @NotNull
    private final List<Pair<String, String>> headers;

    /**
     * The Jackson type the response body is deserialized into. Keeping a JavaType rather than a
     * Class lets generic targets, such as a list of objects, keep their element type.
     */
    @NotNull
    private final JavaType responseType;

    /**
     * options de la requête.
     */
    @NotNull
    private final Set<RestOptions> options;

    /**
     * Créer une requête à partir du builder.
     * <p>
     * L'uri peut être complète ou complétée par le chemin.
     */
    public RestRequest(@NotNull final Builder<T> builder) {
        // Fails with a NullPointerException at build time if ctx was never set on the builder,
        // because every request needs a tracing context.
        this.ctx = Objects.requireNonNull(builder.ctx);
        this.base = builder.base;
        this.path = builder.path;
        // Absent lists become empty ones, so callers can iterate queryParams and headers without
        // null checks.
        this.queryParams = ObjectUtil.defaultTo(builder.queryParams, Collections.emptyList());
        this.headers = ObjectUtil.defaultTo(builder.headers, Collections.emptyList());
        this.responseType = Objects.requireNonNull(builder.responseType);
        this.options = ObjectUtil.defaultTo(builder.options, () -> EnumSet.noneOf(RestOptions.class));
    }

    /**
     * Resolves a plain class into a JavaType through the shared HttpJsonMapper; the TypeReference
     * overload below covers generic types whose parameters a Class cannot carry.
     */
    public static <T> Builder<T> builder(final Class<T> responseType) {
        return new Builder<>(HttpJsonMapper.of().constructType(responseType));
    }

    public static <T> Builder<T> builder(final TypeReference<T> responseType) {
        return new Builder<>(HttpJsonMapper.of().constructType(responseType));
    }

    @NotNull
    public TracingContext ctx() {
        return ctx;
    }

    @Nullable
    public URI base() {
        return base;
    }

    @Nullable
    public String path() {
        return path;
    }

    @NotNull
    public List<Pair<String, String>> queryParams() {
        return queryParams;
    }

    @NotNull
    public List<Pair<String, String>> headers() {
        return headers;
    }

    @NotNull
    public JavaType responseType() {
        return responseType;
    }

    @NotNull
    public Set<RestOptions> options() {
        return options;
    }

    public static final class Builder<T> {
        private TracingContext ctx;
        private URI base;
        private String path;
        private List<Pair<String, String>> queryParams;
        private List<Pair<String, String>> headers;
        private final JavaType responseType;
        /**
         * Starts empty, so a request built without any call to options carries no options.
         */
        private final Set<RestOptions> options = EnumSet.noneOf(RestOptions.class);

        private Builder(final JavaType responseType) {
            this.responseType = responseType;
        }

        public Builder<T> ctx(TracingContext ctx) {
            this.ctx = ctx;
            return this;
        }

        public Builder<T> base(final URI base) {
            this.base = base;
            return this;
        }

        public Builder<T> path(final String path) {
            this.path = path;
            return this;
        }

        public Builder<T> queryParams(final List<Pair<String, String>> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public Builder<T> headers(final List<Pair<String, String>> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Replaces rather than appends: each call clears the earlier options, so calling it with
         * no arguments leaves the set empty.
         */
        public Builder<T> options(final RestOptions... options) {
            this.options.clear();
            this.options.addAll(Arrays.asList(options));
            return this;
        }

        public RestRequest<T> build() {
            return new RestRequest<>(this);
        }
    }
}
