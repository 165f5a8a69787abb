/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.time.Instant;
import java.util.List;

import almero.connector.jdk.PropertyValueMap;

/** An item extracted from a source, such as a dataset. */
public final class SourceItem {
  private final String name;
  private final ZeePath nativePath;
  private final List<SourceField> fields;
  private final String description;
  private final PropertyValueMap technicalMetadata;
  private final Instant updateTime;

  private SourceItem(Builder builder) {
    this.name = builder.name;
    this.nativePath = builder.nativePath;
    this.fields = List.copyOf(builder.fields);
    this.description = builder.description;
    this.technicalMetadata = builder.technicalMetadata;
    this.updateTime = builder.updateTime;
  }

  public String getName() {
    return name;
  }

  public ZeePath getNativePath() {
    return nativePath;
  }

  public List<SourceField> getFields() {
    return fields;
  }

  public String getDescription() {
    return description;
  }

  public PropertyValueMap getTechnicalMetadata() {
    return technicalMetadata;
  }

  public Instant getUpdateTime() {
    return updateTime;
  }

  public static Builder dataset(String name) {
    return new Builder(name);
  }

  public static final class Builder {
    private final String name;
    private ZeePath nativePath;
    private List<SourceField> fields = List.of();
    private String description;
    private PropertyValueMap technicalMetadata = PropertyValueMap.create();
    private Instant updateTime;

    private Builder(String name) {
      this.name = name;
    }

    public Builder nativePath(ZeePath nativePath) {
      this.nativePath = nativePath;
      return this;
    }

    public Builder fields(List<SourceField> fields) {
      this.fields = fields;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder technicalMetadata(PropertyValueMap technicalMetadata) {
      this.technicalMetadata = technicalMetadata;
      return this;
    }

    public Builder updateTime(Instant updateTime) {
      this.updateTime = updateTime;
      return this;
    }

    public SourceItem build() {
      return new SourceItem(this);
    }
  }
}
