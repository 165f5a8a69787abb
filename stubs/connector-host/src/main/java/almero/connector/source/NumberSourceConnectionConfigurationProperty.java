/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.math.BigDecimal;
import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;

public final class NumberSourceConnectionConfigurationProperty extends SourceProperty<BigDecimal> {
  public NumberSourceConnectionConfigurationProperty(UUID uuid, ConfigPropertyKey key, String label, boolean required) {
    super(uuid, key, label, required);
  }
}
