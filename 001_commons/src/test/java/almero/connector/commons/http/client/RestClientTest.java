/*
 * Tests RestClient end to end against one in-process HTTP server that is started once for the
 * class. The server's handler picks its answer from the path: a chosen status code, an auth check
 * on the X-Token header, a plain-text body, a malformed JSON body, or else a JSON echo of method,
 * query, content type, token, cookie and body. Each test builds a fresh client through client(),
 * calls it, and reads the echo to see what was actually sent. TokenHandler plays the AuthHandler
 * so tests can count resets and switch retry on 401 on or off.
 */
package almero.connector.commons.http.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.http.client.auth.AuthHandler;
import almero.connector.commons.json.JsonParsingException;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;
import almero.connector.jdk.PropertyValueMap;

class RestClientTest {
    /**
     * Shared with ProxyTest, which uses this context and MAP as well.
     */
    static final TracingContext ctx = TracingContext.inventory("test");
    /**
     * Target type for JSON answers; the anonymous subclass keeps the generic Map type available at
     * runtime for Jackson.
     */
    static final TypeReference<Map<String, Object>> MAP = new TypeReference<>() {};
    static HttpServer server;

    /** Answers /status/N with N, /text and /badjson with bodies that are not JSON, anything else with an echo. */
    @BeforeAll
    static void start() throws IOException {
        // Port 0 binds a free port; client() reads the actual port back from the server.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", RestClientTest::handle);
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        String contentType = "application/json";
        String body;
        int status = 200;
        if (path.startsWith("/status/")) {
            // Skips the 8 characters of "/status/", so /status/404 answers 404 with an empty JSON
            // object.
            status = Integer.parseInt(path.substring(8));
            body = "{}";
        } else if (path.equals("/auth") && !"fresh".equals(token)) {
            status = 401;
            body = "{}";
        } else if (path.equals("/text")) {
            contentType = "text/plain";
            body = "hello";
        } else if (path.equals("/badjson")) {
            body = "{not json";
        } else {
            if (path.equals("/cookie")) {
                // Only the /cookie path sets a cookie, so cookiesAreKeptWhenEnabled can check that
                // later requests send it back.
                exchange.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/");
            }
            String received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Double quotes in the received body become single quotes so the echo stays valid
            // JSON, which is why a JSON post comes back as {'name':'x'}; a missing query or header
            // is concatenated as the text null.
            body = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\"" + exchange.getRequestURI().getQuery()
                    + "\",\"type\":\"" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\",\"token\":\"" + token + "\",\"cookie\":\"" + exchange.getRequestHeaders().getFirst("Cookie")
                    + "\",\"body\":\"" + received.replace("\"", "'") + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // A HEAD answer carries no body: passing -1 tells HttpServer there is none, while the
        // status and headers still go out.
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /**
     * Each test gets a new builder pointed at the server root, so relative paths such as items
     * resolve under it.
     */
    static RestClient.Builder client() {
        return RestClient.builder(ctx, "test").endpoint("http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Sends a token that the server refuses until reset() makes it fresh. */
    static final class TokenHandler implements AuthHandler {
        /**
         * Returned by retryOnUnauthorized, deciding whether the client resets and repeats a
         * request after a 401.
         */
        final boolean retry;
        /**
         * Counts reset calls so a test can check how often the client asked for a new token.
         */
        final AtomicInteger resets = new AtomicInteger();
        /**
         * Starts as a value the server refuses, so the first /auth request gets 401 until reset
         * swaps it.
         */
        String token = "stale";

        TokenHandler(boolean retry) {
            this.retry = retry;
        }

        @Override
        public List<Pair<String, String>> authenticationHeaders(TracingContext ctx, RestClient client) {
            return List.of(Pair.of("X-Token", token));
        }

        @Override
        public List<Pair<String, String>> authenticationParams(TracingContext ctx, RestClient client) {
            // Adds key=k1 to the query of each authenticated request, which the echo reports under
            // query.
            return List.of(Pair.of("key", "k1"));
        }

        @Override
        public boolean retryOnUnauthorized() {
            return retry;
        }

        @Override
        public void reset() {
            resets.incrementAndGet();
            token = "fresh";
        }
    }

    @Test
    void getReadsJsonWithQueryParams() throws IOException {
        try (RestClient client = client().build()) {
            // The space in "a b" comes back as a space because getQuery on the server returns the
            // decoded query; the pairs keep their given order.
            Map<String, Object> echo = client.get(ctx, "api/items", List.of(Pair.of("q", "a b"), Pair.of("n", "2")), MAP);
            assertEquals("GET", echo.get("method"));
            assertEquals("q=a b&n=2", echo.get("query"));
        }
    }

    @Test
    void postSendsJsonOrFormEncodedBodies() throws IOException {
        try (RestClient client = client().build()) {
            Map<String, Object> json = client.post(ctx, "items", Map.of("name", "x"), MAP);
            assertEquals("POST", json.get("method"));
            assertEquals("application/json; charset=UTF-8", json.get("type"));
            assertEquals("{'name':'x'}", json.get("body"));
            // With FORM_ENCODED a Map body is sent as URL-encoded pairs, where the space becomes
            // +.
            Map<String, Object> form = client.post(ctx, "items", Map.of("a", "1 2"), MAP, RestOptions.FORM_ENCODED);
            assertEquals("application/x-www-form-urlencoded; charset=UTF-8", form.get("type"));
            assertEquals("a=1+2", form.get("body"));
            // A plain String body is rejected when FORM_ENCODED is requested, since it has no
            // name-value pairs to encode.
            assertThrows(RestClientException.class, () -> client.post(ctx, "items", "text", MAP, RestOptions.FORM_ENCODED));
        }
    }

    @Test
    void headAndDownloads() throws IOException {
        try (RestClient client = client().build()) {
            // HEAD yields no body, so the result for the Void type is null.
            assertNull(client.head(RestRequest.builder(Void.class).ctx(ctx).path("items").build()));
            // DOWNLOAD_FILE writes the body to a file; asking for Path returns that file, which
            // the test then deletes.
            Path file = client.get(ctx, "text", Path.class, RestOptions.DOWNLOAD_FILE);
            assertEquals("hello", Files.readString(file));
            Files.delete(file);
            // Asking for String returns the downloaded content itself, while a type such as
            // Integer is rejected.
            assertEquals("hello", client.get(ctx, "text", String.class, RestOptions.DOWNLOAD_FILE));
            assertThrows(RestClientException.class, () -> client.get(ctx, "text", Integer.class, RestOptions.DOWNLOAD_FILE));
        }
    }

    @Test
    void authHandlerIsSentAndUnauthorizedIsRetriedOnceAfterReset() throws IOException {
        TokenHandler retrying = new TokenHandler(true);
        try (RestClient client = client().authHandler(retrying).build()) {
            // The first attempt carries the stale token and gets 401; the retrying handler is
            // reset once, and the repeat with the fresh token succeeds.
            Map<String, Object> echo = client.get(ctx, "auth", MAP);
            assertEquals("fresh", echo.get("token"));
            assertEquals("key=k1", echo.get("query"));
            assertEquals(1, retrying.resets.get());
            // NO_AUTH skips the handler, so no X-Token header is sent and the echo shows the text
            // null.
            assertEquals("null", client.get(ctx, "plain", MAP, RestOptions.NO_AUTH).get("token"));
        }
        TokenHandler once = new TokenHandler(false);
        try (RestClient client = client().authHandler(once).build()) {
            // Without retry the first 401 surfaces as HttpUnauthorizedException and reset is never
            // called.
            assertThrows(HttpUnauthorizedException.class, () -> client.get(ctx, "auth", MAP));
            assertEquals(0, once.resets.get());
        }
    }

    @Test
    void statusCodesAndUnparsableBodiesGiveTheirExceptions() throws IOException {
        try (RestClient client = client().build()) {
            // 401, 403, 404 and 409 each map to their own exception, 503 to the server exception,
            // and the unmapped 418 to the general RestClientException.
            assertThrows(HttpUnauthorizedException.class, () -> client.get(ctx, "status/401", MAP));
            assertThrows(HttpForbiddenException.class, () -> client.get(ctx, "status/403", MAP));
            assertThrows(HttpNotFoundException.class, () -> client.get(ctx, "status/404", MAP));
            assertThrows(HttpConflictException.class, () -> client.get(ctx, "status/409", MAP));
            assertThrows(HttpServerException.class, () -> client.get(ctx, "status/503", MAP));
            assertThrows(RestClientException.class, () -> client.get(ctx, "status/418", MAP));
            // 204 No Content yields null rather than a parse error.
            assertNull(client.get(ctx, "status/204", MAP));
            // The text/plain body "hello" is not JSON, so reading it as a Map fails.
            assertThrows(JsonParsingException.class, () -> client.get(ctx, "text", MAP));
            // A JSON-typed body that cannot be parsed keeps the raw body on the exception.
            JsonParsingException bad = assertThrows(JsonParsingException.class, () -> client.get(ctx, "badjson", MAP));
            assertEquals("{not json", bad.getBody());
        }
    }

    @Test
    void cookiesAreKeptWhenEnabled() throws IOException {
        try (RestClient client = client().enableCookies(true).build()) {
            // Only this call receives Set-Cookie; the client stores it and adds it to the next
            // request.
            client.get(ctx, "cookie", MAP);
            assertEquals("s1", client.getCookie("session"));
            assertEquals("session=s1", client.get(ctx, "plain", MAP).get("cookie"));
        }
    }

    @Test
    void endpointMustBeAValidUrl() {
        // endpoint() validates on the spot, before build: text that is not a URL and a non-HTTP
        // scheme both fail.
        assertThrows(RestClientConfigException.class, () -> RestClient.builder(ctx, "test").endpoint("not a url"));
        assertThrows(RestClientConfigException.class, () -> RestClient.builder(ctx, "test").endpoint("ftp://host/"));
        // A builder with no endpoint at all fails at build.
        assertThrows(RestClientConfigException.class, () -> RestClient.builder(ctx, "test").build());
        // Building from an empty property map instead reports the missing endpoint as a
        // configuration error tied to API_ENDPOINT.
        ConnectorConfigurationException e = assertThrows(ConnectorConfigurationException.class,
                () -> RestClient.builder(ctx, "test").configuration(PropertyValueMap.create()).build());
        assertSame(RestClientConfiguration.API_ENDPOINT, e.getProperty());
    }
}
