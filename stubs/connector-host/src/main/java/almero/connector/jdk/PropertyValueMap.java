/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.jdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import almero.connector.ConnectorConfigurationException;
import almero.connector.source.SourceProperty;

/** Values of settings or of technical metadata, by property. */
public final class PropertyValueMap {
  private final Map<UUID, Object> values = new HashMap<>();

  public static PropertyValueMap create() {
    return new PropertyValueMap();
  }

  /** Sets the value of a property; a null value is left out. */
  public <V> PropertyValueMap put(SourceProperty<V> property, V value) {
    if (value != null) {
      values.put(property.getUuid(), value);
    }
    return this;
  }

  @SuppressWarnings("unchecked")
  public <V> Optional<V> get(SourceProperty<V> property) {
    return Optional.ofNullable((V) values.get(property.getUuid()));
  }

  public <V> V getRequired(SourceProperty<V> property) {
    return get(property).orElseThrow(() -> new ConnectorConfigurationException(
        property, "'" + property.getLabel() + "' is required", null));
  }
}
