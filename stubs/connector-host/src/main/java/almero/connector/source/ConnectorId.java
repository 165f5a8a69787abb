/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

public final class ConnectorId {
  private final String value;

  public ConnectorId(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
