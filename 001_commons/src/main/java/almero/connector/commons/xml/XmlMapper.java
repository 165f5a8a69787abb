/*
 * Holds one shared, preconfigured Jackson XML mapper in an enum singleton and reads XML from a
 * stream or file into a given class, wrapping every failure in the unchecked
 * XmlDeserializationException with its cause kept.
 */
package almero.connector.commons.xml;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.InputStream;
import java.nio.file.Path;

public enum XmlMapper {
    instance;

    public static XmlMapper of() {
        return instance;
    }

    /**
     * Lenient setup: unknown elements are ignored, empty strings and arrays become null, one
     * element fills a collection-typed field, unknown enum names fall back to the enum's marked
     * default, and dates are written as text.
     */
    private final ObjectMapper mapper = new com.fasterxml.jackson.dataformat.xml.XmlMapper()
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT)
        .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
        .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
        .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);

    /**
     * @return ObjectMapper
     */
    public ObjectMapper getMapper(){
        // The mapper is shared, so configuring it here changes it for every caller.
        return mapper;
    }

    /**
     * @param inputStream InputStream
     * @param klass Class
     * @return T
     * @param <T> T
     */
    public <T> T readValue(InputStream inputStream, Class<T> klass) {
        try {
            return mapper.readValue(inputStream,mapper.constructType(klass));
        } catch (Exception e) {
            throw new XmlDeserializationException(String.format("Failed reading inputStream : %s",e.getMessage()), e);
        }
    }
    
    /**
     * @param path Path
     * @param klass Class<T>
     * @return T
     * @param <T> T
     */
    public <T> T readValue(Path path, Class<T> klass) {
        try {
            return mapper.readValue(path.toFile(),mapper.constructType(klass));
        } catch (Exception e) {
            // The message names the path to show which file failed.
            throw new XmlDeserializationException(String.format("Failed reading file '%s': %s", path, e.getMessage()), e);
        }
    }
}
