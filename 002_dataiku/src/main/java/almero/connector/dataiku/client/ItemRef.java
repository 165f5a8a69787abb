/*
 * Identifies a dataset by its project key and dataset name, and converts it to and from a
 * two-segment ZeePath and on to a SourcePath. Instances come from the nested Builder or from of(),
 * and the constructor rejects missing fields. equals and hashCode both use the two fields, so
 * equal references hash alike.
 */
package almero.connector.dataiku.client;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

/**
 * Reference to a Dataiku Dataset item
 */
public class ItemRef {

    @NotNull private final String projectKey;
    @NotNull private final String datasetName;

    /**
     * Throws NullPointerException when either builder field was never set, so build() fails at
     * once rather than yielding a half-filled reference.
     */
    public ItemRef(Builder builder) {
        this.projectKey = Objects.requireNonNull(builder.projectKey);
        this.datasetName = Objects.requireNonNull(builder.datasetName);
    }

    /**
     * Utility method to instantiate a {@link ItemRef} from a {@link ZeePath}.
     */
    public static ItemRef of(ZeePath zeepath) {
        List<String> elements = ZeePaths.segments(zeepath);
        // A path such as [proj] or [proj, ds, extra] is rejected; for [proj, ds], segment 0
        // becomes the project key and segment 1 the dataset name.
        if (elements.size() != 2) {
            throw new InvalidZeePathException("dataiku_zeepath_malformed");
        }
        return builder().projectKey(elements.get(0))
            .datasetName(elements.get(1))
            .build();
    }

    /**
     * Get project key.
     * @return project key.
     */
    @NotNull
    public String getProjectKey() {
        return projectKey;
    }

    /**
     * Get dataset name.
     * @return dataset name.
     */
    @NotNull
    public String getDatasetName() {
        return datasetName;
    }

    /**
     * Build a new {@link ZeePath} for the current dataset.
     * @return ZeePath instance
     */
    @NotNull
    public ZeePath toZeePath() {
        // Segments are written in the same order that of() reads them.
        return ZeePaths.zeePath(Arrays.asList(projectKey, datasetName));
    }

    /**
     * Build a source path for the current item.
     * @return the source path.
     */
    @NotNull
    public SourcePath toSourcePath() {
        return SourcePath.apply(this.toZeePath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectKey, datasetName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass is never equal to a plain ItemRef.
        if (o == null || getClass() != o.getClass()) return false;
        ItemRef dataset = (ItemRef) o;
        return Objects.equals(projectKey, dataset.getProjectKey()) && Objects.equals(datasetName, dataset.getDatasetName());
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters accept null without complaint; a null is rejected only when build() calls the
     * constructor.
     */
    public static class Builder {
        private String projectKey;
        private String datasetName;

        public Builder projectKey(String value) {
            this.projectKey = value;
            return this;
        }

        public Builder datasetName(String value) {
            this.datasetName = value;
            return this;
        }

        public ItemRef build() {
            return new ItemRef(this);
        }
    }
}
