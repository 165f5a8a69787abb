/*
 * Tests paged iteration. Token pages are fetched from a start token until the last page, and an
 * empty page or a token seen before also ends iteration. Offset paging advances by each page's
 * size until it gets an empty or null page. Iterating and streaming must give the same elements.
 */
package almero.connector.commons.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class PaginatedIterableTest {
    static <E> List<E> iterate(Iterable<E> iterable) {
        List<E> items = new ArrayList<>();
        iterable.forEach(items::add);
        return items;
    }

    /** The iterator and the stream give the same elements. */
    static <T, E> List<E> both(PaginatedIterable<T, E> iterable) {
        List<E> items = iterate(iterable);
        // Streaming iterates a second time and fetches every page again.
        assertEquals(items, iterable.stream().collect(Collectors.toList()));
        return items;
    }

    @Test
    void tokensFetchPagesUntilTheLastOne() {
        List<String> requested = new ArrayList<>();
        PaginatedIterable<String, Integer> pages = PaginatedIterable.of("a", token -> {
            requested.add(token.getValue());
            switch (token.getValue()) {
                case "a": return Page.of(List.of(1, 2), "b");
                case "b": return Page.of(List.of(3), "c");
                default: return Page.last(List.of(4));
            }
        });
        assertEquals(List.of(1, 2, 3, 4), both(pages));
        // Each token is requested twice, once by the iterator and once by the stream, and "a" is
        // the first token each time, so pages are refetched rather than cached.
        assertEquals(List.of("a", "b", "c", "a", "b", "c"), requested);
        assertEquals(List.of(), both(PaginatedIterable.empty()));
    }

    @Test
    void iterationStopsOnAnEmptyPageOrARepeatedToken() {
        // The first token gives x and value 1 gives y; the third page is empty, so iteration ends
        // even though it carries a new token, 3.
        Function<Token<Integer>, Page<Integer, String>> emptyThird =
                token -> token.isFirst() ? Page.of(List.of("x"), 1) : token.getValue() == 1 ? Page.of(List.of("y"), 2) : Page.of(List.of(), 3);
        assertEquals(List.of("x", "y"), both(PaginatedIterable.of(emptyThird)));
        // Token 1 comes back after it was already used, so the page holding "again" is dropped and
        // iteration stops.
        Function<Token<Integer>, Page<Integer, String>> repeated =
                token -> token.isFirst() ? Page.of(List.of("x"), 1) : Page.of(List.of("again"), 1);
        assertEquals(List.of("x"), both(PaginatedIterable.of(repeated)));
    }

    @Test
    void offsetsAdvanceByThePageSizeUntilAnEmptyPage() {
        List<Integer> data = List.of(10, 11, 12, 13, 14);
        List<Integer> offsets = new ArrayList<>();
        PaginatedIterable<Integer, Integer> byOffset = PaginatedIterable.byOffset(index -> {
            offsets.add(index);
            return data.subList(Math.min(index, data.size()), Math.min(index + 2, data.size()));
        });
        assertEquals(data, iterate(byOffset));
        // Offsets 0, 2 and 4 return two, two and one elements; offset 5 returns an empty page,
        // which ends iteration.
        assertEquals(List.of(0, 2, 4, 5), offsets);
        // Starts at offset 3 and stops when the function returns null at offset 5.
        PaginatedIterable<Long, Integer> byLongOffset =
                PaginatedIterable.byLongOffset(3L, index -> index < 5 ? data.subList((int) index, (int) index + 1) : null);
        assertEquals(List.of(13, 14), both(byLongOffset));
    }
}
