/*
 * A schema column as name plus Dataiku's native type string, which FieldType later maps.
 */
package almero.connector.dataiku.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonSerialize(as = ImmutableField.class)
@JsonDeserialize(as = ImmutableField.class)
@ImmutablePojo
public interface Field {
  String getName();
  String getType();
}
