/*
 * Tests the pipeline that ZeePathProcessor builds: parse a path into segments, filter them,
 * process them, and fall back to a default result. The shared processor joins segments with +,
 * drops paths whose first segment starts with an underscore, and throws for any path containing a
 * fail segment. Each case therefore shows which step led to the default.
 */
package almero.connector.commons.zeepath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import almero.connector.commons.log.TracingContext;
import almero.connector.source.ZeePath;

class ZeePathProcessorTest {
    static final TracingContext ctx = TracingContext.extractItem("test", ZeePath.apply("/a"));

    /**
     * A null onError keeps the builder's default handling, which the first test shows turns a
     * processor failure into the default result.
     */
    static ZeePathProcessor<List<String>, String> processor(ZeePathProcessor.OnError onError) {
        return ZeePathProcessor.builder("test")
                .parser(ZeePaths::segments)
                .filter(segments -> !segments.get(0).startsWith("_"))
                .processor(segments -> {
                    if (segments.contains("fail")) throw new IllegalStateException("failed");
                    return String.join("+", segments);
                })
                .defaultResult(() -> "default")
                .onError(onError)
                .build();
    }

    @Test
    void processesParsedAndFilteredPaths() {
        ZeePathProcessor<List<String>, String> processor = processor(null);
        assertEquals("a+b", processor.process(ctx, ZeePath.apply("/a/b")));
        assertEquals("default", processor.process(ctx, ZeePath.apply("/_hidden/b")));
        // Paths with no leading slash or with an empty segment cannot be parsed, so they give the
        // default.
        assertEquals("default", processor.process(ctx, ZeePath.apply("a/b")));
        assertEquals("default", processor.process(ctx, ZeePath.apply("/a//b")));
        // The processor throws here, and without RETHROW that failure becomes the default.
        assertEquals("default", processor.process(ctx, ZeePath.apply("/a/fail")));
        assertEquals("/x/y", ZeePaths.zeePath(List.of("x", "y")).toString());
        // The root path has no segments.
        assertEquals(List.of(), ZeePaths.segments(ZeePath.apply("/")));
    }

    @Test
    void failingProcessorIsRethrownOnRequest() {
        ZeePathProcessor<List<String>, String> processor = processor(ZeePathProcessor.OnError.RETHROW);
        assertThrows(IllegalStateException.class, () -> processor.process(ctx, ZeePath.apply("/a/fail")));
        // RETHROW affects only processor failures; a path that fails parsing still yields the
        // default.
        assertEquals("default", processor.process(ctx, ZeePath.apply("no-slash")));
    }
}
