package almero.connector.commons.collection;

import java.util.Collection;
import java.util.Collections;

/**
 * A page of elements and the token of the next one.
 *
 * @param <T> token type.
 * @param <E> type of elements.
 */
public final class Page<T, E> {
    private final Collection<E> items;
    private final Token<T> nextToken;

    private Page(Collection<E> items, Token<T> nextToken) {
        this.items = items != null ? items : Collections.emptyList();
        this.nextToken = nextToken;
    }

    /**
     * @param items the elements of the page
     * @param nextTokenValue the value of the token that fetches the next page
     * @return a page followed by another
     */
    public static <T, E> Page<T, E> of(Collection<E> items, T nextTokenValue) {
        return new Page<>(items, Token.next(nextTokenValue));
    }

    /**
     * @param items the elements of the page, null counting as none
     * @return the last page
     */
    public static <T, E> Page<T, E> last(Collection<E> items) {
        return new Page<>(items, Token.last());
    }

    /**
     * @return an empty last page
     */
    public static <T, E> Page<T, E> empty() {
        return last(null);
    }

    public Token<T> getNextToken() {
        return nextToken;
    }

    public Collection<E> getItems() {
        return items;
    }
}
