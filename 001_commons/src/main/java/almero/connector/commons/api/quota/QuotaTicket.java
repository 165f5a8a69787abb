package almero.connector.commons.api.quota;

import java.time.Instant;
import java.util.Objects;
import java.util.StringJoiner;

import org.jetbrains.annotations.Nullable;

public class QuotaTicket {

    private static final QuotaTicket GRANTED = new QuotaTicket(true, null);

    private final boolean isGranted;
    @Nullable private final Instant deadline;

    private QuotaTicket(boolean isGranted, @Nullable Instant deadline) {
        this.isGranted = isGranted;
        this.deadline = deadline;
    }

    /**
     * Returns a "granted ticket".
     *
     * @return ticket.
     */
    public static QuotaTicket granted() {
        return GRANTED;
    }

    /**
     * Returns a new denied ticket.
     *
     * @param timestamp the deadline.
     *
     * @return ticket.
     */
    public static QuotaTicket denied(Instant timestamp) {
        return new QuotaTicket(false, Objects.requireNonNull(timestamp));
    }

    /**
     * Checks if ticket is granted.
     *
     * @return {@code true} if ticket is granted, otherwise {@code false}.
     */
    public boolean isGranted() {
        return isGranted;
    }

    /**
     * Returns ticket deadline.
     *
     * @return deadline if denied, Otherwise {@code null}.
     */
    public Instant deadline() {
        return deadline;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", QuotaTicket.class.getSimpleName() + "[", "]")
                .add("isGranted=" + isGranted)
                .add("deadline=" + deadline)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuotaTicket that = (QuotaTicket) o;
        return isGranted == that.isGranted && Objects.equals(deadline, that.deadline);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isGranted, deadline);
    }
}
