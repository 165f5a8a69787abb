package almero.connector.commons.log;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import almero.connector.commons.util.Pair;

/**
 * A logger over SLF4J that writes one line an event: the event, its tracing context, its key=value
 * fields, the elapsed time and a body.
 *
 * <pre>{@code log.entry("call_success").context(ctx).with("status", 200).startTime(start).info();}</pre>
 */
public final class SimpleLogger {
    private final Logger logger;

    private SimpleLogger(Logger logger) {
        this.logger = logger;
    }

    public static SimpleLogger of(Class<?> klass) {
        return new SimpleLogger(LoggerFactory.getLogger(klass));
    }

    public Entry entry(String event) {
        return new Entry(event);
    }

    /** One log line being built. */
    public final class Entry {
        private final String event;
        private final List<Pair<String, Supplier<?>>> fields = new ArrayList<>();
        private TracingContext context;
        private Supplier<Duration> elapsed;
        private Supplier<String> body;

        private Entry(String event) {
            this.event = event;
        }

        public Entry context(TracingContext context) {
            this.context = context;
            return this;
        }

        public Entry with(String key, Object value) {
            fields.add(Pair.of(key, () -> value));
            return this;
        }

        /** Adds a field whose value is computed only when the level is enabled. */
        public Entry with(String key, Supplier<?> value) {
            fields.add(Pair.of(key, value));
            return this;
        }

        /** Logs the time elapsed since {@code start}. */
        public Entry startTime(Instant start) {
            elapsed = () -> Duration.between(start, Instant.now());
            return this;
        }

        /** Logs the time elapsed since {@code startNanos}, a {@link System#nanoTime()}. */
        public Entry startTimeNanos(long startNanos) {
            elapsed = () -> Duration.ofNanos(System.nanoTime() - startNanos);
            return this;
        }

        public Entry body(String body) {
            this.body = () -> body;
            return this;
        }

        public Entry body(Supplier<String> body) {
            this.body = body;
            return this;
        }

        public void trace() {
            log(Level.TRACE, null);
        }

        public void debug() {
            log(Level.DEBUG, null);
        }

        public void debug(Throwable throwable) {
            log(Level.DEBUG, throwable);
        }

        public void info() {
            log(Level.INFO, null);
        }

        public void warn() {
            log(Level.WARN, null);
        }

        public void error() {
            log(Level.ERROR, null);
        }

        public void error(Throwable throwable) {
            log(Level.ERROR, throwable);
        }

        /** Logs at error level and returns the exception that {@code factory} makes of the event and its fields. */
        public <E extends Throwable> E error(Function<String, E> factory) {
            return error(null, (message, cause) -> factory.apply(message));
        }

        /** Logs at error level and returns the exception that {@code factory} makes of the event, its fields and the cause. */
        public <E extends Throwable> E error(Throwable cause, BiFunction<String, Throwable, E> factory) {
            // The fields are read once, for both the log line and the exception
            String message = message();
            if (logger.isEnabledForLevel(Level.ERROR)) {
                write(Level.ERROR, cause, message);
            }
            return factory.apply(message, cause);
        }

        private String message() {
            StringBuilder line = new StringBuilder(event);
            if (context != null) {
                line.append(' ').append(context);
            }
            for (Pair<String, Supplier<?>> field : fields) {
                line.append(' ').append(field.getKey()).append('=').append(field.getValue().get());
            }
            return line.toString();
        }

        private void log(Level level, Throwable throwable) {
            if (logger.isEnabledForLevel(level)) {
                write(level, throwable, message());
            }
        }

        private void write(Level level, Throwable throwable, String message) {
            StringBuilder line = new StringBuilder(message);
            if (elapsed != null) {
                line.append(" elapsed=").append(Durations.toString(elapsed.get()));
            }
            if (body != null) {
                line.append(" body=").append(body.get());
            }
            logger.atLevel(level).setCause(throwable).log(line.toString());
        }
    }
}
