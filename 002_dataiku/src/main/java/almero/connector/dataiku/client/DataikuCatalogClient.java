/*
 * Thin typed wrapper around RestClient for three read-only Dataiku endpoints under /public/api/:
 * the project list, a project's dataset list, and one dataset's metadata. Each call logs its
 * result at debug level. A RestException is logged and turned into an empty list or null, so
 * callers must handle absence. Other exceptions propagate.
 */
package almero.connector.dataiku.client;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestException;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;

public class DataikuCatalogClient implements Closeable {
  private final RestClient client;
  private static final String API_PREFIX = "/public/api/";
  private static final String API_PROJECTS = API_PREFIX + "projects/";
  private static final String API_DATASETS = API_PREFIX + "projects/%s/datasets/";
  /**
   * The path is filled by String.format, so project SALES and dataset orders give
   * /public/api/projects/SALES/datasets/orders/.
   */
  private static final String API_DATASET_METADATA = API_PREFIX + "projects/%s/datasets/%s/";
  private static final SimpleLogger log = SimpleLogger.of(DataikuCatalogClient.class);

  public DataikuCatalogClient(RestClient client) {
    this.client = client;
  }

  public List<Project> getProjectList(TracingContext ctx) {
    try {
      List<Project> projects = client.get(ctx, API_PROJECTS, new TypeReference<List<Project>>() {});
      log.entry("dataiku_projects").with("projects", projects).context(ctx).debug();
      return projects;
    } catch (RestException e) {
      log.entry("dataiku_get_project_list_failed").context(ctx).error(e);
      return Collections.emptyList();
    }
  }

  public List<Dataset> getDatasetList(TracingContext ctx, String projectKey) {
    try {
      // The project key is placed into the path as given.
      List<Dataset> datasets = client.get(ctx, String.format(API_DATASETS, projectKey), new TypeReference<List<Dataset>>() {});
      log.entry("dataiku_datasets").with("project", projectKey).with("datasets", datasets).context(ctx).debug();
      return datasets;
    } catch (RestException e) {
      log.entry("dataiku_get_dataset_list_failed").context(ctx).error(e);
      return Collections.emptyList();
    }
  }

  @Override
  public void close() throws IOException {
    // Closing this client also closes the shared RestClient, so no call may follow it.
    client.close();
  }

  public Dataset getDataset(TracingContext ctx, ItemRef ref) {
    try {
      Dataset dataset = client.get(
          ctx,
          String.format(API_DATASET_METADATA, ref.getProjectKey(), ref.getDatasetName()),
          new TypeReference<Dataset>() {});
      log.entry("dataiku_dataset").with("dataset", dataset).context(ctx).debug();
      return dataset;
    } catch (RestException e) {
      log.entry("dataiku_get_dataset_failed").context(ctx).error(e);
    }
    // Reached only after a RestException; DataikuConnector treats null as a dataset that could not
    // be read.
    return null;
  }
}
