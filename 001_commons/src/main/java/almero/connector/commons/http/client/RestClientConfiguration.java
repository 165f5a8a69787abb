/*
 * Defines the required connection.url string property that RestClient.Builder.configuration reads
 * to set the client's endpoint.
 */
package almero.connector.commons.http.client;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * When no endpoint is set, Builder.build passes API_ENDPOINT to the config exception, along with
 * whether a configuration was read.
 */
public class RestClientConfiguration {

    /** The base URL of the API endpoint. */
    public static final StringSourceConnectionConfigurationProperty API_ENDPOINT =
            ConnectorBuilders.requiredStringConfig(
                    UUID.fromString("0da468c8-3cb3-40db-b331-4604076be13a"),
                    ConfigPropertyKey.of("connection.url"),
                    "API Base URL");
}
