/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.spi;

import java.util.ArrayList;
import java.util.List;

import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.source.SourceProperty;
import almero.connector.source.SourcePropertyForm;

/** What a connector factory tells the host: its id, type, class, connection form and metadata. */
public final class SourceConnectorConfiguration {
  private final ConnectorId connectorId;
  private final ConnectorType connectorType;
  private final Class<?> connectorClass;
  private final SourcePropertyForm dataStorageForm;
  private final List<SourceProperty<?>> technicalMetadata;

  private SourceConnectorConfiguration(Builder builder) {
    this.connectorId = builder.connectorId;
    this.connectorType = builder.connectorType;
    this.connectorClass = builder.connectorClass;
    this.dataStorageForm = builder.dataStorageForm;
    this.technicalMetadata = List.copyOf(builder.technicalMetadata);
  }

  public ConnectorId getConnectorId() {
    return connectorId;
  }

  public ConnectorType getConnectorType() {
    return connectorType;
  }

  public Class<?> getConnectorClass() {
    return connectorClass;
  }

  public SourcePropertyForm getDataStorageForm() {
    return dataStorageForm;
  }

  public List<SourceProperty<?>> getTechnicalMetadata() {
    return technicalMetadata;
  }

  public static Builder builder(ConnectorId connectorId) {
    return new Builder(connectorId);
  }

  public static final class Builder {
    private final ConnectorId connectorId;
    private ConnectorType connectorType;
    private Class<?> connectorClass;
    private SourcePropertyForm dataStorageForm;
    private final List<SourceProperty<?>> technicalMetadata = new ArrayList<>();

    private Builder(ConnectorId connectorId) {
      this.connectorId = connectorId;
    }

    public Builder connectorType(ConnectorType connectorType) {
      this.connectorType = connectorType;
      return this;
    }

    public Builder connectorClass(Class<?> connectorClass) {
      this.connectorClass = connectorClass;
      return this;
    }

    public Builder dataStorageForm(SourcePropertyForm dataStorageForm) {
      this.dataStorageForm = dataStorageForm;
      return this;
    }

    public Builder technicalMetadata(SourceProperty<?> metadata) {
      technicalMetadata.add(metadata);
      return this;
    }

    public SourceConnectorConfiguration build() {
      return new SourceConnectorConfiguration(this);
    }
  }
}
