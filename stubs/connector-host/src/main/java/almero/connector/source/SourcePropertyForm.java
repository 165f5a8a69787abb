/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The connection form that the host shows for a connector. */
public final class SourcePropertyForm {
  private final UUID uuid;
  private final String label;
  private final List<SourceSection> sections;

  private SourcePropertyForm(Builder builder) {
    this.uuid = builder.uuid;
    this.label = builder.label;
    this.sections = List.copyOf(builder.sections);
  }

  public String getLabel() {
    return label;
  }

  public List<SourceSection> getSections() {
    return sections;
  }

  public static Builder builder(UUID uuid) {
    return new Builder(uuid);
  }

  public static final class Builder {
    private final UUID uuid;
    private String label;
    private final List<SourceSection> sections = new ArrayList<>();

    private Builder(UUID uuid) {
      this.uuid = uuid;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder section(SourceSection section) {
      sections.add(section);
      return this;
    }

    public SourcePropertyForm build() {
      return new SourcePropertyForm(this);
    }
  }
}
