/*
 * Checks the JSON, YAML and XML mappers against one small bean. Each test reads a document into
 * Item and checks its fields, and where the mapper writes, it checks the exact output text.
 * Malformed input must raise the mapper's own exception type.
 */
package almero.connector.commons.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import almero.connector.commons.xml.XmlDeserializationException;
import almero.connector.commons.xml.XmlMapper;

class MappersTest {
    /**
     * Public fields let the mappers bind without accessors; sizes is a List so the tests can show
     * a single value accepted as a one-element list.
     */
    public static class Item {
        public String name;
        public List<Integer> sizes;
        public Instant at;
    }

    @Test
    void jsonReadsAndWritesValues() {
        JsonMapper mapper = JsonMapper.of();
        // The input has a scalar sizes, an ISO instant and an unknown field: reading wraps 3 into
        // [3], parses the instant and ignores the unknown field instead of failing.
        Item item = mapper.readValue("{\"name\":\"a\",\"sizes\":3,\"at\":\"2024-01-02T03:04:05Z\",\"unknown\":1}", Item.class);
        assertEquals(List.of(3), item.sizes);
        assertEquals(Instant.parse("2024-01-02T03:04:05Z"), item.at);
        // Written back, sizes becomes an array, the instant stays a string rather than a number,
        // and fields keep their declaration order.
        assertEquals("{\"name\":\"a\",\"sizes\":[3],\"at\":\"2024-01-02T03:04:05Z\"}",
                new String(mapper.writeAsBytes(item), StandardCharsets.UTF_8));
        // prettyPrint with 2 adds two spaces before every line on top of the mapper's own
        // indentation, putting { at column 2, "k" at 4 and the element at 6.
        assertEquals("  {\n    \"k\" : [\n      1\n    ]\n  }", mapper.prettyPrint(Map.of("k", List.of(1)), 2));
        assertEquals(Map.of("k", 1), mapper.readFromBytes("{\"k\":1}".getBytes(StandardCharsets.UTF_8),
                new TypeReference<Map<String, Integer>>() {}));
        assertThrows(JsonParsingException.class, () -> mapper.readValue("{bad", Item.class));
        // An empty stream has no content to bind and is reported as JsonParsingException.
        assertThrows(JsonParsingException.class, () -> mapper.readFromInputStream(new ByteArrayInputStream(new byte[0]), Item.class));
    }

    @Test
    void yamlReadsAndWritesValues() {
        YamlMapper mapper = YamlMapper.of();
        Item item = mapper.readValue("name: b\nsizes: [1, 2]\n", Item.class);
        assertEquals("b", item.name);
        assertEquals(List.of(1, 2), item.sizes);
        // YAML output starts with the --- document marker; trailing whitespace is stripped before
        // comparing, and the two-space indent applies to each line.
        assertEquals("  ---\n  k: 1", mapper.prettyPrint(Map.of("k", 1), 2).stripTrailing());
        // YAML errors are reported through JsonParsingException as well.
        assertThrows(JsonParsingException.class, () -> mapper.readValue("name: [unclosed", Item.class));
    }

    @Test
    void xmlReadsValues() {
        XmlMapper mapper = XmlMapper.of();
        Item item = mapper.readValue(new ByteArrayInputStream(
                "<item><name>c</name><sizes>4</sizes><extra/></item>".getBytes(StandardCharsets.UTF_8)), Item.class);
        assertEquals("c", item.name);
        assertEquals(List.of(4), item.sizes);
        assertThrows(XmlDeserializationException.class, () -> mapper.readValue(
                new ByteArrayInputStream("<item>".getBytes(StandardCharsets.UTF_8)), Item.class));
    }
}
