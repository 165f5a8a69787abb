/*
 * Stand-in for the catalog host program that loads connector plug-ins: the host can't be had here
 * (see README). It does the host's part and no more: loads the plug-ins of a folder, describes each
 * connector, reads a connection file, lists the items and extracts them.
 */
package almero.connector.host;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.pf4j.DefaultPluginManager;
import org.pf4j.PluginManager;

import almero.connector.ConnectorConfigurationException;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.NumberSourceConnectionConfigurationProperty;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourceProperty;
import almero.connector.source.SourceSection;
import almero.connector.source.ZeePath;
import almero.connector.spi.SourceConnectorConfiguration;

public final class ConnectorHost {
  private ConnectorHost() { }

  /** Arguments: the plug-ins folder, the connection file, then the paths to extract (all when none). */
  public static void main(String[] args) throws IOException {
    if (args.length < 2) {
      System.err.println("usage: ConnectorHost PLUGINS_DIR CONNECTION_FILE [/PROJECT/dataset ...]");
      System.exit(2);
    }
    PluginManager plugins = new DefaultPluginManager(Paths.get(args[0]));
    plugins.loadPlugins();
    plugins.startPlugins();
    List<JConnectorFactory> factories = plugins.getExtensions(JConnectorFactory.class);
    if (factories.isEmpty()) {
      System.err.println("no connector found in " + args[0]);
      System.exit(1);
    }
    Path connectionFile = Paths.get(args[1]);
    Properties connection = new Properties();
    try (Reader reader = Files.newBufferedReader(connectionFile)) {
      connection.load(reader);
    }
    String name = connectionFile.getFileName().toString().replaceFirst("\\.[^.]*$", "");
    List<String> paths = Arrays.asList(args).subList(2, args.length);
    int status = 0;
    for (JConnectorFactory factory : factories) {
      SourceConnectorConfiguration configuration = factory.configuration();
      describe(configuration);
      try {
        run(factory, configuration, read(configuration, connection), name, paths);
      } catch (ConnectorConfigurationException e) {
        System.err.println("configuration error on " + e.getProperty().getKey() + ": " + e.getMessage());
        status = 1;
      }
    }
    plugins.stopPlugins();
    System.exit(status);
  }

  private static void describe(SourceConnectorConfiguration configuration) {
    System.out.println("connector " + configuration.getConnectorId() + " (" + configuration.getConnectorType()
        + ", " + configuration.getConnectorClass().getName() + ")");
    System.out.println("form " + configuration.getDataStorageForm().getLabel());
    for (SourceSection section : configuration.getDataStorageForm().getSections()) {
      System.out.println("  section " + section.getLabel());
      for (SourceProperty<?> property : section.getProperties()) {
        System.out.println("    " + property.getKey() + ": " + property.getLabel()
            + (property.isRequired() ? " (required)" : ""));
      }
    }
    System.out.println("technical metadata");
    for (SourceProperty<?> metadata : configuration.getTechnicalMetadata()) {
      System.out.println("  " + metadata.getLabel());
    }
  }

  /** The connection's values, typed by the form's own properties. */
  @SuppressWarnings("unchecked")
  private static PropertyValueMap read(SourceConnectorConfiguration configuration, Properties connection) {
    PropertyValueMap values = PropertyValueMap.create();
    for (SourceSection section : configuration.getDataStorageForm().getSections()) {
      for (SourceProperty<?> property : section.getProperties()) {
        String text = connection.getProperty(property.getKey().getName());
        if (text == null || text.isBlank()) {
          continue;
        }
        if (property instanceof NumberSourceConnectionConfigurationProperty) {
          values.put((NumberSourceConnectionConfigurationProperty) property, new BigDecimal(text.trim()));
        } else {
          values.put((SourceProperty<String>) property, text.trim());
        }
      }
    }
    return values;
  }

  private static void run(JConnectorFactory factory, SourceConnectorConfiguration configuration,
      PropertyValueMap values, String name, List<String> paths) {
    try (JDatasetCollect connector = factory.newConnector(values, name)) {
      List<ZeePath> toExtract = new ArrayList<>();
      if (paths.isEmpty()) {
        connector.doInventory().forEachRemaining(p -> toExtract.add(p.getZeePath()));
        System.out.println("inventory: " + toExtract.size() + " item(s)");
      } else {
        paths.forEach(p -> toExtract.add(ZeePath.apply(p)));
      }
      for (ZeePath path : toExtract) {
        int found = 0;
        for (SourceItem item : connector.doExtractItems(path)) {
          print(configuration, item);
          found++;
        }
        if (found == 0) {
          System.out.println("no item at " + path);
        }
      }
    }
  }

  private static void print(SourceConnectorConfiguration configuration, SourceItem item) {
    System.out.println("item " + item.getName());
    System.out.println("  native path: " + item.getNativePath());
    System.out.println("  description: " + item.getDescription());
    System.out.println("  update time: " + item.getUpdateTime());
    System.out.println("  technical metadata:");
    for (SourceProperty<?> metadata : configuration.getTechnicalMetadata()) {
      item.getTechnicalMetadata().get(metadata)
          .ifPresent(value -> System.out.println("    " + metadata.getLabel() + ": " + value));
    }
    System.out.println("  fields:");
    for (SourceField field : item.getFields()) {
      System.out.println("    " + field.getNativeIndex() + " " + field.getName() + " " + field.getNativeType()
          + " " + field.getDataType());
    }
  }
}
