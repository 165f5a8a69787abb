package almero.connector.dataiku.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * {@code Schema} contains information about the schema of a dataset
 */
@ImmutablePojo
@JsonSerialize(as = ImmutableSchema.class)
@JsonDeserialize(as = ImmutableSchema.class)
public interface Schema {
    /**
     * @return List of fields of the dataset
     */
    @JsonProperty("columns") List<Field> getFields();
}
