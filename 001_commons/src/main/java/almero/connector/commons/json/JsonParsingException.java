package almero.connector.commons.json;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime exception thrown when a content can't be parsed.
 */
public class JsonParsingException extends RuntimeException {
    @Nullable
    private final String body;

    public JsonParsingException(String message) {
        this(message, null, null);
    }

    public JsonParsingException(String message, Throwable cause) {
        this(message, cause, null);
    }

    /**
     * @param message explanation of the error
     * @param cause underlying error
     * @param body the content that could not be parsed
     */
    public JsonParsingException(String message, Throwable cause, @Nullable String body) {
        super(message, cause);
        this.body = body;
    }

    /**
     * @return the content that could not be parsed, when known
     */
    @Nullable
    public String getBody() {
        return body;
    }
}
