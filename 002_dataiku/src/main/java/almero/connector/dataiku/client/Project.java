package almero.connector.dataiku.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * {@code Project} contains information about the project.
 */
@ImmutablePojo
@JsonSerialize(as = ImmutableProject.class)
@JsonDeserialize(as = ImmutableProject.class)
public interface Project {

    /**
     *
     * @return The project's project key.
     */
    String getProjectKey();

    /**
     *
     * @return The project's owner login
     */
    String getOwnerLogin();

    /**
     *
     * @return The project's type.
     */
    String getProjectType();

    /**
     *
     * @return The project's app type.
     */
    String getProjectAppType();

    /**
     *
     * @return The project's permissions version.
     */
    String getPermissionsVersion();

    /**
     *
     * @return The value of the tutorial project.
     */
    String getTutorialProject();
}
