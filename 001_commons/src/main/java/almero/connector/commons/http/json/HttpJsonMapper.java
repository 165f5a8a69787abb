/*
 * Single shared bridge between Apache HttpCore entities and the shared JsonMapper, which turns
 * objects into JSON request bodies and reads JSON response bodies into a given JavaType. Callers
 * get the one instance through of() and build target types with constructType, then pass that type
 * to readEntity. A body that fails to parse and a response that is not JSON both end in a
 * JsonParsingException.
 */
package almero.connector.commons.http.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.util.Objects;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;

import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.json.JsonParsingException;
import almero.connector.commons.log.SimpleLogger;

public enum HttpJsonMapper {
    instance;

    public static HttpJsonMapper of() {
        return instance;
    }

    private static final SimpleLogger log = SimpleLogger.of(HttpJsonMapper.class);
    private final JsonMapper mapper = JsonMapper.of();

    public <T> JavaType constructType(Class<T> klass) {
        return mapper.constructType(klass);
    }

    public <T> JavaType constructType(TypeReference<T> klass) {
        return mapper.constructType(klass);
    }

    /**
     * The content is serialized to bytes in full, and the entity is labelled application/json.
     */
    public <T> HttpEntity writeAsEntity(T content) {
        return new ByteArrayEntity(mapper.writeAsBytes(content), ContentType.APPLICATION_JSON);
    }

    public <T> String prettyPrint(T o) {
        return mapper.prettyPrint(o);
    }

    /**
     * Returns null for a missing entity. Only the MIME type is compared, so a header such as
     * application/json; charset=UTF-8 is accepted, while any other type, including a missing
     * header, ends in the exception at the bottom.
     */
    public <T> T readEntity(HttpEntity entity, JavaType type) throws IOException, ParseException {
        if (entity == null) return null;
        ContentType contentType = contentType(entity);
        if (Objects.equals(contentType.getMimeType(), ContentType.APPLICATION_JSON.getMimeType())) {
            String body = EntityUtils.toString(entity);
            try {
                return mapper.getMapper().readValue(body, type);
            } catch (JsonProcessingException e) {
                // The raw body is kept both in the message and in the exception, so a malformed
                // response can still be inspected after its stream has been consumed.
                throw new JsonParsingException(
                        String.format("Failed parsing response to '%s':%n    %s%nBody content%n      %s", type.getTypeName(),
                                e.getMessage(), body),
                        e,
                        body
                );
            }
        }
        throw new JsonParsingException(
                String.format("Content of type '%s' found, while expecting '%s'",
                        contentType.getMimeType(), ContentType.APPLICATION_JSON.getMimeType()));
    }

    private ContentType contentType(HttpEntity entity) {
        final String contentType = entity.getContentType();
        // A missing Content-Type header falls back to plain text, which readEntity then rejects as
        // not JSON.
        return contentType != null ? ContentType.parse(contentType) : ContentType.DEFAULT_TEXT;
    }

}
