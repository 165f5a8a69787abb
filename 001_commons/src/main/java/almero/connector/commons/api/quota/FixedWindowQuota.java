package almero.connector.commons.api.quota;

import java.time.Instant;
import java.time.temporal.TemporalUnit;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.log.SimpleLogger;

/**
 * Fixed windows quota.
 */
public class FixedWindowQuota extends AbstractQuota {

    private static final SimpleLogger log = SimpleLogger.of(FixedWindowQuota.class);

    private final TemporalUnit windowWidth;
    private final int quotaPerWindow;
    private final AtomicReference<FixedWindow> lastWindow;

    FixedWindowQuota(String name, TemporalUnit windowWidth, int quotaPerWindow) {
        super(name);

        this.windowWidth = Objects.requireNonNull(windowWidth, "windowsWidth");

        if (quotaPerWindow <= 0) {
            throw new IllegalArgumentException("quotaPerWindow should be gretter or equals to 1");
        }
        this.quotaPerWindow = quotaPerWindow;

        this.lastWindow = new AtomicReference<>(new FixedWindow(Instant.now(), quotaPerWindow));
    }

    /**
     * Creates a new fixed windows quota.
     *
     * @param name           the name.
     * @param windowWidth    the windows width.
     * @param quotaPerWindow the quota per window.
     * @return the quota.
     */
    public static FixedWindowQuota of(String name, TemporalUnit windowWidth, int quotaPerWindow) {
        return new FixedWindowQuota(name, windowWidth, quotaPerWindow);
    }

    @Override
    @NotNull
    protected QuotaTicket requestTicket() {
        log.entry("fixed_window_quota_request_ticket").with("name", name()).debug();
        long startTime = System.nanoTime();
        QuotaTicket ticket = null;
        do {
            FixedWindow window = lastWindow.get();
            Instant windowTimestamp = currentWindow();
            if (!windowTimestamp.equals(window.timestamp)) {
                FixedWindow newWindow = new FixedWindow(windowTimestamp, quotaPerWindow - 1);
                if (lastWindow.compareAndSet(window, newWindow)) {
                    ticket = QuotaTicket.granted();
                }
                // #concurrency : only the thread initializing the new window can return true
                // to consume the new window.
            } else if (window.remainingQuota > 0) {
                if (lastWindow.compareAndSet(window, window.consume())) {
                    ticket = QuotaTicket.granted();
                }
                // #concurrency : no need to wait next window since we didn't touched the current one
            } else {
                ticket = QuotaTicket.denied(nextWindow());
            }
        } while (ticket == null); // #concurrency the current thread can be interrupted by some
                                  // other ones so loop until the ticket is issued.
        log.entry("fixed_window_quota_request_ticket_end").startTimeNanos(startTime).with("name", name()).with("ticket", ticket).trace();
        return ticket;
    }

    @Override
    public void exhausted() {
        lastWindow.updateAndGet(window -> new FixedWindow(currentWindow(), 0));
    }

    private Instant currentWindow() {
        return Instant.now().truncatedTo(windowWidth);
    }

    private Instant nextWindow() {
        return currentWindow().plus(1L, windowWidth);
    }

}
