package almero.connector.commons.zeepath;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.ObjectUtil;
import almero.connector.source.ZeePath;

/**
 * This type encapsulates the logic of {@link ZeePath} parsing as method invocation, as well as logging, when needed, utils.
 * <p>You should prefer using this class instead of your own logic handling ZeePath parsing and processing in your {@code process()} method.<br />
 * By reusing this class, you will ensure the traceability of each ZeePath processing.
 *
 * <p>A {@code ZeePathProcessor} is immutable and allows for:</p>
 * <ul>
 *     <li><b>Parsing Errors Handling:</b> The {@code ZeePathProcessor} will handle invalid ZeePath, log them as errors and return the default value</li>
 *     <li><b>Filtering Path:</b> If you don't want to process a parsed {@code ZeePath}, return false in the predicate, and this method will return the default value</li>
 *     <li><b>Default Value:</b> Set a default value to returns when path is invalid, or when you ignore path by filtering them</li>
 *     <li><b>Exception Handling:</b> You can either re-throw all exceptions thrown by the processor function or returns the default value. In both cases the action is logged as a failure</li>
 * </ul>
 * <p>In your {@code process(Context, ZeePath)} you must call {@link #process(TracingContext, ZeePath)}, and return it's result.</p>
 *
 * <p>Usage example:<br /></p>
 * <pre>{@code
 *  ZeePathProcessor.builder("upload_file")
 *      .parser(ZzFilePath::parse)
 *      .filter(f -> !f.getFolder().startsWith("_"))
 *      .processor(f -> internalClient.uploadFile(f.getFolder(), ""))
 *      .defaultResult(InternalFileInfo::empty)
 *      .build()
 * }</pre>
 *
 * @param <T> The typed path
 * @param <R> The result type
 */
public class ZeePathProcessor<T, R> {
    private static final SimpleLogger log = SimpleLogger.of(ZeePathProcessor.class);
    @NotNull
    private final String action;
    @NotNull
    private final PathParserWithContext<T> parser;
    @NotNull
    private final Predicate<? super T> filter;
    @NotNull
    private final BiFunction<TracingContext, ? super T, R> processor;
    @NotNull
    private final Supplier<? extends R> defaultResult;
    @NotNull
    private final OnError onError;

    private ZeePathProcessor(Builder3<T, R> builder) {
        this.action = Objects.requireNonNull(builder.action);
        this.parser = Objects.requireNonNull(builder.parser);
        this.filter = Objects.requireNonNull(builder.filter);
        this.processor = Objects.requireNonNull(builder.processor);
        this.defaultResult = Objects.requireNonNull(builder.defaultResult);
        this.onError = ObjectUtil.defaultTo(builder.onError, OnError.RETURN_DEFAULT);
    }

    /**
     * Initializes a {@code ZeePath} processor builder
     *
     * @param action The name of the action being processed, used as prefix of the log entries.
     * @return The builder's first state, a {@link Builder}
     */
    public static Builder builder(@NotNull String action) {
        return new Builder(action);
    }

    /**
     * Parses the path and checks if the path is supported or not
     * Split from the {@code process} method to be easily tested
     *
     * @param ctx The tracing context
     * @param path The path to parse
     * @return A {@code ParsedRef} wrapping the parsing result
     */
    private ParsedRef<T> parse(TracingContext ctx, ZeePath path) {
        try {
            T itemRef = parser.parse(ctx, path);
            if (filter.test(itemRef)) {
                return ParsedRef.supported(path, itemRef);
            } else {
                // Filtered out, the path is ignored
                return ParsedRef.ignored(path);
            }
        } catch (InvalidZeePathException e) {
            // Invalid path, reported later by the caller
            return ParsedRef.invalid(path, e);
        }
    }

    /**
     * Processes the ZeePath, by parsing it to a typed ZeePath, and filtering out the paths not to process
     *
     * <p>Usage:<br />
     * In your {@code Connector#process(Context, ZeePath)} method, invoke this method and return it's result.
     *
     * <pre>{@code
     *  ZeePathProcessor.builder("get_file")
     *      .parser(ZzFilePath::parse)
     *      .processor(p -> null)
     *      .build()
     *      .process(ctx, path);
     * }</pre>
     *
     * <p>Logging:</p>
     * <ul>
     *     <li>In case of unsupported Path, a debug log is emitted, with no start</li>
     *     <li>In case of invalid Path, [path_action]_start is logged, then [path_action]_invalid_path with ERROR level</li>
     *     <li>If the path is valid, logs are the [path_action]_start, then [path_action]_failure or [path_action]_success where:</li>
     *     <ul>
     *        <li>[path_action] is the name of the action taken</li>
     *        <li>[path_action]_start is logged with INFO level</li>
     *        <li>[path_action]_failure is logged with ERROR level, and the exception raised by the processing</li>
     *        <li>[path_action]_success is logged with INFO level</li>
     *     </ul>
     * </ul>
     *
     *
     * @param ctx  The tracing context of the {@code Connector#process(Context, ZeePath)} method
     * @param path The ZeePath to process
     * @return The result of processing, or default result, see {@link OnError}
     */
    public R process(TracingContext ctx, ZeePath path) {
        log.entry(action + "_prestart").context(ctx).debug();
        ParsedRef<T> parsedRef = parse(ctx, path);
        if (parsedRef.isIgnored()) {
            log.entry(action + "_prestart_not_report").context(ctx).debug();
            return defaultResult.get();
        } else {
            log.entry(action + "_start").context(ctx).info();
            if (parsedRef.isInvalid()) {
                log.entry(action + "_invalid_path").context(ctx).error(parsedRef.getException());
                return defaultResult.get();
            } else {
                try {
                    R result = this.processor.apply(ctx, parsedRef.get());
                    log.entry(action + "_success").context(ctx).info();
                    return result;
                } catch (Exception e) {
                    log.entry(action + "_failure").context(ctx).error(e);
                    if (onError == OnError.RETHROW)
                        throw e;
                    else
                        return defaultResult.get();
                }
            }
        }
    }

