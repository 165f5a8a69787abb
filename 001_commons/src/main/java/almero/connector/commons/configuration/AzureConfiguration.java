/*
 * Declares the Azure account settings, a name and a key, as constants built from a fixed UUID, a
 * key under connection.azure and a label; section() wraps both in one titled source section.
 */
package almero.connector.commons.configuration;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * Azure configuration properties.
 */
public class AzureConfiguration {

    public static final StringSourceConnectionConfigurationProperty AZURE_ACCOUNT_NAME = ConnectorBuilders.stringConfig(UUID.fromString("760c768f-7f39-41a9-b4ec-185a6c0ab8ad"), ConfigPropertyKey.of("connection.azure.account_name"), "Account Name");
    /**
     * The account key is made with passwordConfig, so it is a password-typed property while the
     * name stays a plain string.
     */
    public static final PasswordSourceConnectionConfigurationProperty AZURE_ACCOUNT_KEY = ConnectorBuilders.passwordConfig(UUID.fromString("68b7df63-6dd0-4da9-bc94-8d766e0794f1"), ConfigPropertyKey.of("connection.azure.account_key"), "Account Key");


    public static SourceSection section() {
        return ConnectorBuilders.sourceSection("Azure Authentication")
                .property(AZURE_ACCOUNT_NAME)
                .property(AZURE_ACCOUNT_KEY)
                .build();
    }
}
