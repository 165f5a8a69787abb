/*
 * Immutable window start and remaining count; every change returns a new instance, so holders can
 * swap them by compare-and-set.
 */
package almero.connector.commons.api.quota;

import java.time.Instant;

final class FixedWindow {
    final Instant timestamp;
    final int remainingQuota;

    public FixedWindow(Instant timestamp, int remainingQuota) {
        this.timestamp = timestamp;
        this.remainingQuota = remainingQuota;
    }
    
    public FixedWindow consume() {
        // At zero, returns this unchanged.
        return remainingQuota > 0 ? new FixedWindow(timestamp, remainingQuota - 1) : this;
    }

    public FixedWindow exhausted() {
        return new FixedWindow(timestamp, 0);
    }
}
