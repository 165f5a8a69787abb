/*
 * Tests fixed-window quotas. A window grants its count and then denies, and a timed consume gives
 * up at once when the next window opens beyond the wait. A count of zero is rejected, and
 * exhausted() denies until the next window.
 */
package almero.connector.commons.api.quota;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class QuotaTest {
    @Test
    void fixedWindowGrantsItsQuotaThenDenies() {
        Quota quota = Quota.fixedWindow("test", ChronoUnit.DAYS, 2);
        assertTrue(quota.tryConsume());
        assertTrue(quota.tryConsume());
        assertFalse(quota.tryConsume());
        // The next window lies beyond the wait: consume gives up at once
        long start = System.nanoTime();
        assertFalse(quota.consume(50, TimeUnit.MILLISECONDS));
        // Finishing in well under a second shows it did not wait out the 50 ms.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(1));
        assertThrows(IllegalArgumentException.class, () -> Quota.fixedWindow("none", ChronoUnit.DAYS, 0));
    }

    @Test
    void exhaustedDeniesUntilTheNextWindowWhereConsumeWaitsFor() {
        Quota quota = Quota.fixedWindow("test", ChronoUnit.SECONDS, 5);
        quota.exhausted();
        assertFalse(quota.tryConsume());
        // A one-second window opens within the two-second wait, so consume waits for it and
        // succeeds.
        assertTrue(quota.consume(2, TimeUnit.SECONDS));
        quota.exhausted();
        // The untimed consume returns once a new window opens, which leaves units of the five for
        // tryConsume.
        quota.consume();
        assertTrue(quota.tryConsume());
    }
}
