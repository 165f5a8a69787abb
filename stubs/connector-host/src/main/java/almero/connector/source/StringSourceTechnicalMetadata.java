/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import java.util.UUID;

public final class StringSourceTechnicalMetadata extends SourceProperty<String> {
  public StringSourceTechnicalMetadata(UUID uuid, String label) {
    super(uuid, null, label, false);
  }
}
