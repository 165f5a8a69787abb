/*
 * Defines the five proxy connection properties, each with a literal UUID, a dotted configuration
 * key and a display label. section() groups them into a "Proxy" source section. Proxy.Builder
 * reads its values through these same constants, so the keys and types here determine what the
 * builder receives.
 */
package almero.connector.commons.http.client;

import static almero.connector.jdk.ConnectorBuilders.numberConfig;
import static almero.connector.jdk.ConnectorBuilders.passwordConfig;
import static almero.connector.jdk.ConnectorBuilders.stringConfig;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.NumberSourceConnectionConfigurationProperty;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class ProxyConfiguration {
    /**
     * The UUIDs are fixed literals, so each property keeps the same identifier on every run.
     */
    public static final StringSourceConnectionConfigurationProperty PROXY_SCHEME = stringConfig(
        UUID.fromString("0edfbc02-a317-4630-8998-5830536741e0"),
        ConfigPropertyKey.of("proxy.scheme"),
        "Proxy Scheme"
    );

    public static final StringSourceConnectionConfigurationProperty PROXY_HOSTNAME = stringConfig(
        UUID.fromString("1a2895f6-b451-49c3-ba3a-b16d192e0ffe"),
        ConfigPropertyKey.of("proxy.hostname"),
        "Proxy Hostname"
    );

    /**
     * This is declared as a number property, which is why Proxy.Builder receives the port as a
     * BigDecimal and has to convert it with intValue.
     */
    public static final NumberSourceConnectionConfigurationProperty PROXY_PORT = numberConfig(
        UUID.fromString("dae03034-c82d-403b-a11b-6bbbce7333b6"),
        ConfigPropertyKey.of("proxy.port"),
        "Proxy Port"
    );

    public static final StringSourceConnectionConfigurationProperty PROXY_USERNAME = stringConfig(
        UUID.fromString("e6b467f8-d1ef-4679-9b56-f67fbd2c00ff"),
        ConfigPropertyKey.of("proxy.username"),
        "Proxy Username"
    );

    /**
     * Unlike the username, the password is declared with passwordConfig rather than stringConfig.
     */
    public static final PasswordSourceConnectionConfigurationProperty PROXY_PASSWORD = passwordConfig(
        UUID.fromString("50b2145f-eb6b-4bf3-a812-ed8e8dd1aefd"),
        ConfigPropertyKey.of("proxy.password"),
        "Proxy Password"
    );

    /**
     * Adds all five constants to a section named "Proxy" in this order: scheme, hostname, port,
     * username, password.
     */
    public static SourceSection section() {
        return ConnectorBuilders.sourceSection("Proxy")
            .property(PROXY_SCHEME)
            .property(PROXY_HOSTNAME)
            .property(PROXY_PORT)
            .property(PROXY_USERNAME)
            .property(PROXY_PASSWORD)
            .build();
    }
}
