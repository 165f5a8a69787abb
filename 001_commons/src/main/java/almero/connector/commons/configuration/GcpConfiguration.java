/*
 * Declares the single Google Cloud setting, a JSON key, and section() wraps it alone in a titled
 * source section.
 */
package almero.connector.commons.configuration;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;

/**
 * GCP configuration properties.
 */
public class GcpConfiguration {

    /**
     * Like the AWS and Azure secrets, the JSON key is built with passwordConfig, so it is typed as
     * a password property.
     */
    public static final PasswordSourceConnectionConfigurationProperty GCP_JSON_KEY = ConnectorBuilders.passwordConfig(UUID.fromString("246c719b-5e18-437c-a7c9-dc9f2584b774"), ConfigPropertyKey.of("connection.google_cloud.json_key"), "Json Key");

    public static SourceSection section() {
        return ConnectorBuilders.sourceSection("Google Cloud Platform Authentication")
                .property(GCP_JSON_KEY)
                .build();
    }
}
