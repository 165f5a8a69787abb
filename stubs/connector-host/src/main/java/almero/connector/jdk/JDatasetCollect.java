/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.jdk;

import java.util.Iterator;

import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

/** A connector that lists the datasets of a source and extracts them. */
public abstract class JDatasetCollect implements AutoCloseable {
  public abstract Iterator<SourcePath> doInventory();

  public abstract Iterable<SourceItem> doExtractItems(ZeePath path);

  @Override
  public abstract void close();
}
