package almero.connector.commons.util;

/**
 * String utilities.
 */
public final class StringUtil {
    private StringUtil() { }

    /**
     * Prefixes each line of a text by {@code n} spaces.
     *
     * @param text the text
     * @param n the number of spaces
     * @return the indented text
     */
    public static String indent(String text, int n) {
        if (n <= 0 || text == null) {
            return text;
        }
        String spaces = " ".repeat(n);
        return spaces + text.replace("\n", "\n" + spaces);
    }
}
