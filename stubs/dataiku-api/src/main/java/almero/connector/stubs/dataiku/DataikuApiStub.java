/*
 * Stand-in for a Dataiku server, which can't be had here (see README). It serves the three calls of
 * the public API that the connector makes, from a JSON data file holding "projects" and "datasets"
 * (each dataset names its projectKey), behind HTTP Basic authentication whose user is the API key.
 */
package almero.connector.stubs.dataiku;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DataikuApiStub {
  private static final String PROJECTS = "/public/api/projects/";
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final String apiKey;
  private final JsonNode projects;
  private final JsonNode datasets;

  private DataikuApiStub(String apiKey, JsonNode data) {
    this.apiKey = apiKey;
    this.projects = data.path("projects");
    this.datasets = data.path("datasets");
  }

  /** Arguments: PORT API_KEY DATA_FILE [KEYSTORE_FILE KEYSTORE_PASSWORD], the last two for HTTPS. */
  public static void main(String[] args) throws IOException, GeneralSecurityException {
    if (args.length != 3 && args.length != 5) {
      System.err.println("usage: DataikuApiStub PORT API_KEY DATA_FILE [KEYSTORE_FILE KEYSTORE_PASSWORD]");
      System.exit(2);
    }
    HttpServer server = start(Integer.parseInt(args[0]), args[1], Paths.get(args[2]),
        args.length == 5 ? Paths.get(args[3]) : null, args.length == 5 ? args[4] : null);
    System.out.println("Dataiku API stand-in listening on port " + server.getAddress().getPort());
  }

  /** Starts the stand-in on localhost; port 0 takes a free port. HTTPS when a key store is given. */
  public static HttpServer start(int port, String apiKey, Path dataFile, Path keyStore, String keyStorePassword)
      throws IOException, GeneralSecurityException {
    DataikuApiStub stub = new DataikuApiStub(apiKey, MAPPER.readTree(dataFile.toFile()));
    InetSocketAddress address = new InetSocketAddress("localhost", port);
    HttpServer server;
    if (keyStore != null) {
      char[] password = keyStorePassword.toCharArray();
      KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagers.init(KeyStore.getInstance(keyStore.toFile(), password), password);
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(keyManagers.getKeyManagers(), null, null);
      HttpsServer https = HttpsServer.create(address, 0);
      https.setHttpsConfigurator(new HttpsConfigurator(tls));
      server = https;
    } else {
      server = HttpServer.create(address, 0);
    }
    server.createContext("/", stub::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try (exchange) {
      if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
        exchange.sendResponseHeaders(401, -1);
        return;
      }
      String path = exchange.getRequestURI().getPath();
      // Only GET requests are answered, and any other method gets 404 here, while the Dataiku
      // public API also takes writes on these paths, such as a POST to the project list to create
      // a project.
      if (!"GET".equals(exchange.getRequestMethod()) || !path.startsWith(PROJECTS)) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      String[] parts = path.substring(PROJECTS.length()).split("/");
      JsonNode body = null;
      if (parts.length == 1 && parts[0].isEmpty()) {
        body = projects;
      } else if (parts.length >= 2 && parts.length <= 3 && "datasets".equals(parts[1]) && hasProject(parts[0])) {
        ArrayNode found = MAPPER.createArrayNode();
        for (JsonNode dataset : datasets) {
          if (parts[0].equals(dataset.path("projectKey").asText())
              && (parts.length == 2 || parts[2].equals(dataset.path("name").asText()))) {
            found.add(dataset);
          }
        }
        body = parts.length == 2 ? found : found.isEmpty() ? null : found.get(0);
      }
      if (body == null) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      byte[] bytes = MAPPER.writeValueAsBytes(body);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    }
  }

  private boolean hasProject(String projectKey) {
    for (JsonNode project : projects) {
      if (projectKey.equals(project.path("projectKey").asText())) {
        return true;
      }
    }
    return false;
  }

  /** HTTP Basic whose user is the API key; the password is not checked. */
  private boolean authorized(String header) {
    if (header == null || !header.startsWith("Basic ")) {
      return false;
    }
    try {
      String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
      int colon = credentials.indexOf(':');
      return apiKey.equals(colon < 0 ? credentials : credentials.substring(0, colon));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
}
