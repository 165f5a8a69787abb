package almero.connector.commons.collection;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class Token<T> {

    public enum Rank { FIRST, NEXT, LAST }

    //single last token
    private static final Token<?> LAST_TOKEN = new Token<>(Rank.LAST, null);

    private final Rank rank;
    private final T value;

    private Token(Rank rank, T value) {
        this.rank = rank;
        this.value = value;
    }

    // ================= Construction =================

    /**
     * Creates a new {@link Token} from a {@link Rank} and a value.
     * <p>
     *
     * @param rank   the rank.
     * @param value  the value
     * @param <T>    type of the value.
     *
     * @throws IllegalArgumentException iff {@code rank} is {@link Rank#LAST}
     *                                  and value is non {@code null}.
     * @return the new token.
     */
    public static <T> Token<T> of(Rank rank, T value) {
        if (rank == Rank.LAST) {
            if (value != null) throw new IllegalArgumentException("Last token should have no value.");
            else return last();
        } else return new Token<>(rank, value);
    }

    /**
     * Creates a new {@link Token} from a boolean flag and a value.
     *
     * @param last  {@code true} if the token is a last token,
     *              {@code false} if the token is not a last token.
     * @param value value.
     * @param <T>   type of the value.
     * @return the new token.
     * @deprecated use {@link #of(Rank, Object)}.
     */
    @Deprecated
    public static <T> Token<T> of(boolean last, T value) {
        return of(last ? Rank.LAST : Rank.NEXT, value);
    }

    /**
     * Create the token signaling the first step of the pagination,
     * it contains no value and doesn't mark the end of the list.
     *
     * @param <T> type of the value.
     * @return the first token.
     */
    public static <T> Token<T> first() {
        return first(null);
    }

    /**
     * Create the token signaling the first step of the pagination,
     * it could contains a value or not and doesn't mark the end of the list.
     *
     * @param value The value or {@code null}.
     * @param <T>   type of the value.
     * @return the first token.
     */
    @SuppressWarnings("ConstantConditions")
    public static <T> Token<T> first(T value) {
        return of(Rank.FIRST, value);
    }

    public static <T> Token<T> next(T value) {
        return of(Rank.NEXT, value);
    }

    /**
     * Create the token signaling the end of the list and consequently the end of the pagination,
     * it has no value.
     *
     * @param <T> type of the value.
     * @return the last token.
     */
    @SuppressWarnings("unchecked")
    public static <T> Token<T> last() {
        return (Token<T>) LAST_TOKEN; //polymorphic on stateless
    }

    /**
     * Tells if the token is the one signaling the first step of the pagination.
     *
     * @return {@code true} if the token is a first one, or {@code false} otherwise.
     */
    public boolean isFirst() {
        return rank == Rank.FIRST;
    }

    /**
     * Tells if the token is the one signaling the end of the list.
     *
     * @return {@code true} if the token is the last one, or {@code false} otherwise.
     */
    public boolean isLast() {
        return rank == Rank.LAST;
    }

    /**
     * Returns the token value.
     *
     * @return the value.
     * @throws NoSuchElementException iff the token is the {@link #last()}.
     */
    public T getValue() {
        if (isLast()) throw new NoSuchElementException("Last token");
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Token)) return false;
        Token<?> token = (Token<?>) o;
        return rank == token.rank &&
                Objects.equals(value, token.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rank, value);
    }
}
