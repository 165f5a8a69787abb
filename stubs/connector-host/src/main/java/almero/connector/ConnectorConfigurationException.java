/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector;

import almero.connector.source.SourceProperty;

/** A setting of a connection that is missing or wrong. */
public class ConnectorConfigurationException extends RuntimeException {
  private final SourceProperty<?> property;

  public ConnectorConfigurationException(SourceProperty<?> property, String message, Throwable cause) {
    super(message, cause);
    this.property = property;
  }

  public SourceProperty<?> getProperty() {
    return property;
  }
}
