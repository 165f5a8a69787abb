/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.config;

/** The name under which a setting is stored in a connection. */
public final class ConfigPropertyKey {
  private final String name;

  private ConfigPropertyKey(String name) {
    this.name = name;
  }

  public static ConfigPropertyKey of(String name) {
    return new ConfigPropertyKey(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
