/*
 * Mirrors the JSON helper but builds its single shared ObjectMapper on a YAMLFactory, so the same
 * calls produce and parse YAML text. Each source kind has Class and TypeReference overloads that
 * only build a JavaType and forward to the JavaType overload. That overload is the one place that
 * calls Jackson and converts its checked exceptions into JsonParsingException. Write failures
 * become JsonSerializationException, so callers of both helpers catch the same unchecked exception
 * types. Settings are applied once in the constructor and shared by every caller of the singleton.
 */
package almero.connector.commons.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;

import almero.connector.commons.util.StringUtil;

/**
 * Singleton class to help with the Yaml serialisation and deserialisation
 */
public enum YamlMapper {
  /**
   * The only enum constant, created once when the class initializes; every caller works through
   * it.
   */
  instance;

  /**
   * The YAMLFactory decides the text format: reads parse YAML and writes emit YAML, while the
   * databind settings below match the JSON helper.
   */
  private final ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
  /**
   * Static, so it is initialized after the enum constant; the constructor therefore cannot use it.
   * It is applied per call in prettyPrint.
   */
  private static final PrettyPrinter prettyPrinter =
      new DefaultPrettyPrinter().withArrayIndenter(DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);

  /**
   * Returns the same instance on every call, just like YamlMapper.instance.
   */
  public static YamlMapper of() {
    return instance;
  }

