/*
 * Declares the AWS connection settings as static constants, each made once from a fixed UUID, a
 * key under connection.aws and a label, and section() groups them into one titled source section.
 */
package almero.connector.commons.configuration;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * AWS configuration properties.
 */
public class AwsConfiguration {

    public static final StringSourceConnectionConfigurationProperty AWS_ACCESS_KEY = ConnectorBuilders.stringConfig(UUID.fromString("95e1319c-a4b0-43c4-b266-ba391204b145"), ConfigPropertyKey.of("connection.aws.access_key_id"), "Access Key Id");

    /**
     * The secret key uses passwordConfig, so unlike the key id and region it is typed as a
     * password property.
     */
    public static final PasswordSourceConnectionConfigurationProperty AWS_SECRET_KEY = ConnectorBuilders.passwordConfig(UUID.fromString("aa1322e2-b565-4c33-a7b3-f74edbe67aa5"), ConfigPropertyKey.of("connection.aws.secret_access_key"), "Secret Access Key");

    public static final StringSourceConnectionConfigurationProperty AWS_REGION = ConnectorBuilders.stringConfig(UUID.fromString("ab392cfb-4c27-4f8a-9a3b-d5d2e5c461ae"), ConfigPropertyKey.of("connection.aws.region"), "AWS Region");

    /**
     * Each call builds a fresh section over the same shared constants, adding access key, secret
     * key, then region.
     */
    public static SourceSection section() {
        return ConnectorBuilders.sourceSection("AWS Authentication")
                .property(AWS_ACCESS_KEY)
                .property(AWS_SECRET_KEY)
                .property(AWS_REGION)
                .build();
    }
}
