/*
 * Tests trust store and key store settings against real stores that the JDK keytool writes once
 * into a shared temporary directory. It covers loading from a configuration map, guessing the type
 * from the file extension, building the SSL context and trust managers, and a bypass mode that
 * accepts any certificate and host. It also checks configuration errors, each raised on its
 * property, for a missing file, a directory or an extension that names no type.
 */
package almero.connector.commons.api;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.log.TracingContext;
import almero.connector.jdk.PropertyValueMap;

class StoresTest {
    static final TracingContext ctx = TracingContext.inventory("test");
    @TempDir
    static Path dir;
    static Path p12;
    static Path jks;

    /** Makes a PKCS12 and a JKS store, each with a key pair and its self-signed certificate. */
    @BeforeAll
    static void makeStores() throws Exception {
        p12 = keytool("store.p12", "PKCS12");
        jks = keytool("store.jks", "JKS");
    }

    /**
     * Runs the running JDK's keytool, found under java.home, to write one RSA key pair for
     * CN=localhost into a store of the given type. The store and key passwords are the same, which
     * is why getKeyPassword is later expected to equal the store password.
     */
    static Path keytool(String name, String type) throws Exception {
        Path store = dir.resolve(name);
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", type, "-keystore", store.toString(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        // An exit code of 0 means the store was written; inheritIO puts keytool's output into the
        // test log.
        assertEquals(0, process.waitFor());
        return store;
    }

    /**
     * Sets only a path and a password, leaving out the type, so the config has to guess the type
     * itself.
     */
    static PropertyValueMap trustStore(String path) {
        return PropertyValueMap.create()
                .put(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, path)
                .put(TrustStoreConfig.TLS_TRUSTSTORE_PASSWORD_CONF, "changeit");
    }

    @Test
    void trustStoreFromConfigurationLoadsIntoAnSslContext() {
        TrustStoreConfig config = TrustStoreConfig.of(trustStore(p12.toString()));
        // The type comes from the .p12 extension, since no type was configured.
        assertEquals("PKCS12", config.getStoreType());
        assertEquals("TLS", config.createSSLContext(ctx).getProtocol());
        X509TrustManager trustManager = (X509TrustManager) config.createTrustManagers(ctx)[0];
        // The store's only certificate is the self-signed one, so it is the one accepted issuer.
        assertEquals("CN=localhost", trustManager.getAcceptedIssuers()[0].getSubjectX500Principal().getName());
        assertNull(config.createHostnameVerifier());
        assertEquals("JKS", TrustStoreConfig.of(trustStore(jks.toString())).getStoreType());
        // An empty configuration yields no trust store at all rather than an error.
        assertNull(TrustStoreConfig.of(PropertyValueMap.create()));
        // A wrong password passes the build and fails only when the store is loaded into an SSL
        // context.
        TrustStoreConfig wrongPassword = TrustStoreConfig.builder().storePath(p12).storePassword("wrong").build();
        assertThrows(TrustStoreException.class, () -> wrongPassword.createSSLContext(ctx));
    }

    @Test
    void bypassTrustsAnyCertificate() throws Exception {
        TrustStoreConfig config = TrustStoreConfig.of(PropertyValueMap.create().put(TrustStoreConfig.TLS_BYPASS_CONF, "true"));
        TrustManager[] trustManagers = config.createTrustManagers(ctx);
        // An empty certificate chain passes, so the bypass manager checks nothing.
        assertDoesNotThrow(() -> ((X509TrustManager) trustManagers[0]).checkServerTrusted(new X509Certificate[0], "RSA"));
        assertTrue(config.createHostnameVerifier().verify("any.host", null));
        assertDoesNotThrow(() -> config.createSSLContext(ctx));
    }

    @Test
    void missingOrUntypedStoreIsAConfigurationError() throws Exception {
        // The error names the path property, so the user sees which setting is at fault.
        ConnectorConfigurationException missing = assertThrows(ConnectorConfigurationException.class,
                () -> TrustStoreConfig.of(trustStore(dir.resolve("missing.p12").toString())));
        assertSame(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, missing.getProperty());
        // A copy of a valid PKCS12 store under an extension with no type: the error points at the
        // type property, and setting the type explicitly makes the same file load.
        Path untyped = Files.copy(p12, dir.resolve("store.bin"));
        ConnectorConfigurationException noType = assertThrows(ConnectorConfigurationException.class,
                () -> TrustStoreConfig.of(trustStore(untyped.toString())));
        assertSame(TrustStoreConfig.TLS_TRUSTSTORE_TYPE_CONF, noType.getProperty());
        assertEquals("PKCS12", TrustStoreConfig.of(trustStore(untyped.toString())
                .put(TrustStoreConfig.TLS_TRUSTSTORE_TYPE_CONF, "PKCS12")).getStoreType());
        // A directory exists but is not a readable file, so it fails like a missing store.
        ConnectorConfigurationException notAFile = assertThrows(ConnectorConfigurationException.class,
                () -> TrustStoreConfig.of(trustStore(dir.toString())));
        assertSame(TrustStoreConfig.TLS_TRUSTSTORE_PATH_CONF, notAFile.getProperty());
    }

    @Test
    void keyStoreFromConfigurationIsCheckedAtBuild() {
        PropertyValueMap configuration = PropertyValueMap.create()
                .put(KeyStoreConfig.TLS_KEYSTORE_PATH_CONF, jks.toString())
                .put(KeyStoreConfig.TLS_KEYSTORE_PASSWORD_CONF, "changeit");
        KeyStoreConfig config = KeyStoreConfig.of(configuration);
        assertEquals(jks, config.getStorePath());
        assertEquals("JKS", config.getStoreType());
        // Only the store password was set, yet the key password equals it.
        assertEquals("changeit", config.getKeyPassword());
        assertNull(KeyStoreConfig.of(PropertyValueMap.create()));
        ConnectorConfigurationException missing = assertThrows(ConnectorConfigurationException.class,
                () -> KeyStoreConfig.of(PropertyValueMap.create()
                        .put(KeyStoreConfig.TLS_KEYSTORE_PATH_CONF, dir.resolve("missing.p12").toString())
                        .put(KeyStoreConfig.TLS_KEYSTORE_PASSWORD_CONF, "changeit")));
        assertSame(KeyStoreConfig.TLS_KEYSTORE_PATH_CONF, missing.getProperty());
        // store.txt does not exist, yet the error names the type property, so an extension with no
        // type is reported before a missing file.
        ConnectorConfigurationException noType = assertThrows(ConnectorConfigurationException.class,
                () -> KeyStoreConfig.of(PropertyValueMap.create()
                        .put(KeyStoreConfig.TLS_KEYSTORE_PATH_CONF, dir.resolve("store.txt").toString())
                        .put(KeyStoreConfig.TLS_KEYSTORE_PASSWORD_CONF, "changeit")));
        assertSame(KeyStoreConfig.TLS_KEYSTORE_TYPE_CONF, noType.getProperty());
    }
}
