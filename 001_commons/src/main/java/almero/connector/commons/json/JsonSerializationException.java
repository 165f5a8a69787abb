package almero.connector.commons.json;

/**
 * Runtime exception thrown when an error occurs during JSON serialization.
 */
public class JsonSerializationException extends RuntimeException {

  /**
   * @param message explanation of the error
   * @param cause underlying error
   */
  public JsonSerializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
