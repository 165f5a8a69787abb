/*
 * Records the last change to a dataset: who made it and when. Jackson reads and writes it through
 * ImmutableVersionTag.
 */
package almero.connector.dataiku.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * {@code VersionTag} contains information due to the last modification of the dataset.
 */
@ImmutablePojo
@JsonSerialize(as = ImmutableVersionTag.class)
@JsonDeserialize(as = ImmutableVersionTag.class)
public interface VersionTag {
    LastModifiedBy getLastModifiedBy();
    long getLastModifiedOn();
}
