/*
 * Registers the Dataiku connector as a plugin extension and builds its instances. The
 * configuration describes a form asking for an API endpoint and token, plus trust-store and proxy
 * sections, and declares the five technical metadata keys the connector fills. newConnector reads
 * those same properties to assemble a REST client. It wraps that client in a DataikuCatalogClient
 * and hands it to a new DataikuConnector named after the connection.
 */
package almero.connector.dataiku;

import java.util.UUID;

import org.pf4j.Extension;

import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.Proxy;
import almero.connector.commons.http.client.ProxyConfiguration;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestClientConfiguration;
import almero.connector.commons.http.client.auth.BasicAuthHandler;
import almero.connector.commons.http.client.auth.SimpleBearerAuthHandler;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.dataiku.client.DataikuCatalogClient;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.spi.SourceConnectorConfiguration;

@Extension
public class DataikuConnectorFactory extends JConnectorFactory {
  private static final ConnectorId CONNECTOR_ID = new ConnectorId("dataiku");
  private static final SimpleLogger log = SimpleLogger.of(DataikuConnectorFactory.class);

  @Override
  public SourceConnectorConfiguration configuration() {
    return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
        .connectorType(ConnectorType.dataset())
        .connectorClass(DataikuConnector.class)
        .dataStorageForm(
            ConnectorBuilders.sourcePropertyForm(UUID.fromString("f354cfbd-1ec5-4c88-a245-cf82eabc5ba9"))
                .label("Parameters")
                .section(
                    ConnectorBuilders.sourceSection("Connection")
                        .property(RestClientConfiguration.API_ENDPOINT)
                        .property(SimpleBearerAuthHandler.TOKEN)
                        .build())
                .section(TrustStoreConfig.section())
                .section(ProxyConfiguration.section())
                .build())
        .technicalMetadata(DataikuMetadata.TYPE)
        .technicalMetadata(DataikuMetadata.FORMAT_TYPE)
        .technicalMetadata(DataikuMetadata.PROJECT_KEY)
        .technicalMetadata(DataikuMetadata.UPDATED_AT)
        .technicalMetadata(DataikuMetadata.UPDATED_BY)
        .build();
  }

  @Override
  public DataikuConnector newConnector(PropertyValueMap configuration, String name) {
    TracingContext ctx = TracingContext.newConnector(name);
    log.entry("dataiku_new_connector").context(ctx).info();
    // Endpoint, proxy and trust store all come from the same property map the form above produced.
    RestClient restClient =
        RestClient.builder(ctx, "dataiku_rest_client")
            .configuration(configuration)
            .authHandler(BasicAuthHandler.of(configuration.getRequired(SimpleBearerAuthHandler.TOKEN), ""))
            .proxy(Proxy.builder().configuration(configuration).build())
            .trustStoreConfig(TrustStoreConfig.of(configuration))
            .build();

    DataikuCatalogClient catalogClient = new DataikuCatalogClient(restClient);
    log.entry("dataiku_new_connector_created").context(ctx).info();
    return new DataikuConnector(catalogClient, name);
  }

}
