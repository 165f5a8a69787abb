/*
 * Tests how a Proxy is built from connection properties and how RestClient sends requests through
 * it. The first test starts a local server that acts as the proxy and echoes back the request URI
 * it was given, so a request to an unresolvable upstream host can only succeed by going through
 * that proxy. The second test covers the pairing rule between hostname and port: with neither
 * there is no proxy, and with only one the build fails on the missing property.
 */
package almero.connector.commons.http.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import almero.connector.ConnectorConfigurationException;
import almero.connector.jdk.PropertyValueMap;

class ProxyTest {
    @Test
    void proxyFromConfigurationCarriesTheRequests() throws IOException {
        // The proxy answers every request with the target it was asked for
        HttpServer proxyServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A request sent through a proxy carries the absolute URI, so getRequestURI returns the
        // full upstream address that the test later compares.
        proxyServer.createContext("/", exchange -> {
            byte[] body = ("{\"target\":\"" + exchange.getRequestURI() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxyServer.start();
        PropertyValueMap configuration = PropertyValueMap.create()
                .put(ProxyConfiguration.PROXY_HOSTNAME, "localhost")
                .put(ProxyConfiguration.PROXY_PORT, BigDecimal.valueOf(proxyServer.getAddress().getPort()))
                .put(ProxyConfiguration.PROXY_USERNAME, "user")
                .put(ProxyConfiguration.PROXY_PASSWORD, "secret");
        Proxy proxy = Proxy.builder().configuration(configuration).build();
        assertEquals(proxyServer.getAddress().getPort(), proxy.getPort());
        assertEquals("user", proxy.getUsername());
        try (RestClient client = RestClient.builder(RestClientTest.ctx, "test")
                .endpoint("http://upstream.invalid/api/").proxy(proxy).build()) {
            Map<String, Object> answer = client.get(RestClientTest.ctx, "items", RestClientTest.MAP);
            assertEquals("http://upstream.invalid/api/items", answer.get("target"));
        } finally {
            proxyServer.stop(0);
        }
    }

    @Test
    void hostnameAndPortGoTogether() {
        // No hostname and no port means no proxy: build returns null rather than throwing.
        assertNull(Proxy.builder().configuration(PropertyValueMap.create()).build());
        ConnectorConfigurationException noPort = assertThrows(ConnectorConfigurationException.class,
                () -> Proxy.builder().configuration(PropertyValueMap.create()
                        .put(ProxyConfiguration.PROXY_HOSTNAME, "proxy")).build());
        assertSame(ProxyConfiguration.PROXY_PORT, noPort.getProperty());
        ConnectorConfigurationException noHost = assertThrows(ConnectorConfigurationException.class,
                () -> Proxy.builder().configuration(PropertyValueMap.create()
                        .put(ProxyConfiguration.PROXY_PORT, BigDecimal.valueOf(3128))).build());
        assertSame(ProxyConfiguration.PROXY_HOSTNAME, noHost.getProperty());
        // Set directly on the builder, a hostname without a port gives RestClientConfigException
        // instead of the property-bound configuration exception.
        assertThrows(RestClientConfigException.class, () -> Proxy.builder().hostname("proxy").build());
    }
}
