package almero.connector.commons.xml;

public class XmlDeserializationException extends RuntimeException {
    
    /**
     * @param message String
     */
    public XmlDeserializationException(String message) {
        super(message);
    }

    /**
     * @param message String
     * @param cause Throwable
     */
    public XmlDeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
