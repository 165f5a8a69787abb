/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

public enum ConnectorType {
  DATASET;

  public static ConnectorType dataset() {
    return DATASET;
  }
}
