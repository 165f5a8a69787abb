package almero.connector.commons.api.quota;

import java.time.temporal.TemporalUnit;
import java.util.concurrent.TimeUnit;

/**
 * A quota is a mechanism that limit the number of consumption over time.
 *
 */
public interface Quota {

    /**
     * Name of the quota.
     *
     * @return the name.
     */
    String name();

    /**
     * Tries to consume the quota and returns {@code true} if it succeeded.
     *
     * @return {@code true} if the quota is successfully consumed.
     */
    boolean tryConsume();

    /**
     * Consumes quota. If the quota is exhausted, blocks the current thread until the quota can be consumed.
     */
    void consume();

    /**
     * Consumes quota. If the quota is exhausted, blocks the current thread for up to the specified waiting time.
     *
     * @param time the maximum time to wait.
     * @param unit the time unit of the time argument.
     * @return {@code true} if quota is successfully consumed, or {@code false} if the specified waiting time elapses
     * before the quota becomes available.
     */
    boolean consume(long time, TimeUnit unit);

    /**
     * Indicates that the quota is exhausted.
     * <p>
     * Any future call to {@link #tryConsume()}, {@link #consume} or {@link #consume(long, TimeUnit)}
     * will fail until the end of the current window.
     */
    void exhausted();

    /**
     * Creates a new fixed windows quota.
     *
     * @param name           the name.
     * @param windowWidth    the windows width.
     * @param quotaPerWindow the quota per window.
     * @return the quota.
     */
    static Quota fixedWindow(String name, TemporalUnit windowWidth, int quotaPerWindow) {
        return FixedWindowQuota.of(name, windowWidth, quotaPerWindow);
    }

}
