/*
 * Holds proxy settings put together by a Builder, which takes values from a PropertyValueMap keyed
 * by ProxyConfiguration properties, from explicit setters, or from both. Later calls overwrite
 * earlier ones. build() returns a Proxy only when hostname and port are both set, and returns null
 * when neither is set. When only one is set, it hands the missing property to
 * RestClientConfigException.throwConfigException.
 */
package almero.connector.commons.http.client;

import static almero.connector.commons.http.client.ProxyConfiguration.PROXY_HOSTNAME;
import static almero.connector.commons.http.client.ProxyConfiguration.PROXY_PASSWORD;
import static almero.connector.commons.http.client.ProxyConfiguration.PROXY_PORT;
import static almero.connector.commons.http.client.ProxyConfiguration.PROXY_SCHEME;
import static almero.connector.commons.http.client.ProxyConfiguration.PROXY_USERNAME;

import java.math.BigDecimal;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.jdk.PropertyValueMap;

public class Proxy {
    @Nullable
    private final String scheme;
    @NotNull
    private final String hostname;
    @NotNull
    private final Integer port;
    @Nullable
    private final String username;
    @Nullable
    private final String password;

    public Proxy(Builder builder) {
        this.scheme = builder.scheme;
        // The constructor is public, so it can be called with an incomplete Builder without going
        // through build(); requireNonNull keeps hostname and port non-null even then.
        this.hostname = Objects.requireNonNull(builder.hostname);
        this.port = Objects.requireNonNull(builder.port);
        this.username = builder.username;
        this.password = builder.password;
    }

    @Nullable
    public String getScheme() {
        return scheme;
    }

    @NotNull
    public String getHostname() {
        return hostname;
    }

    @NotNull
    public Integer getPort() {
        return port;
    }

    @Nullable
    public String getUsername() {
        return username;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @NotNull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String scheme;
        private String hostname;
        private Integer port;
        private String username;
        private String password;

        /**
         * Set once configuration() has run, whatever it found. build() passes it on, so a missing
         * value can be reported against the configuration property.
         */
        private boolean configRead;

        private Builder() { }

        public Builder configuration(@NotNull final PropertyValueMap configuration) {
            configRead = true;

            // Only keys that are present overwrite a field; absent keys leave values from earlier
            // setter calls, so setters called after this method override the configuration.
            configuration.get(PROXY_SCHEME)
                .ifPresent(scheme -> this.scheme = scheme);

            configuration.get(PROXY_HOSTNAME)
                .ifPresent(hostname -> this.hostname = hostname);

            // The port arrives as a BigDecimal, and intValue drops any fraction (8080.7 becomes
            // 8080) instead of rejecting it.
            configuration.get(PROXY_PORT)
                .map(BigDecimal::intValue)
                .ifPresent(port -> this.port = port);

            configuration.get(PROXY_USERNAME)
                .ifPresent(username -> this.username = username);

            configuration.get(PROXY_PASSWORD)
                .ifPresent(password -> this.password = password);

            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder hostname(String hostname) {
            this.hostname = hostname;
            return this;
        }

        public Builder port(Integer port) {
            this.port = port;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        @Nullable
        public Proxy build() {
            // Scheme, username and password play no part in this decision; hostname and port alone
            // determine the outcome.
            if (hostname != null && port != null) {
                return new Proxy(this);
            } else if (hostname != null) {
                // Hostname without port: the port property is named as the missing one.
                return RestClientConfigException.throwConfigException(configRead,
                    PROXY_PORT, "Proxy port is required when a hostname is provided");
            } else if (port != null) {
                return RestClientConfigException.throwConfigException(configRead,
                    PROXY_HOSTNAME, "Proxy hostname is required when a port is provided"
                );
            }

            // Neither hostname nor port is set, which means no proxy; any scheme or credentials
            // that were set are discarded.
            return null;
        }
    }
}
