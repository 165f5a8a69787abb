/*
 * Tests the dataset connector against a local API stub that serves a sample JSON data file,
 * started once on a free port. Helpers build the connection properties and the base URL, and drain
 * the connector's inventory and extraction results into collections. The tests cover the declared
 * configuration and metadata, the inventory of project/dataset paths, extraction of one dataset
 * with its fields and metadata, rejection of bad paths, bad tokens and missing settings, TLS with
 * a generated certificate, and close.
 */
package almero.connector.dataiku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.RestClientConfiguration;
import almero.connector.commons.http.client.auth.SimpleBearerAuthHandler;
import almero.connector.jdk.JDataType;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorType;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.SourceProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.ZeePath;
import almero.connector.spi.SourceConnectorConfiguration;
import almero.connector.stubs.dataiku.DataikuApiStub;

class DataikuConnectorTest {
  /**
   * Resolved against the working directory, so it finds the sample data only when the tests run
   * from the module folder.
   */
  static final Path DATA = Paths.get("../stubs/dataiku-api/sample/data.json");
  static final String API_KEY = "test-api-key";
  static HttpServer server;

  @BeforeAll
  static void startDataiku() throws Exception {
    // Port 0 picks a free port; the two nulls start the stub without a key store, so it serves
    // plain HTTP.
    server = DataikuApiStub.start(0, API_KEY, DATA, null, null);
  }

  @AfterAll
  static void stopDataiku() {
    server.stop(0);
  }

  /**
   * Minimal settings of endpoint and bearer token; tests add trust-store or bypass properties on
   * top.
   */
  static PropertyValueMap connection(String url, String token) {
    return PropertyValueMap.create()
        .put(RestClientConfiguration.API_ENDPOINT, url)
        .put(SimpleBearerAuthHandler.TOKEN, token);
  }

  static String url(HttpServer server, String scheme) {
    return scheme + "://localhost:" + server.getAddress().getPort() + "/";
  }

  /**
   * Drains the inventory iterator into a set of path strings, so comparisons ignore listing order.
   */
  static Set<String> inventory(JDatasetCollect connector) {
    List<SourcePath> paths = new ArrayList<>();
    connector.doInventory().forEachRemaining(paths::add);
    return paths.stream().map(SourcePath::toString).collect(Collectors.toSet());
  }

  /**
   * Collects every item that extraction yields for one path; an empty list means the path gave
   * nothing.
   */
  static List<SourceItem> extract(JDatasetCollect connector, String path) {
    List<SourceItem> items = new ArrayList<>();
    connector.doExtractItems(ZeePath.apply(path)).forEach(items::add);
    return items;
  }

  @Test
  void configurationDescribesTheConnectorAndItsForm() {
    SourceConnectorConfiguration configuration = new DataikuConnectorFactory().configuration();
    assertEquals("dataiku", configuration.getConnectorId().toString());
    assertEquals(ConnectorType.DATASET, configuration.getConnectorType());
    assertSame(DataikuConnector.class, configuration.getConnectorClass());
    List<SourceSection> sections = configuration.getDataStorageForm().getSections();
    // The connector's own connection section comes first, followed by the trust-store and proxy
    // sections, in this order.
    assertEquals(List.of("Connection", "TLS Trust Store", "Proxy"),
        sections.stream().map(SourceSection::getLabel).collect(Collectors.toList()));
    assertEquals(List.of("connection.url", "connection.token"),
        sections.get(0).getProperties().stream().map(p -> p.getKey().getName()).collect(Collectors.toList()));
    assertEquals(List.of("Type", "Format Type", "Project Key", "Updated At", "Updated By"),
        configuration.getTechnicalMetadata().stream().map(SourceProperty::getLabel).collect(Collectors.toList()));
  }

  @Test
  void inventoryListsEveryDatasetOfEveryProject() {
    // Paths take the form /PROJECT/dataset, one per dataset across every project in the sample
    // data.
    try (JDatasetCollect connector = new DataikuConnectorFactory().newConnector(connection(url(server, "http"), API_KEY), "test")) {
      assertEquals(Set.of("/SALES/orders", "/SALES/customers_prepared", "/HR/employees"), inventory(connector));
    }
  }

  @Test
  void extractionGivesTheDatasetWithItsFieldsAndMetadata() {
    try (JDatasetCollect connector = new DataikuConnectorFactory().newConnector(connection(url(server, "http"), API_KEY), "test")) {
      List<SourceItem> items = extract(connector, "/SALES/orders");
      assertEquals(1, items.size());
      SourceItem item = items.get(0);
      assertEquals("orders", item.getName());
      assertEquals("/SALES/orders", item.getNativePath().toString());
      assertEquals("orders", item.getDescription());
      assertTrue(item.getUpdateTime() != null);
      // Each field is rendered as native index, name, native type and mapped data type; for
      // example bigint maps to Integer and array to Struct.
      assertEquals(List.of("0 order_id bigint Integer", "1 customer string String", "2 amount double Double",
              "3 paid boolean Boolean", "4 ordered_at date Date", "5 lines array Struct"),
          item.getFields().stream()
              .map(f -> f.getNativeIndex() + " " + f.getName() + " " + f.getNativeType() + " " + f.getDataType())
              .collect(Collectors.toList()));
      PropertyValueMap metadata = item.getTechnicalMetadata();
      assertEquals(Optional.of("PostgreSQL"), metadata.get(DataikuMetadata.TYPE));
      assertEquals(Optional.of("sql"), metadata.get(DataikuMetadata.FORMAT_TYPE));
      assertEquals(Optional.of("SALES"), metadata.get(DataikuMetadata.PROJECT_KEY));
      assertEquals(Optional.of("2023-11-14T22:13:20Z"), metadata.get(DataikuMetadata.UPDATED_AT));
      assertEquals(Optional.of("alice"), metadata.get(DataikuMetadata.UPDATED_BY));

      // A dataset without a version tag has no update metadata
      SourceItem prepared = extract(connector, "/SALES/customers_prepared").get(0);
      // The second field of the prepared dataset maps to Byte, a type the orders dataset does not
      // cover.
      assertEquals(JDataType.Byte, prepared.getFields().get(1).getDataType());
      assertEquals(Optional.empty(), prepared.getTechnicalMetadata().get(DataikuMetadata.UPDATED_AT));
      assertEquals(Optional.empty(), prepared.getTechnicalMetadata().get(DataikuMetadata.UPDATED_BY));
    }
  }

