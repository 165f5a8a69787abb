/*
 * Checks the null-handling helpers of ObjectUtil on simple values.
 */
package almero.connector.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ObjectUtilTest {
    @Test
    void defaultsFirstNonNullAndApply() {
        assertEquals("v", ObjectUtil.defaultTo("v", "d"));
        assertEquals("d", ObjectUtil.defaultTo(null, "d"));
        // The supplier form is lazy: with a non-null value the supplier, which would throw, is
        // never called.
        assertEquals("v", ObjectUtil.defaultTo("v", () -> { throw new AssertionError("not called"); }));
        assertEquals("s", ObjectUtil.defaultTo((String) null, () -> "s"));
        assertEquals("b", ObjectUtil.firstNonNull(null, "b", "c"));
        // With every argument null, firstNonNull returns null rather than throwing.
        assertNull(ObjectUtil.firstNonNull(null, null));
        assertEquals(3, ObjectUtil.apply("abc", String::length));
        // apply on null returns null without calling the function.
        assertNull(ObjectUtil.apply((String) null, String::length));
    }
}
