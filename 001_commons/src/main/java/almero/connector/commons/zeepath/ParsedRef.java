/*
 * Holds one of three parse outcomes, told apart only by which field is null: a non-null exception
 * means invalid, a non-null ref means supported, and both null means ignored. The path is kept
 * only for toString.
 */
package almero.connector.commons.zeepath;

import almero.connector.source.ZeePath;

/**
 * The outcome of parsing a {@link ZeePath}: a supported reference, an ignored path or an invalid one.
 *
 * @param <T> the typed reference
 */
final class ParsedRef<T> {
    private final ZeePath path;
    private final T ref;
    private final InvalidZeePathException exception;

    private ParsedRef(ZeePath path, T ref, InvalidZeePathException exception) {
        this.path = path;
        this.ref = ref;
        this.exception = exception;
    }

    static <T> ParsedRef<T> supported(ZeePath path, T ref) {
        return new ParsedRef<>(path, ref, null);
    }

    static <T> ParsedRef<T> ignored(ZeePath path) {
        return new ParsedRef<>(path, null, null);
    }

    static <T> ParsedRef<T> invalid(ZeePath path, InvalidZeePathException exception) {
        return new ParsedRef<>(path, null, exception);
    }

    /**
     * Because only the nulls decide, supported(path, null) also reads as ignored.
     */
    boolean isIgnored() {
        return ref == null && exception == null;
    }

    boolean isInvalid() {
        return exception != null;
    }

    /**
     * Null unless the path was supported with a non-null reference.
     */
    T get() {
        return ref;
    }

    InvalidZeePathException getException() {
        return exception;
    }

    @Override
    public String toString() {
        return String.valueOf(path);
    }
}
