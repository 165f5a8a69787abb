/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;

/**
 * A setting of the connection form, or a technical metadata of an item, holding values of type V.
 * Technical metadata have no key.
 */
public abstract class SourceProperty<V> {
  private final UUID uuid;
  private final ConfigPropertyKey key;
  private final String label;
  private final boolean required;

  protected SourceProperty(UUID uuid, ConfigPropertyKey key, String label, boolean required) {
    this.uuid = uuid;
    this.key = key;
    this.label = label;
    this.required = required;
  }

  public UUID getUuid() {
    return uuid;
  }

  public ConfigPropertyKey getKey() {
    return key;
  }

  public String getLabel() {
    return label;
  }

  public boolean isRequired() {
    return required;
  }
}
