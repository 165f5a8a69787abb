package almero.connector.commons.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.LongFunction;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.NotNull;

/**
 * An iterable that calls back a given lambda ({@code pageFetcher}) each time a new page is requested.
 * <p>
 * Iteration stops when the last token is reached, or when the lambda returns no page, an empty page or a page whose
 * next token is the token that was just requested.
 * <p>
 * This class implements the {@link Iterable} interface so it can be used in a vanilla for(:) loop.
 *
 * @param <E> type of elements in the iterable.
 * @param <T> token type.
 */
public class PaginatedIterable<T, E> implements Iterable<E> {

    private final Token<T> firstToken;

    @NotNull
    private final Function<@NotNull Token<T>, Page<T, E>> pageFetcher;

    private PaginatedIterable(Token<T> firstToken, @NotNull Function<Token<T>, Page<T, E>> pageFetcher) {
        this.firstToken = Objects.requireNonNull(firstToken, "firstToken");
        this.pageFetcher = Objects.requireNonNull(pageFetcher, "pageFetcher");
    }

    /**
     * Creates an iterable to walks all the stored elements in the case of the requesting as many pages as are needed,
     * paginating using the tokens returned by the repeated calls of the {@code pageFetcher}.
     *
     * @param firstToken  the first token to query.
     * @param pageFetcher the fetcher that return one requested page.
     * @param <T>         token type.
     * @param <E>         elements type.
     * @return the iterable.
     */
    public static <T, E> PaginatedIterable<T, E> of(T firstToken, @NotNull Function<Token<T>, Page<T, E>> pageFetcher) {
        return new PaginatedIterable<>(Token.first(firstToken), pageFetcher);
    }

    /**
     * Creates an iterable to walks all the stored elements in the case of the requesting as many pages as are needed,
     * paginating using the tokens returned by the repeated calls of the {@code pageFetcher}.
     * <p>
     * The first call to the {@code pageFetcher} will be with a {@code firstToken}.
     *
     * @param pageFetcher the fetcher that return one requested page.
     * @param <T>         token type.
     * @param <E>         elements type.
     * @return the iterable.
     */
    public static <T, E> PaginatedIterable<T, E> of(@NotNull Function<Token<T>, Page<T, E>> pageFetcher) {
        return new PaginatedIterable<>(Token.first(), pageFetcher);
    }

    /**
     * Returns an empty iterator.
     *
     * @param <T> ignored token type.
     * @param <E> elements type.
     * @return empty iterator.
     */
    public static <T, E> PaginatedIterable<T, E> empty() {
        return new PaginatedIterable<>(Token.last(), __ -> Page.empty());
    }

    /**
     * This method creates an iterable where the tokens are {@link Integer}'s indices.
     *
     * @param firstIndex  index of the first page.
     * @param pageFetcher the fetcher that return one requested page which will be repeatedly
     *                    called passing the next index to query until it returns a empty page.
     * @param <E>         type of the element in the iterable
     * @return the iterable.
     */
    public static <E>
    PaginatedIterable<Integer, E> byOffset(int firstIndex, @NotNull IntFunction<? extends Collection<E>> pageFetcher) {
        return new PaginatedIterable<>(Token.first(firstIndex), (Token<Integer> token) -> {
            int index = token.getValue();
            Collection<E> items = pageFetcher.apply(index);
            return items == null || items.isEmpty() ? Page.last(items) : Page.of(items, index + items.size());
        });
    }

    /**
     * This method creates an iterable where the tokens are {@link Integer}'s indices.
     *
     * @param pageFetcher the fetcher that return one requested page which will be repeatedly
     *                    called passing the next index to query until it returns a empty page.
     * @return the iterable.
     */
    public static <E>
    PaginatedIterable<Integer, E> byOffset(@NotNull IntFunction<? extends Collection<E>> pageFetcher) {
        return byOffset(0, pageFetcher);
    }

    /**
     * This method creates an iterable where the tokens are {@link Long}'s indices.
     *
     * @param firstIndex  index of the first page.
     * @param pageFetcher the fetcher that return one requested page which will be repeatedly
     *                    called passing the next index to query until it returns a empty page.
     * @param <E>         type of the element in the iterable
     * @return the iterable.
     */
    public static <E>
    PaginatedIterable<Long, E> byLongOffset(long firstIndex, @NotNull LongFunction<? extends Collection<E>> pageFetcher) {
        return new PaginatedIterable<>(Token.first(firstIndex), (Token<Long> token) -> {
            long index = token.getValue();
            Collection<E> items = pageFetcher.apply(index);
            return items == null || items.isEmpty() ? Page.last(items) : Page.of(items, index + items.size());
        });
    }

    /**
     * This method creates an iterable where the tokens are {@link Long}'s indices.
     *
     * @param pageFetcher the fetcher that return one requested page which will be repeatedly
     *                    called passing the next index to query until it returns a empty page.
     * @return the iterable.
     */
    public static <E>
    PaginatedIterable<Long, E> byLongOffset(@NotNull LongFunction<? extends Collection<E>> pageFetcher) {
        return byLongOffset(0, pageFetcher);
    }

    @Override
    @NotNull
    public Iterator<E> iterator() {
        return new PaginatedIterator();
    }

    @Override
    public Spliterator<E> spliterator() {
        return new PaginatedSpliterator();
    }

    public Stream<E> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    private class PaginatedIterator implements Iterator<E> {

        private Token<T> nextToken = firstToken;
        private boolean alive = true;
        private E next;
        private Iterator<E> pageIterator = Collections.emptyIterator();

        @Override
        public boolean hasNext() {
            if (alive && next != null) return true;
            while (alive) {
                if (pageIterator.hasNext()) {
                    next = pageIterator.next();
                    return true;
                } else if (nextToken.isLast()) {
                    alive = false;
                } else { // nextToken is not the last one
                    Page<T, E> page = pageFetcher.apply(nextToken);
                    if (page == null || page.getNextToken().equals(nextToken) || page.getItems().isEmpty()) {
                        alive = false;
                    } else {
                        nextToken = page.getNextToken();
                        pageIterator = page.getItems().iterator();
                    }
                }
            }
            // End-of-iteration condition
            return false;
        }

        @Override
        public E next() {
            if (!hasNext()) throw new NoSuchElementException("No next element");
            E tmp = next;
            next = null;
            return tmp;
        }

    }

    private class PaginatedSpliterator implements Spliterator<E> {

        private Token<T> nextToken = firstToken;
        private Spliterator<E> pageIterator;

        private boolean fetch() {
            if (nextToken.isLast()) return false;
            Page<T, E> page = pageFetcher.apply(nextToken);
            if (page == null || page.getNextToken().equals(nextToken) || page.getItems().isEmpty()) {
                return false;
            }
            nextToken = page.getNextToken();
            pageIterator = page.getItems().spliterator();
            return true;
        }

        private void init() {
            if (pageIterator == null) {
                if (!fetch()) {
                    pageIterator = Spliterators.emptySpliterator();
                }
            }
        }

        @Override
        public boolean tryAdvance(Consumer<? super E> action) {
            init();
            if (pageIterator.tryAdvance(action)) return true;
            if (fetch()) {
                return pageIterator.tryAdvance(action);
            }
            return false;
        }

        @Override
        public Spliterator<E> trySplit() {
            init();
            Spliterator<E> split = pageIterator;
            return fetch() ? split : null;
        }

        @Override
        public long estimateSize() {
            return 0L;
        }

        @Override
        public int characteristics() {
            return 0;
        }
    }

}
