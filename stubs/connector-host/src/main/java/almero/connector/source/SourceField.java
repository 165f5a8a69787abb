/* Stand-in for the catalog host's connector SDK: the host program can't be had here (see README). */
package almero.connector.source;

import almero.connector.jdk.JDataType;

/** A field of a source item. */
public final class SourceField {
  private final String name;
  private final String key;
  private final int nativeIndex;
  private final String nativeType;
  private final JDataType dataType;

  private SourceField(Builder builder) {
    this.name = builder.name;
    this.key = builder.key;
    this.nativeIndex = builder.nativeIndex;
    this.nativeType = builder.nativeType;
    this.dataType = builder.dataType;
  }

  public String getName() {
    return name;
  }

  public int getNativeIndex() {
    return nativeIndex;
  }

  public String getNativeType() {
    return nativeType;
  }

  public JDataType getDataType() {
    return dataType;
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static final class Builder {
    private final String name;
    private String key;
    private int nativeIndex;
    private String nativeType;
    private JDataType dataType;

    private Builder(String name) {
      this.name = name;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder nativeIndex(int nativeIndex) {
      this.nativeIndex = nativeIndex;
      return this;
    }

    public Builder nativeType(String nativeType) {
      this.nativeType = nativeType;
      return this;
    }

    public Builder dataType(JDataType dataType) {
      this.dataType = dataType;
      return this;
    }

    public SourceField build() {
      return new SourceField(this);
    }
  }
}
