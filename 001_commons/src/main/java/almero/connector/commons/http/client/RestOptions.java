package almero.connector.commons.http.client;

/** Options for REST API requests */
public enum RestOptions {
    NO_BODY_LOG,

    NO_AUTH,

    FORM_ENCODED,

    DOWNLOAD_FILE
}
