/*
 * Turns a single subclass hook, requestTicket, into blocking, timed and one-shot consumption of a
 * quota. Each attempt asks for a ticket: a granted ticket ends the call, and a denied one names
 * the instant from which asking again makes sense. consume parks until that instant and asks again
 * with no time limit, while the timed variant stops once the next instant would fall past its own
 * limit. An interrupt during a wait clears the thread's flag and surfaces as
 * UncheckedInterruptedException.
 */
package almero.connector.commons.api.quota;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.log.Durations;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.util.UncheckedInterruptedException;

public abstract class AbstractQuota implements Quota {

    private static final SimpleLogger log = SimpleLogger.of(AbstractQuota.class);

    private final String name;

    protected AbstractQuota(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Must return a granted ticket or a denied one with a non-null deadline, since both consume
     * methods read that deadline on denial.
     */
    @NotNull
    protected abstract QuotaTicket requestTicket();

    @Override
    public void consume() {
        log.entry("quota_consume").with("name", name()).debug();
        long startTime = System.nanoTime();
        while (true) {
            QuotaTicket ticket = requestTicket();
            if (ticket.isGranted()) {
                log.entry("quota_consume_end").startTimeNanos(startTime).with("name", name()).trace();
                return;
            }
            long deadline = ticket.deadline().toEpochMilli();
            // A new ticket is requested only after the wall clock reaches the denied deadline.
            do {
                log.entry("quota_consume_park")
                        .with("name", name())
                        .with("delay", () -> deadline - System.currentTimeMillis())
                        .trace();
                LockSupport.parkUntil(deadline);
                if (Thread.interrupted()) throw new UncheckedInterruptedException();
            } while (System.currentTimeMillis() < deadline); //park could wake up spontaneously
        }
    }

    @Override
    public boolean consume(long time, TimeUnit unit) {
        log.entry("quota_consume_with_timeout").with("name", name()).with("wait_time", time).with("unit", unit).debug();
        long startTime = System.nanoTime();
        // The overall limit is in epoch millis, the same base as ticket deadlines and parkUntil;
        // for example, now 1000 with 2 SECONDS gives 3000.
        long lastDeadline = System.currentTimeMillis() + unit.toMillis(time);
        boolean granted = false;
        do {
            QuotaTicket ticket = requestTicket();
            if (ticket.isGranted()) {
                granted = true;
                break;
            }
            Instant deadline = ticket.deadline();
            long deadlineMillis = deadline.toEpochMilli();
            log.entry("quota_consume_ticket_denied")
                    .with("name", name())
                    .with("deadline", () -> deadline)
                    .with("delay", () -> Durations.toString(Duration.between(Instant.now(), deadline)))
                    .debug();
            // A retry instant beyond the limit cannot be reached in time, so the call returns
            // false without parking; a deadline of 3500 against a limit of 3000 breaks out here.
            if (deadlineMillis > lastDeadline) {
                break;
            }
            LockSupport.parkUntil(deadlineMillis);
            if (Thread.interrupted()) throw new UncheckedInterruptedException();
        } while (System.currentTimeMillis() < lastDeadline); //park could wake up spontaneously
        log.entry("quota_consume_with_timeout_end").startTimeNanos(startTime).with("name", name()).with("granted", granted).trace();
        return granted;
    }

    @Override
    public boolean tryConsume() {
        return requestTicket().isGranted();
    }
}