  YamlMapper() {
    // Registers the Optional and java.time support so those types round-trip through YAML the same
    // way they do through JSON.
    mapper.registerModule(new Jdk8Module());
    mapper.registerModule(new JavaTimeModule());
    // java.time values are written as ISO-8601 strings rather than numeric timestamps.
    mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    // Keys in the YAML document with no matching property are skipped, so extra entries do not
    // fail a read.
    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    // An unknown enum name maps to the constant annotated @JsonEnumDefaultValue, if the enum
    // declares one.
    mapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);
    // A scalar where a list is expected becomes a one-element list, so "tags: a" read into a
    // List<String> tags gives [a].
    mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
  }

  /**
   * Returns the shared mapper itself; configuring it changes the behaviour of every method here
   * for all callers.
   */
  public ObjectMapper getMapper() {
    return mapper;
  }

  public <T> JavaType constructType(final Class<T> klass) {
    return mapper.constructType(klass);
  }

  /**
   * Use the TypeReference form for generic targets such as Map<String, List<Foo>>, whose arguments
   * a Class cannot carry.
   */
  public <T> JavaType constructType(final TypeReference<T> klass) {
    return mapper.getTypeFactory().constructType(klass);
  }

  /**
   * On failure the message holds the value's class name and toString text, and the Jackson error
   * is kept as the cause.
   */
  public <T> byte[] writeAsBytes(final T o) {
    try {
      return mapper.writeValueAsBytes(o);
    } catch (JsonProcessingException e) {
      throw new JsonSerializationException(
          String.format("Fails to jsonify '%s' '%s'", o.getClass().getName(), o), e);
    }
  }

  /**
   * Creates a writer with the multiline array printer for this call, renders the value, then
   * passes the text and indent count to StringUtil.indent.
   */
  public <T> String prettyPrint(final T o, final int indent) {
    try {
      return StringUtil.indent(mapper.writer(prettyPrinter).writeValueAsString(o), indent);
    } catch (JsonProcessingException e) {
      throw new JsonSerializationException(
          String.format("Fails to jsonify '%s' '%s'", o.getClass().getName(), o), e);
    }
  }

  public <T> T readUrl(final URL url, Class<T> klass) {
    return readUrl(url, mapper.constructType(klass));
  }

  public <T> T readUrl(final URL url, TypeReference<T> typeReference) {
    return readUrl(url, mapper.constructType(typeReference));
  }

  /**
   * The parse branch must come before the IOException branch because JsonProcessingException is
   * its subclass. Parse failures name the URL and target type, while fetch failures name only the
   * URL.
   */
  public <T> T readUrl(final URL url, JavaType type) {
    try {
      return mapper.readValue(url, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing url '%s' to '%s': %s", url,
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading url '%s': %s", url, e.getMessage()), e);
    }
  }

  public <T> T readValue(final String json, final Class<T> klass) {
    return readValue(json, mapper.constructType(klass));
  }

  public <T> T readValue(final String json, final TypeReference<T> typeReference) {
    return readValue(json, mapper.constructType(typeReference));
  }

  /**
   * Takes YAML text despite the parameter name. Only parse errors can occur, and the message
   * embeds the full input.
   */
  public <T> T readValue(final String json, final JavaType type) {
    try {
      return mapper.readValue(json, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing string '%s' to '%s': %s", json,
          type.getTypeName(), e.getMessage()), e);
    }
  }

  public <T> T readFromFile(Path path, Class<T> klass) {
    return readFromFile(path, mapper.constructType(klass));
  }

  public <T> T readFromFile(Path path, TypeReference<T> typeReference) {
    return readFromFile(path, mapper.constructType(typeReference));
  }

  /**
   * Converts to File first, which throws UnsupportedOperationException for paths outside the
   * default file system.
   */
  public <T> T readFromFile(Path path, JavaType type) {
    return readFromFile(path.toFile(), type);
  }

  public <T> T readFromFile(File file, Class<T> klass) {
    return readFromFile(file, mapper.constructType(klass));
  }

  public <T> T readFromFile(File file, TypeReference<T> typeReference) {
    return readFromFile(file, mapper.constructType(typeReference));
  }

  /**
   * Malformed YAML reports the file and target type; failures to open or read it, such as a
   * missing file, report only the file.
   */
  public <T> T readFromFile(final File file, final JavaType type) {
    try {
      return mapper.readValue(file, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing file '%s' to '%s': %s", file,
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading file '%s': %s", file, e.getMessage()), e);
    }
  }

  public <T> T readFromInputStream(InputStream is, Class<T> klass) {
    return readFromInputStream(is, mapper.constructType(klass));
  }

  public <T> T readFromInputStream(InputStream is, TypeReference<T> typeReference) {
    return readFromInputStream(is, mapper.constructType(typeReference));
  }

  /**
   * No source appears in these messages because an InputStream has no name to report.
   */
  public <T> T readFromInputStream(final InputStream is, final JavaType type) {
    try {
      return mapper.readValue(is, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing input stream to '%s': %s",
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading input stream : %s", e.getMessage()), e);
    }
  }

  public <T> T readFromBytes(final byte[] src, Class<T> klass) {
    return readFromBytes(src, mapper.constructType(klass));
  }

  public <T> T readFromBytes(final byte[] src, TypeReference<T> typeReference) {
    return readFromBytes(src, mapper.constructType(typeReference));
  }

  /**
   * Parses from an in-memory byte array with the same two-branch exception mapping as the other
   * sources.
   */
  public <T> T readFromBytes(final byte[] src, final JavaType type) {
    try {
      return mapper.readValue(src, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing byte array to '%s': %s",
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading byte array : %s", e.getMessage()), e);
    }
  }

  public <T> T readFromReader(Reader reader, Class<T> klass) {
    return readFromReader(reader, mapper.constructType(klass));
  }

  public <T> T readFromReader(Reader reader, TypeReference<T> typeReference) {
    return readFromReader(reader, mapper.constructType(typeReference));
  }

  /**
   * Same mapping for a Reader source; the messages identify it only as a reader.
   */
  public <T> T readFromReader(final Reader reader, final JavaType type) {
    try {
      return mapper.readValue(reader, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing reader to '%s': %s",
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading reader : %s", e.getMessage()), e);
    }
  }

  public <T> T readFromDataInput(DataInput src, Class<T> klass) {
    return readFromDataInput(src, mapper.constructType(klass));
  }

  public <T> T readFromDataInput(DataInput src, TypeReference<T> typeReference) {
    return readFromDataInput(src, mapper.constructType(typeReference));
  }

  /**
   * Reads from a DataInput with the same settings and the same exception mapping as the other
   * JavaType overloads.
   */
  public <T> T readFromDataInput(final DataInput src, final JavaType type) {
    try {
      return mapper.readValue(src, type);
    } catch (JsonProcessingException e) {
      throw new JsonParsingException(String.format("Failed parsing data input to '%s': %s",
          type.getTypeName(), e.getMessage()), e);
    } catch (IOException e) {
      throw new JsonParsingException(
          String.format("Failed reading data input : %s", e.getMessage()), e);
    }
  }
}