  @Test
  void malformedPathsAndUnknownDatasetsGiveNoItem() {
    try (JDatasetCollect connector = new DataikuConnectorFactory().newConnector(connection(url(server, "http"), API_KEY), "test")) {
      // Each path is wrong in one way: too few or too many segments, no leading slash, an empty
      // segment, an unknown dataset or an unknown project; each must give no item rather than an
      // error, and the message names the failing path.
      for (String path : List.of("/SALES", "/SALES/orders/extra", "SALES/orders", "/SALES//orders",
          "/SALES/unknown", "/UNKNOWN/orders")) {
        assertEquals(List.of(), extract(connector, path), path);
      }
    }
  }

  @Test
  void wrongTokenGivesAnEmptyInventory() {
    try (JDatasetCollect connector = new DataikuConnectorFactory().newConnector(connection(url(server, "http"), "wrong"), "test")) {
      // A rejected token does not throw: the inventory simply comes back empty.
      assertEquals(Set.of(), inventory(connector));
    }
  }

  @Test
  void missingSettingIsAConfigurationErrorOnThatProperty() {
    DataikuConnectorFactory factory = new DataikuConnectorFactory();
    // Each missing or broken setting throws at newConnector and names its property: no endpoint,
    // no token, or a trust-store path to a file that does not exist.
    ConnectorConfigurationException noUrl = assertThrows(ConnectorConfigurationException.class,
        () -> factory.newConnector(PropertyValueMap.create().put(SimpleBearerAuthHandler.TOKEN, API_KEY), "test"));
    assertSame(RestClientConfiguration.API_ENDPOINT, noUrl.getProperty());
    ConnectorConfigurationException noToken = assertThrows(ConnectorConfigurationException.class,
        () -> factory.newConnector(PropertyValueMap.create().put(RestClientConfiguration.API_ENDPOINT, url(server, "http")), "test"));
    assertSame(SimpleBearerAuthHandler.TOKEN, noToken.getProperty());
    ConnectorConfigurationException noStore = assertThrows(ConnectorConfigurationException.class,
        () -> factory.newConnector(connection(url(server, "http"), API_KEY)
            .put(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, "missing.p12"), "test"));
    assertSame(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, noStore.getProperty());
  }

  @Test
  void httpsServerIsReachedThroughTheTrustStoreOrTheBypass(@TempDir Path dir) throws Exception {
    Path store = dir.resolve("server.p12");
    // Generates a self-signed RSA key pair for localhost in a temporary PKCS12 store, valid for
    // two days, with localhost as a DNS subject alternative name so hostname checks pass.
    Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
        "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "changeit")
        .inheritIO().start();
    // Exit code 0 confirms the store was written before the stub loads it.
    assertEquals(0, keytool.waitFor());
    // The same stub, now serving HTTPS with the generated certificate.
    HttpServer https = DataikuApiStub.start(0, API_KEY, DATA, store, "changeit");
    try {
      DataikuConnectorFactory factory = new DataikuConnectorFactory();
      String url = url(https, "https");
      // Trusting the generated store lets the inventory reach all three datasets.
      try (JDatasetCollect trusted = factory.newConnector(connection(url, API_KEY)
          .put(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, store.toString())
          .put(TrustStoreConfig.TLS_TRUSTSTORE_PASSWORD_CONF, "changeit"), "test")) {
        assertEquals(3, inventory(trusted).size());
      }
      // The bypass setting skips certificate checks and also reaches the server.
      try (JDatasetCollect bypass = factory.newConnector(connection(url, API_KEY)
          .put(TrustStoreConfig.TLS_BYPASS_CONF, "true"), "test")) {
        assertEquals(3, inventory(bypass).size());
      }
      // With neither setting the self-signed certificate is refused, and the failure shows as an
      // empty inventory rather than an exception.
      try (JDatasetCollect untrusted = factory.newConnector(connection(url, API_KEY), "test")) {
        assertEquals(Set.of(), inventory(untrusted));
      }
    } finally {
      https.stop(0);
    }
  }

  @Test
  void closeClosesTheRestClient() {
    JDatasetCollect connector = new DataikuConnectorFactory().newConnector(connection(url(server, "http"), API_KEY), "test");
    // After close a new inventory throws, unlike the bad-token case, which returns empty.
    connector.close();
    assertThrows(RuntimeException.class, connector::doInventory);
  }
}
