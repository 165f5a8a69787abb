/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.util.ArrayList;
import java.util.List;

/** A labelled group of settings in a connection form. */
public final class SourceSection {
  private final String label;
  private final List<SourceProperty<?>> properties;

  private SourceSection(Builder builder) {
    this.label = builder.label;
    this.properties = List.copyOf(builder.properties);
  }

  public String getLabel() {
    return label;
  }

  public List<SourceProperty<?>> getProperties() {
    return properties;
  }

  public static Builder builder(String label) {
    return new Builder(label);
  }

  public static final class Builder {
    private final String label;
    private final List<SourceProperty<?>> properties = new ArrayList<>();

    private Builder(String label) {
      this.label = label;
    }

    public Builder property(SourceProperty<?> property) {
      properties.add(property);
      return this;
    }

    public SourceSection build() {
      return new SourceSection(this);
    }
  }
}
