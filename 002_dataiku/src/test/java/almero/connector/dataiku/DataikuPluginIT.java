/*
 * Integration test that loads the packaged plug-in with pf4j from target/plugins, finds its
 * connector factory as an extension, and runs an inventory through it against the API stub. The
 * plug-in file must already be built into target/plugins. It reuses the connection helpers and
 * sample data of DataikuConnectorTest.
 */
package almero.connector.dataiku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.pf4j.DefaultPluginManager;
import org.pf4j.PluginManager;

import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.stubs.dataiku.DataikuApiStub;

/** Loads the packaged plug-in file as the host does, and runs an inventory through it. */
class DataikuPluginIT {
  @Test
  void pf4jLoadsThePluginFileAndFindsTheFactory() throws Exception {
    // Reads plug-ins from the build output directory, resolved against the working directory.
    PluginManager plugins = new DefaultPluginManager(Paths.get("target/plugins"));
    plugins.loadPlugins();
    plugins.startPlugins();
    HttpServer server = DataikuApiStub.start(0, DataikuConnectorTest.API_KEY, DataikuConnectorTest.DATA, null, null);
    try {
      assertEquals("dataiku", plugins.getPlugin("dataiku").getDescriptor().getPluginId());
      // Extensions of the factory interface contributed by the plug-in with id dataiku; exactly
      // one is expected.
      List<JConnectorFactory> factories = plugins.getExtensions(JConnectorFactory.class, "dataiku");
      assertEquals(1, factories.size());
      JConnectorFactory factory = factories.get(0);
      // Same class name but a different Class object: the factory came from the plug-in's own
      // class loader, not from the test classpath.
      assertEquals(DataikuConnectorFactory.class.getName(), factory.getClass().getName());
      assertNotSame(DataikuConnectorFactory.class, factory.getClass(), "loaded from the plug-in file");
      try (JDatasetCollect connector = factory.newConnector(DataikuConnectorTest.connection(
          DataikuConnectorTest.url(server, "http"), DataikuConnectorTest.API_KEY), "it")) {
        assertEquals(3, DataikuConnectorTest.inventory(connector).size());
      }
    } finally {
      // Both the stub and the plug-ins are stopped in finally, so they shut down even when an
      // assertion fails.
      server.stop(0);
      plugins.stopPlugins();
    }
  }
}
