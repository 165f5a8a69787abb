/*
 * Holds only the password-type configuration property for a connection's API token; the class has
 * no instances and adds no header itself.
 */
package almero.connector.commons.http.client.auth;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;

/**
 * Settings of a token authentication.
 */
public final class SimpleBearerAuthHandler {
    /** The API token of the connection. */
    public static final PasswordSourceConnectionConfigurationProperty TOKEN =
            ConnectorBuilders.passwordConfig(
                    UUID.fromString("5c0f3e0e-8a43-4d57-9d3e-2f6b1a9c7d41"),
                    ConfigPropertyKey.of("connection.token"),
                    "API Token");

    /**
     * Private, so the class is used only through its static TOKEN property.
     */
    private SimpleBearerAuthHandler() { }
}
