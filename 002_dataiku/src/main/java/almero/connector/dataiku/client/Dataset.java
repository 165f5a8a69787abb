/*
 * Jackson binds dataset JSON through the generated ImmutableDataset. The version tag is the one
 * accessor marked nullable, which is why the connector checks it before reading modification data.
 */
package almero.connector.dataiku.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonSerialize(as = ImmutableDataset.class)
@JsonDeserialize(as = ImmutableDataset.class)
@ImmutablePojo
public interface Dataset {
  String getType();
  String getName();
  String getProjectKey();
  String getFormatType();
  List<String> getTags();
  Schema getSchema();

  @Nullable
  VersionTag getVersionTag();
}
