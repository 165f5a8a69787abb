package almero.connector.commons.api;

import java.nio.file.Path;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Package scope helper to deal with JKS and PKCS12 Stores/Trust Stores
 */
final class StoreHelper {
    /**
     * @param storePath The path to a keystore or truststore
     * @return PKCS12 or JKS if compatible extension are found otherwise throw CantGuessStoreTypeException
     */
    @NotNull
    public static String storeTypeFromExtension(@NotNull final Path storePath) {
        final Path fileName = storePath.getFileName();
        if(fileName != null){
            String filename = fileName.toString();
            int idx = filename.lastIndexOf('.');
            if(idx >= 0){
                String ext = filename.substring(idx+1).toLowerCase(Locale.ROOT);
                switch(ext){
                    case "pkcs12":
                    case "p12":
                    case "pfx":
                        return "PKCS12";
                    case "jks":
                        return "JKS";
                }
            }
        }

        throw new CantGuessStoreTypeException("keystore_config_cannot_guess_store_type "+storePath);
    }
}
