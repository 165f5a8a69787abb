/*
 * Describes the TLS key store settings of a connector: four configuration properties, the section
 * that groups them, and an abstract value type whose immutable implementation is generated from
 * it. of reads a property map into that builder only when a path is set, and turns path and
 * store-type failures into configuration errors tied to the matching property. check runs on every
 * build and every with copy, so an instance always names an existing, regular, readable file.
 * Store type defaults from the file extension, and the key password defaults to the store
 * password.
 */
package almero.connector.commons.api;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.UUID;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.immutables.ImmutablePojo;
import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.PasswordSourceConnectionConfigurationProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

@ImmutablePojo
public abstract class KeyStoreConfig {

  public static final StringSourceConnectionConfigurationProperty TLS_KEYSTORE_PATH_CONF=
          ConnectorBuilders.stringConfig(UUID.fromString("ae514bc3-934d-4515-97c2-21b777805a1b"),
                  ConfigPropertyKey.of("tls.keystore.path"),
                  "TLS/SSL Keystore Path");
  public static final PasswordSourceConnectionConfigurationProperty TLS_KEYSTORE_PASSWORD_CONF=
          ConnectorBuilders.passwordConfig(UUID.fromString("f5c01885-4576-48ac-84b4-47090662752d"),
                  ConfigPropertyKey.of("tls.keystore.password"),
                  "TLS/SSL Keystore Password");
  public static final StringSourceConnectionConfigurationProperty TLS_KEYSTORE_TYPE_CONF=
          ConnectorBuilders.stringConfig(UUID.fromString("e4dcab04-d65f-4c62-9e2e-044846bea3fa"),
                  ConfigPropertyKey.of("tls.keystore.type"),
                  "TLS/SSL Keystore Type");
  public static final PasswordSourceConnectionConfigurationProperty TLS_KEY_PASSWORD_CONF =
          ConnectorBuilders.passwordConfig(UUID.fromString("e816781e-55aa-437e-bf43-c9321613826a"),
                  ConfigPropertyKey.of("tls.key.password"),
                  "TLS/SSL Key Password");

  /**
   * Groups the four key store properties under one named section, in this order.
   */
  public static SourceSection section(){
    return ConnectorBuilders.sourceSection("TLS Key Store")
            .property(TLS_KEYSTORE_PATH_CONF)
            .property(TLS_KEYSTORE_PASSWORD_CONF)
            .property(TLS_KEYSTORE_TYPE_CONF)
            .property(TLS_KEY_PASSWORD_CONF)
            .build();
  }
    /**
     * @return A new immutable KeyStoreConfig builder
     */
  public static ImmutableKeyStoreConfig.Builder builder() {
    return ImmutableKeyStoreConfig.builder();
  }

  @Nullable
  public static KeyStoreConfig of(PropertyValueMap configuration) throws ConnectorConfigurationException {
    // Paths.get converts the configured text; when there is no path property the method returns
    // null, whatever the other three properties hold.
    final Optional<Path> path = configuration.get(TLS_KEYSTORE_PATH_CONF).map(Paths::get);
    if (path.isPresent()) {
      try {
        ImmutableKeyStoreConfig.Builder builder = builder()
            .storePath(path.get());
        configuration.get(TLS_KEYSTORE_TYPE_CONF).ifPresent(builder::storeType);
        // Type and key password are optional, but a missing store password makes build throw
        // IllegalStateException, which neither catch block maps.
        configuration.get(TLS_KEYSTORE_PASSWORD_CONF).ifPresent(builder::storePassword);
        configuration.get(TLS_KEY_PASSWORD_CONF).ifPresent(builder::keyPassword);
        // The store type default is resolved while the instance is constructed, before check runs,
        // so for a missing file named keys.pem the type error comes first and is mapped to the
        // type property.
        return builder.build();
      } catch (InvalidPathException | TrustStorePathMissingException e) {
        throw new ConnectorConfigurationException(TLS_KEYSTORE_PATH_CONF, e.getMessage(), e);
      } catch (CantGuessStoreTypeException e) {
        throw new ConnectorConfigurationException(TLS_KEYSTORE_TYPE_CONF, e.getMessage(), e);
      }
    } else {
      return null;
    }
  }

  /**
   * The three file tests run in this order, so the first failing one decides the message; each
   * throws TrustStorePathMissingException.
   */
  @Value.Check
  protected void check(){
    Path path = getStorePath();

    if(!Files.exists(path))
      throw new TrustStorePathMissingException("keystore_config_store_path_doesnt_exist '"+path+"'");

    // Ensure path point to valid/readable regular file
    if(!Files.isRegularFile(path))
      throw new TrustStorePathMissingException("truststore_config_store_path_isnt_regular_file '"+path+"'");

    if(!Files.isReadable(path))
      throw new TrustStorePathMissingException("truststore_config_store_path_cant_be_read '"+path+"'");
  }

  public abstract Path getStorePath();

  @Value.Default
  public String getStoreType() {
     // Used only when no type was given: for client.P12 the extension is lowercased to p12 and
     // gives PKCS12, while an unknown or absent extension throws CantGuessStoreTypeException.
     return StoreHelper.storeTypeFromExtension(getStorePath());
  }

  @Value.Redacted
  public abstract String getStorePassword();

  @Value.Default
  @Value.Redacted
  public String getKeyPassword() {
    // Used only when no key password was given, so a key that shares the store password needs just
    // the store password set.
    return getStorePassword();
  }
}
