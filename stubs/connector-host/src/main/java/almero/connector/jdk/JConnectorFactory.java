/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.jdk;

import org.pf4j.ExtensionPoint;

import almero.connector.spi.SourceConnectorConfiguration;

/** The extension point that a connector plug-in implements. */
public abstract class JConnectorFactory implements ExtensionPoint {
  public abstract SourceConnectorConfiguration configuration();

  public abstract JDatasetCollect newConnector(PropertyValueMap configuration, String name);
}
