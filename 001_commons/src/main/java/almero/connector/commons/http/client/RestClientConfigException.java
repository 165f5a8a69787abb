package almero.connector.commons.http.client;

import almero.connector.ConnectorConfigurationException;
import almero.connector.source.SourceProperty;

/**
 * A REST client built with a missing or wrong setting.
 */
public class RestClientConfigException extends RuntimeException {
    public RestClientConfigException(String message) {
        super(message);
    }

    /**
     * Throws a {@link ConnectorConfigurationException} on {@code property} when the value was read from a
     * configuration, else a {@link RestClientConfigException}.
     *
     * @param configRead whether the value was read from a configuration
     * @param property the property in fault
     * @param message the error message
     * @param <T> the type the caller returns
     * @return never returns
     */
    public static <T> T throwConfigException(boolean configRead, SourceProperty<?> property, String message) {
        if (configRead) {
            throw new ConnectorConfigurationException(property, message, null);
        }
        throw new RestClientConfigException(message);
    }
}
