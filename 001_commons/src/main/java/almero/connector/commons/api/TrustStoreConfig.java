/*
 * Holds trust store settings and turns them into TLS trust managers, SSL contexts and socket
 * factories. Settings arrive through of or the Builder; build returns null when no path is set and
 * bypass is off, and otherwise checks that the file exists, is regular and readable, then fixes
 * the store type from the explicit value or the file extension. With bypass on, those checks and
 * the type lookup are skipped, the type stays null, and the trust managers and hostname verifier
 * accept everything. createSSLSocketFactory calls createSSLContext, which calls
 * createTrustManagers; failures are logged with the tracing context and thrown as
 * TrustStoreException.
 */
package almero.connector.commons.api;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * Almero Specific implementation of TrustStoreConfig
 */
public final class TrustStoreConfig{
    /**
     * Accepts every certificate chain: both check methods return without inspecting anything, and
     * getAcceptedIssuers returns null.
     */
    private enum TrustAllCertificates implements X509TrustManager {
        INSTANCE;
        @Override
        public X509Certificate[] getAcceptedIssuers() { return null; }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) { }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) { }
    }

    /**
     * Reports every host name as matching the session.
     */
    private enum TrustAllHostNameVerifier implements HostnameVerifier {
        INSTANCE;
        @Override
        public boolean verify(String hostname, SSLSession session) { return true; }
    }

    public static final StringSourceConnectionConfigurationProperty TLS_TRUSTSTORE_PATH_CONF =
            ConnectorBuilders.stringConfig(UUID.fromString("2b31cbbb-60af-4fcb-b9e4-3e724bdac9ca"),
                    ConfigPropertyKey.of("tls.truststore.path"),
                    "TLS/SSL Truststore Path");
    public static final PasswordSourceConnectionConfigurationProperty TLS_TRUSTSTORE_PASSWORD_CONF =
            ConnectorBuilders.passwordConfig(UUID.fromString("4bb2cd1f-4519-4070-9980-60407165efec"),
                    ConfigPropertyKey.of("tls.truststore.password"),
                    "TLS/SSL Truststore Password");
    public static final StringSourceConnectionConfigurationProperty TLS_TRUSTSTORE_TYPE_CONF =
            ConnectorBuilders.stringConfig(UUID.fromString("48158775-b77f-4f75-a001-aafe78872546"),
                    ConfigPropertyKey.of("tls.truststore.type"),
                    "TLS/SSL Truststore Type");

    /**
     * @deprecated Use {@link #TLS_TRUSTSTORE_PATH_CONF} Instead
     */
    @Deprecated
    public static final StringSourceConnectionConfigurationProperty TLS_PATH_CONF = TLS_TRUSTSTORE_PATH_CONF;

    /**
     * @deprecated Use {@link #TLS_TRUSTSTORE_PASSWORD_CONF} Instead
     */
    @Deprecated
    public static final PasswordSourceConnectionConfigurationProperty TLS_PASSWORD_CONF = TLS_TRUSTSTORE_PASSWORD_CONF;

    /**
     * @deprecated Use {@link #TLS_TRUSTSTORE_TYPE_CONF} Instead
     */
    @Deprecated
    public static final StringSourceConnectionConfigurationProperty TLS_TYPE_CONF = TLS_TRUSTSTORE_TYPE_CONF;

    /**
     * Read as a string and parsed with Boolean.parseBoolean, so "TRUE" turns bypass on while "yes"
     * or any other text leaves it off.
     */
    public static final StringSourceConnectionConfigurationProperty TLS_BYPASS_CONF =
            ConnectorBuilders.stringConfig(UUID.fromString("a92e6e92-d65d-4d51-9c31-9c97050bb011"),
                    ConfigPropertyKey.of("tls.bypass_certificate_validation"),
                    "TLS/SSL Bypass Certification validation");
    private final Path storePath;
    /**
     * Null whenever bypass is on, since build skips the type lookup in that case.
     */
    private final String storeType;
    private final String storePassword;
    /**
     * Decides both whether build validates the file and which trust managers and verifier are
     * produced.
     */
    private final boolean bypassValidation;
    private static final SimpleLogger log = SimpleLogger.of(TrustStoreConfig.class);

    public static SourceSection section(){
        return ConnectorBuilders.sourceSection("TLS Trust Store")
                .property(TLS_TRUSTSTORE_PATH_CONF)
                .property(TLS_TRUSTSTORE_PASSWORD_CONF)
                .property(TLS_TRUSTSTORE_TYPE_CONF)
                .property(TLS_BYPASS_CONF)
                .build();
    }

    /**
     * Same section as section but without the bypass property.
     */
    public static SourceSection sectionNoBypass(){
        return ConnectorBuilders.sourceSection("TLS Trust Store")
                .property(TLS_TRUSTSTORE_PATH_CONF)
                .property(TLS_TRUSTSTORE_PASSWORD_CONF)
                .property(TLS_TRUSTSTORE_TYPE_CONF)
                .build();
    }

    /**
     * Performs no checks of its own; Builder.build does them before calling it.
     */
    private TrustStoreConfig(@Nullable Path truststorePath, @Nullable String truststoreType,
                             @Nullable String truststorePassword, boolean bypassValidation) {
        this.storePath = truststorePath;
        this.storeType = truststoreType;
        this.storePassword = truststorePassword;
        this.bypassValidation = bypassValidation;
    }

    @NotNull
    public static Builder builder(){
        return new Builder();
    }

    /**
     * Return the trust store configuration from the given configuration, or null when no store path
     * is set and validation isn't bypassed
     */
    @Nullable
    public static TrustStoreConfig of(PropertyValueMap configuration) throws ConnectorConfigurationException {
        Builder builder = builder();
        try {
            // Picks the String overload, so Paths.get runs inside this try and an
            // InvalidPathException is mapped to the path property.
            configuration.get(TLS_TRUSTSTORE_PATH_CONF).ifPresent(builder::storePath);
            configuration.get(TLS_TRUSTSTORE_TYPE_CONF).ifPresent(builder::storeType);
            configuration.get(TLS_TRUSTSTORE_PASSWORD_CONF).ifPresent(builder::storePassword);
            // Goes through the String overload of bypassValidation, which parses the text.
            configuration.get(TLS_BYPASS_CONF).ifPresent(builder::bypassValidation);
            // May return null when neither a path nor bypass is configured.
            return builder.build();
        } catch (InvalidPathException | TrustStorePathMissingException e) {
            throw new ConnectorConfigurationException(TLS_TRUSTSTORE_PATH_CONF, e.getMessage(), e);
        } catch (CantGuessStoreTypeException e) {
            throw new ConnectorConfigurationException(TLS_TRUSTSTORE_TYPE_CONF, e.getMessage(), e);
        }
    }

    public Path getStorePath(){
        return storePath;
    }
    public String getStorePassword(){
        return storePassword;
    }
    public String getStoreType(){
        return storeType;
    }
    public boolean isBypassValidation(){ return bypassValidation; }

    @Nullable
    public HostnameVerifier createHostnameVerifier(){
        // Returns null when validation is not bypassed, so no custom verifier is supplied.
        return bypassValidation?TrustAllHostNameVerifier.INSTANCE:null;
    }

    public SSLSocketFactory createSSLSocketFactory(TracingContext ctx){
        return createSSLContext(ctx).getSocketFactory();
    }

    /**
     * Builds a fresh context on every call from the trust managers; the key manager argument is
     * null, so this class supplies no key material of its own.
     */
    public SSLContext createSSLContext(TracingContext ctx){
        try {
            TrustManager[] trustManagers = createTrustManagers(ctx);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            return sc;
        } catch (KeyManagementException | NoSuchAlgorithmException exception) {
            // The log entry records bypass, path and type, and error builds the
            // TrustStoreException that is thrown.
            throw log.entry("truststore_config_create_ssl_socket_factory_failure")
                    .context(ctx)
                    .with("bypassValidation", bypassValidation)
                    .with("storePath", storePath)
                    .with("storeType", storeType)
                    .error(exception, TrustStoreException::new);
        }
    }
    public TrustManager[] createTrustManagers(TracingContext ctx)
    {
        if(bypassValidation)
            return TrustAllCertificates.values();

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509");

            // storeType is non-null on this path, because build always sets a type when bypass is
            // off or throws.
            KeyStore keyStore = KeyStore.getInstance(storeType);
            // try-with-resources closes the file stream as soon as the store is loaded, before the
            // factory is initialised.
            try(InputStream is = Files.newInputStream(storePath)){
                // A missing password is passed as null, and KeyStore.load then reads the store
                // without checking its integrity.
                char[] password = storePassword != null ? storePassword.toCharArray() : null;
                keyStore.load(is, password);
            }
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception exception) {
            throw log.entry("truststore_config_create_trust_managers_failure")
                    .context(ctx)
                    .with("bypassValidation", bypassValidation)
                    .with("storePath", storePath)
                    .with("storeType", storeType)
                    .error(exception, TrustStoreException::new);
        }
    }

    /**
     * Mutable and unchecked until build; every setter accepts null except the boolean
     * bypassValidation.
     */
    public static final class Builder {
        private Path storePath;
        private String storeType;
        private String storePassword;
        private boolean bypassValidation;

        public Builder storePath(@Nullable Path storePath) {
            this.storePath = storePath;
            return this;
        }

        public Builder storePath(@Nullable String storePath) {
            // A null string stays null instead of reaching Paths.get.
            return storePath(storePath!=null ? Paths.get(storePath) : null);
        }

        public Builder storeType(@Nullable String storeType) {
            this.storeType = storeType;
            return this;
        }

        public Builder storePassword(@Nullable String storePassword) {
            this.storePassword = storePassword;
            return this;
        }

        public Builder bypassValidation(boolean bypassValidation) {
            this.bypassValidation = bypassValidation;
            return this;
        }

        public Builder bypassValidation(String bypassValidation) {
            return bypassValidation(Boolean.parseBoolean(bypassValidation));
        }

        @Nullable
        public TrustStoreConfig build(){
            // Returns null only when bypass is off and no path was set; bypass alone is enough to
            // build an instance without a path.
            if(bypassValidation || storePath != null){
                String type = null;
                // With bypass on, all file checks are skipped, so the path may be null or point to
                // nothing.
                if(!bypassValidation){
                    // Store file don't exist
                    if(!Files.exists(storePath))
                        throw new TrustStorePathMissingException("truststore_config_store_path_doesnt_exist '"+storePath+"'");

                    // Ensure path point to valid/readable regular file
                    if(!Files.isRegularFile(storePath))
                        throw new TrustStorePathMissingException("truststore_config_store_path_isnt_regular_file '"+storePath+"'");

                    if(!Files.isReadable(storePath))
                        throw new TrustStorePathMissingException("truststore_config_store_path_cant_be_read '"+storePath+"'");

                    // An explicit type wins and is not validated here; without one, trust.jks
                    // gives JKS. The file tests run first, so a missing file is reported as a path
                    // error rather than a type error.
                    type = storeType != null ? storeType : StoreHelper.storeTypeFromExtension(storePath);
                }
                // Under bypass the path and password are kept as given, but the type stays null.
                return new TrustStoreConfig(storePath, type, storePassword, bypassValidation);
            }

            return null;
        }
    }
}
