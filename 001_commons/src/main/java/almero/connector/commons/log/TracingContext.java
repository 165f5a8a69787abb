/*
 * Keeps an ordered map of named fields and renders it as space-separated key=value text, which
 * SimpleLogger appends after the event name. Each factory fixes the action and puts action before
 * connection_code; extractItem then adds a path field after them.
 */
package almero.connector.commons.log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import almero.connector.source.ZeePath;

/**
 * What a connector is doing: its fields go into every log line written with it.
 */
public final class TracingContext {
    /**
     * Insertion order is kept, so the text reads action, connection_code, then path.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private TracingContext(String action, String connectionCode) {
        fields.put("action", action);
        fields.put("connection_code", connectionCode);
    }

    public static TracingContext newConnector(String name) {
        return new TracingContext("new_connector", name);
    }

    public static TracingContext inventory(String connectionCode) {
        return new TracingContext("inventory", connectionCode);
    }

    public static TracingContext extractItem(String connectionCode, ZeePath path) {
        TracingContext ctx = new TracingContext("extract_item", connectionCode);
        ctx.fields.put("path", path);
        return ctx;
    }

    @Override
    public String toString() {
        // Example: inventory("c1") renders as "action=inventory connection_code=c1".
        return fields.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining(" "));
    }
}
