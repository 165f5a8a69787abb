/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.jdk;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.source.ConnectorId;
import almero.connector.source.NumberSourceConnectionConfigurationProperty;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePropertyForm;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.source.StringSourceTechnicalMetadata;
import almero.connector.spi.SourceConnectorConfiguration;

/** Factories of the SDK types that connectors build. */
public final class ConnectorBuilders {
  private ConnectorBuilders() { }

  public static StringSourceConnectionConfigurationProperty stringConfig(UUID uuid, ConfigPropertyKey key, String label) {
    return new StringSourceConnectionConfigurationProperty(uuid, key, label, false);
  }

  public static StringSourceConnectionConfigurationProperty requiredStringConfig(UUID uuid, ConfigPropertyKey key, String label) {
    return new StringSourceConnectionConfigurationProperty(uuid, key, label, true);
  }

  public static PasswordSourceConnectionConfigurationProperty passwordConfig(UUID uuid, ConfigPropertyKey key, String label) {
    return new PasswordSourceConnectionConfigurationProperty(uuid, key, label, false);
  }

  public static NumberSourceConnectionConfigurationProperty numberConfig(UUID uuid, ConfigPropertyKey key, String label) {
    return new NumberSourceConnectionConfigurationProperty(uuid, key, label, false);
  }

  public static StringSourceTechnicalMetadata stringData(UUID uuid, String label) {
    return new StringSourceTechnicalMetadata(uuid, label);
  }

  public static SourceSection.Builder sourceSection(String label) {
    return SourceSection.builder(label);
  }

  public static SourcePropertyForm.Builder sourcePropertyForm(UUID uuid) {
    return SourcePropertyForm.builder(uuid);
  }

  public static SourceConnectorConfiguration.Builder sourceConnectorConfiguration(ConnectorId connectorId) {
    return SourceConnectorConfiguration.builder(connectorId);
  }

  public static SourceItem.Builder sourceDataset(String name) {
    return SourceItem.dataset(name);
  }

  public static SourceField.Builder sourceField(String name) {
    return SourceField.builder(name);
  }
}
