/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.jdk;

/** The data types that the host knows for fields. */
public enum JDataType {
  Unknown, Boolean, Integer, Byte, Double, String, Date, Timestamp, Binary, Struct
}
