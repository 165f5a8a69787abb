/*
 * Maps Dataiku's native type names onto the framework's data types, ignoring case. Null,
 * "undefined", "null" and any unlisted name all become Unknown.
 */
package almero.connector.dataiku.client;

import java.util.Locale;

import almero.connector.jdk.JDataType;

public final class FieldType {

  public static JDataType nativeToDataType(String type) {
    if (type == null) {
      return JDataType.Unknown;
    } else {
      // Lower-casing with Locale.US keeps the match independent of the default locale; for example
      // "BigInt" becomes "bigint" and maps to Integer.
      switch (type.toLowerCase(Locale.US)) {
        case "boolean":
          return JDataType.Boolean;
        case "int":
        case "bigint":
        case "smallint":
          return JDataType.Integer;
        case "tinyint":
        case "byte":
          return JDataType.Byte;
        case "float":
        case "decimal":
        case "double":
          return JDataType.Double;
        case "string":
        case "char":
          return JDataType.String;
        case "date":
          return JDataType.Date;
        case "timestamp":
          return JDataType.Timestamp;
        // Plain objects count as Binary, while map, array and geo types count as Struct.
        case "object":
          return JDataType.Binary;
        case "map":
        case "array":
        case "geopoint":
        case "geometry":
          return JDataType.Struct;
        case "undefined":
        case "null":
        default:
          return JDataType.Unknown;
      }
    }
  }
}
