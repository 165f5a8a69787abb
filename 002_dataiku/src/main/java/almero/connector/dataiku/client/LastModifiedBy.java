package almero.connector.dataiku.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * {@code LastModifiedBy} contains information about the last user who modified the dataset.
 */
@ImmutablePojo
@JsonSerialize(as = ImmutableLastModifiedBy.class)
@JsonDeserialize(as = ImmutableLastModifiedBy.class)
public interface LastModifiedBy {
    /**
     * Login of the user.
     */
    String getLogin();
}