    /**
     * This builder's step is used to set the {@link ZeePath} parser
     */
    public static class Builder {
        private final String action;

        private Builder(@NotNull String action) {
            this.action = Objects.requireNonNull(action);
        }

        /**
         * Set a custom ZeePath parser, please note that you SHOULD log all errors before returning.
         *
         * @param parser The parser to use
         * @param <T> The typed ZeePath kind to use in processor and filter
         * @return The {@code ZeePath} processor builder's second step to specify the filter and processor
         */
        public <T> Builder2<T> parser(@NotNull PathParserWithContext<T> parser) {
            return new Builder2<>(this, Objects.requireNonNull(parser));
        }

        /**
         * Set a custom ZeePath parser, please note that you SHOULD log all errors before returning.
         *
         * @param parser The parser to use
         * @param <T> The typed ZeePath kind to use in processor and filter
         * @return The {@code ZeePath} processor builder's second step to specify the filter and processor
         */
        public <T> Builder2<T> parser(@NotNull PathParser<T> parser) {
            Objects.requireNonNull(parser);
            return parser((__, p) -> parser.parse(p));
        }
    }

    /**
     * This builder's step is used to set the {@link ZeePath} filter
     *
     * @param <T> The typed ZeePath kind to use in processor and filter
     */
    public static class Builder2<T> {
        @NotNull
        private final String action;
        @NotNull
        private final PathParserWithContext<T> parser;
        @NotNull
        private Predicate<? super T> filter = __ -> true;

        private Builder2(Builder builder, @NotNull PathParserWithContext<T> parser) {
            this.action = builder.action;
            this.parser = parser;
        }

        /**
         * Set the filter of the parsed ZeePath
         *
         * @param filter Return true when the path must be processed, else returns false. When null, all paths are processed.
         * @return This builder step
         */
        public Builder2<T> filter(Predicate<? super T> filter) {
            this.filter = filter != null ? filter : __ -> true;
            return this;
        }

        /**
         * Set the processor function to use when you need the tracing context. Please note that you SHOULD log all errors before returning.
         *
         * @param processor The processor function to use
         * @param <R> The result type
         * @return The {@code ZeePath} processor builder's third step
         */
        public <R> Builder3<T, R> processor(@NotNull BiFunction<TracingContext, ? super T, R> processor) {
            return new Builder3<>(this, Objects.requireNonNull(processor));
        }

        /**
         * Set the processor function to use. Please note that you SHOULD log all errors before returning.
         *
         * @param processor The processor function to use
         * @param <R> The result type
         * @return The {@code ZeePath} processor builder's third step
         */
        public <R> Builder3<T, R> processor(@NotNull Function<? super T, R> processor) {
            Objects.requireNonNull(processor);
            return new Builder3<>(this, (__, ref) -> processor.apply(ref));
        }
    }

    /**
     * This builder's step is used to set the default result and the error handling
     *
     * @param <T> The typed ZeePath kind to use in processor and filter
     * @param <R> The result type
     */
    public static class Builder3<T, R> {
        @NotNull
        private final String action;
        @NotNull
        private final PathParserWithContext<T> parser;
        @Nullable
        private final Predicate<? super T> filter;
        @NotNull
        private final BiFunction<TracingContext, ? super T, R> processor;
        @NotNull
        private Supplier<? extends R> defaultResult = () -> null;
        @Nullable
        private OnError onError;

        private Builder3(Builder2<T> builder, @NotNull BiFunction<TracingContext, ? super T, R> processor) {
            this.action = builder.action;
            this.parser = builder.parser;
            this.filter = builder.filter;
            this.processor = processor;
        }

        /**
         * Set the {@link ZeePathProcessor}'s default result if path is invalid, or ignored
         *
         * @param defaultResult the supplier of the default result, when null the default result is null.
         * @return This builder step
         */
        public Builder3<T, R> defaultResult(Supplier<? extends R> defaultResult) {
            this.defaultResult = defaultResult != null ? defaultResult : () -> null;
            return this;
        }

        /**
         * Set the {@link OnError} used for processor
         *
         * @param onError Specified the action if an error is raised by the processor, defaults to {@link OnError#RETURN_DEFAULT}
         * @return This builder step
         */
        public Builder3<T, R> onError(@Nullable OnError onError) {
            this.onError = onError;
            return this;
        }

        /**
         * Build the fully qualified {@code PathProcessor}
         *
         * @return A {@code ZeePath} processor
         */
        public ZeePathProcessor<T, R> build() {
            return new ZeePathProcessor<>(this);
        }
    }

    /**
     * Defines error management possibilities for {@link ZeePathProcessor}.
     */
    public enum OnError {
        /**
         * When exception are raised by the processor function, always return the default result
         */
        RETURN_DEFAULT,
        /**
         * When exception are raised by the processor function, rethrows the exception, but log the action as a failure
         */
        RETHROW
    }
}
