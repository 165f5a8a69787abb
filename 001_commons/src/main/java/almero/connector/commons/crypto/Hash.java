package almero.connector.commons.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Hashing and cryptographic algorithms.
 */
public class Hash {
    private static final Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();

    /**
     * Produces a Base64-encoded, URL-safe SHA-256 hash of the specified input.
     *
     * @param input the input to be hashed
     * @return the Base64-encoded, URL-safe SHA-256 hash
     */
    public static String sha256(String input) {
        return hash("SHA-256", input);
    }

    /**
     * Produces a Base64-encoded, URL-safe SHA-512 hash of the specified input.
     *
     * @param input the input to be hashed
     * @return the Base64-encoded, URL-safe SHA-512 hash
     */
    public static String sha512(String input) {
        return hash("SHA-512", input);
    }

    private static String hash(String algo, String input) {
        try {
            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            byte[] digest = MessageDigest.getInstance(algo).digest(bytes);
            byte[] base64 = encoder.encode(digest);
            return new String(base64, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Unable to find algorithm " + algo, e);
        }
    }
}
