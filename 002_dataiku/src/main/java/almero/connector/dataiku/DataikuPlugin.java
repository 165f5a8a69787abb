/*
 * pf4j plugin entry point; it only forwards the wrapper and logs creation.
 */
package almero.connector.dataiku;

import org.pf4j.Plugin;
import org.pf4j.PluginWrapper;

public class DataikuPlugin extends Plugin {
  public DataikuPlugin(PluginWrapper wrapper) {
    super(wrapper);

    log.debug("Dataiku plugin created");
  }
}
