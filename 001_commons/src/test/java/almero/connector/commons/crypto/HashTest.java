/*
 * Pins the SHA-256 and SHA-512 digests of one short input as URL-safe Base64 strings, so any
 * change to the hashing or to the encoding makes this test fail.
 */
package almero.connector.commons.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HashTest {
    @Test
    void hashesKnownVectorsAsUrlSafeBase64() {
        assertEquals("ungWv48Bz-pBQUDeXa4iI7ADYaOWF3qctBD_YfIAFa0", Hash.sha256("abc"));
        assertEquals("3a81oZNherrMQXNJriBBMRLm-k6JqX6iCp7u5ktV05ohkpkqJ0_BqDa6PCOj_uu9RU1EI2Q86A4qmslPpUyknw", Hash.sha512("abc"));
    }
}
