/*
 * Adapts a Dataiku instance to the connector framework: inventory lists every dataset of every
 * project as a source path, and extraction turns one path back into a dataset item with its fields
 * and technical metadata. All network access goes through the injected DataikuCatalogClient. That
 * client turns REST failures into empty lists or null, so a failing project or dataset is skipped
 * rather than aborting the run. Items that cannot be converted are logged and dropped, not thrown.
 */
package almero.connector.dataiku;

import java.time.Instant;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.DateUtil;
import almero.connector.commons.zeepath.ZeePathProcessor;
import almero.connector.dataiku.client.DataikuCatalogClient;
import almero.connector.dataiku.client.Dataset;
import almero.connector.dataiku.client.Field;
import almero.connector.dataiku.client.FieldType;
import almero.connector.dataiku.client.ItemRef;
import almero.connector.dataiku.client.VersionTag;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.libs.time.TimeKeeper;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class DataikuConnector extends JDatasetCollect {
  private static final SimpleLogger log = SimpleLogger.of(DataikuConnector.class);
  private final DataikuCatalogClient client;
  private final String connectionCode;

  public DataikuConnector(DataikuCatalogClient client, String connectionCode) {
    this.client = client;
    this.connectionCode = connectionCode;
  }

  @Override
  public void close() {
    // Failures while closing the client are logged and swallowed, so closing the connector never
    // throws.
    try {
      client.close();
    } catch (Exception e) {
      log.entry("dataiku_connector_close_failed")
          .with("connection_code", connectionCode)
          .error(e);
    }
  }

  @Override
  public Iterator<SourcePath> doInventory() {
    TracingContext ctx = TracingContext.inventory(connectionCode);
    log.entry("dataiku_inventory_start").context(ctx).info();
    // The pipeline is projects, then each project's datasets, then source paths. It is collected
    // into a list before returning so the item count can be logged, which means the whole catalog
    // is fetched eagerly.
    List<SourcePath> inventoryList =
        client
            .getProjectList(ctx)
            .stream()
            .flatMap(p -> client.getDatasetList(ctx, p.getProjectKey()).stream())
            .map(ds -> toSourcePath(ctx, ds))
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    log.entry("dataiku_inventory_success").context(ctx).with("nb_items", inventoryList.size()).info();
    return inventoryList.iterator();
  }

  @Nullable
  private SourcePath toSourcePath(TracingContext ctx, Dataset dataset) {
    // Returns null on any conversion failure; doInventory filters those nulls out, so one bad
    // dataset does not hide the others.
    try {
      return ItemRef.builder()
          .projectKey(dataset.getProjectKey())
          .datasetName(dataset.getName())
          .build()
          .toSourcePath();
    } catch (Exception e) {
      log.entry("dataiku_source_path_failed").context(ctx).with("dataset", dataset).error(e);
      return null;
    }
  }

  @Override
  public Iterable<SourceItem> doExtractItems(ZeePath path) {
    TracingContext ctx = TracingContext.extractItem(connectionCode, path);
    // ItemRef::of parses the path back into a project key and dataset name; an empty list is
    // supplied as the processor's default result.
    ZeePathProcessor<ItemRef, List<SourceItem>> processor = ZeePathProcessor
        .<ItemRef, List<SourceItem>>builder("dataiku_extract_item")
        .parser(ItemRef::of)
        .processor(r -> extractItem(ctx, r))
        .defaultResult(Collections::emptyList)
        .build();
    return processor.process(ctx, path);
  }

  private List<SourceItem> extractItem(TracingContext ctx, ItemRef ref) {
    // Stream.of wraps the single, possibly null, dataset; toSourceItem maps null to an empty list,
    // so a failed fetch yields no items.
    return Stream.of(client.getDataset(ctx, ref))
        .flatMap(t -> toSourceItem(ctx, ref, t).stream())
        .collect(Collectors.toList());
  }

  /**
   * Builds at most one item: an empty list when the dataset is null, otherwise a single dataset
   * item keyed by the same path it was requested with.
   */
  public List<SourceItem> toSourceItem(TracingContext ctx, ItemRef itemRef, Dataset dataset) {
    if (dataset != null) {
      log.entry("dataiku_to_dataset").context(ctx).with("dataset", dataset).debug();
      // The version tag is optional, so updated-at and updated-by are put as null when it is
      // absent.
      VersionTag versionTag = dataset.getVersionTag();
      PropertyValueMap technicalMetaData = PropertyValueMap.create()
          .put(DataikuMetadata.TYPE, dataset.getType())
          .put(DataikuMetadata.FORMAT_TYPE, dataset.getFormatType())
          .put(DataikuMetadata.PROJECT_KEY, dataset.getProjectKey())
          .put(DataikuMetadata.UPDATED_AT, (versionTag != null) ? formatDate(ctx, versionTag.getLastModifiedOn()) : null)
          .put(DataikuMetadata.UPDATED_BY, (versionTag != null) ? versionTag.getLastModifiedBy().getLogin() : null);
      return Collections.singletonList(
          ConnectorBuilders.sourceDataset(dataset.getName())
              .nativePath(itemRef.toZeePath())
              .fields(getSourceFields(dataset.getSchema().getFields()))
              .description(dataset.getName())
              .technicalMetadata(technicalMetaData)
              .updateTime(TimeKeeper.now())
              .build());
    } else log.entry("dataiku_dataset_failed").error();
    return Collections.emptyList();


  }

  private List<SourceField> getSourceFields(List<Field> fields) {
    // The counter lives outside the lambda because stream steps cannot mutate a local int.
    AtomicInteger index = new AtomicInteger();
    // Nulls are filtered before the index is taken, so they use no position: fields [a, null, b]
    // get native indexes 0 and 1.
    return fields.stream()
        .filter(Objects::nonNull)
        .map(field -> ConnectorBuilders.sourceField(field.getName())
                .key(field.getName())
                .nativeIndex(index.getAndIncrement())
                .nativeType(field.getType())
            .dataType(FieldType.nativeToDataType(field.getType())).build())
        .collect(Collectors.toList());
  }

  @Nullable
  private String formatDate(TracingContext ctx, long instantDate) {
    try {
      return DateUtil.display(Instant.ofEpochMilli(instantDate));
    } catch (Exception e) {
      log.entry("dataiku_date_format_failed").context(ctx).with("instant_date", instantDate).warn();
      return null;
    }
  }
}
