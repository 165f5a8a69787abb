package almero.connector.dataiku.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "VersionTag", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableVersionTag implements VersionTag {
  private final LastModifiedBy lastModifiedBy;
  private final long lastModifiedOn;

  private ImmutableVersionTag(LastModifiedBy lastModifiedBy, long lastModifiedOn) {
    this.lastModifiedBy = lastModifiedBy;
    this.lastModifiedOn = lastModifiedOn;
  }

  /**
   * @return The value of the {@code lastModifiedBy} attribute
   */
  @JsonProperty("lastModifiedBy")
  @Override
  public LastModifiedBy getLastModifiedBy() {
    return lastModifiedBy;
  }

  /**
   * @return The value of the {@code lastModifiedOn} attribute
   */
  @JsonProperty("lastModifiedOn")
  @Override
  public long getLastModifiedOn() {
    return lastModifiedOn;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VersionTag#getLastModifiedBy() lastModifiedBy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for lastModifiedBy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVersionTag withLastModifiedBy(LastModifiedBy value) {
    if (this.lastModifiedBy == value) {
      return this;
    }
    LastModifiedBy newValue = Objects.requireNonNull(value, "lastModifiedBy");
    return new ImmutableVersionTag(newValue, this.lastModifiedOn);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VersionTag#getLastModifiedOn() lastModifiedOn} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for lastModifiedOn
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVersionTag withLastModifiedOn(long value) {
    if (this.lastModifiedOn == value) {
      return this;
    }
    return new ImmutableVersionTag(this.lastModifiedBy, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVersionTag} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVersionTag
        && equalTo(0, (ImmutableVersionTag) another);
  }

  private boolean equalTo(int synthetic, ImmutableVersionTag another) {
    return lastModifiedBy.equals(another.lastModifiedBy)
        && lastModifiedOn == another.lastModifiedOn;
  }

  /**
   * Computes a hash code from attributes: {@code lastModifiedBy}, {@code lastModifiedOn}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + lastModifiedBy.hashCode();
    h += (h << 5) + Long.hashCode(lastModifiedOn);
    return h;
  }

  /**
   * Prints the immutable value {@code VersionTag} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VersionTag{"
        + "lastModifiedBy=" + lastModifiedBy
        + ", lastModifiedOn=" + lastModifiedOn
        + "}";
  }

  /**
   * Used internally by json deserialization, not for direct use. Do not use.
   * Creates immutable value instance.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "VersionTag", generator = "Immutables")
  static final class Json implements VersionTag {
    @Nullable LastModifiedBy lastModifiedBy;
    long lastModifiedOn;
    boolean lastModifiedOnIsSet;
    @JsonProperty("lastModifiedBy")
    public void setLastModifiedBy(LastModifiedBy lastModifiedBy) {
      this.lastModifiedBy = lastModifiedBy;
    }
    @JsonProperty("lastModifiedOn")
    public void setLastModifiedOn(long lastModifiedOn) {
      this.lastModifiedOn = lastModifiedOn;
      this.lastModifiedOnIsSet = true;
    }
    @Override
    public LastModifiedBy getLastModifiedBy() { throw new UnsupportedOperationException(); }
    @Override
    public long getLastModifiedOn() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableVersionTag fromJson(Json json) {
    ImmutableVersionTag.Builder builder = ImmutableVersionTag.builder();
    if (json.lastModifiedBy != null) {
      builder.lastModifiedBy(json.lastModifiedBy);
    }
    if (json.lastModifiedOnIsSet) {
      builder.lastModifiedOn(json.lastModifiedOn);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VersionTag} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VersionTag instance
   */
  public static ImmutableVersionTag copyOf(VersionTag instance) {
    if (instance instanceof ImmutableVersionTag) {
      return (ImmutableVersionTag) instance;
    }
    return ImmutableVersionTag.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVersionTag ImmutableVersionTag}.
   * <pre>
   * ImmutableVersionTag.builder()
   *    .lastModifiedBy(almero.connector.dataiku.client.LastModifiedBy) // required {@link VersionTag#getLastModifiedBy() lastModifiedBy}
   *    .lastModifiedOn(long) // required {@link VersionTag#getLastModifiedOn() lastModifiedOn}
   *    .build();
   * </pre>
   * @return A new ImmutableVersionTag builder
   */
  public static ImmutableVersionTag.Builder builder() {
    return new ImmutableVersionTag.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVersionTag ImmutableVersionTag}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VersionTag", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LAST_MODIFIED_BY = 0x1L;
    private static final long INIT_BIT_LAST_MODIFIED_ON = 0x2L;
    private long initBits = 0x3L;

    private @Nullable LastModifiedBy lastModifiedBy;
    private long lastModifiedOn;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VersionTag} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VersionTag instance) {
      Objects.requireNonNull(instance, "instance");
      lastModifiedBy(instance.getLastModifiedBy());
      lastModifiedOn(instance.getLastModifiedOn());
      return this;
    }

    /**
     * Initializes the value for the {@link VersionTag#getLastModifiedBy() lastModifiedBy} attribute.
     * @param lastModifiedBy The value for lastModifiedBy 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastModifiedBy")
    public final Builder lastModifiedBy(LastModifiedBy lastModifiedBy) {
      this.lastModifiedBy = Objects.requireNonNull(lastModifiedBy, "lastModifiedBy");
      initBits &= ~INIT_BIT_LAST_MODIFIED_BY;
      return this;
    }

    /**
     * Initializes the value for the {@link VersionTag#getLastModifiedOn() lastModifiedOn} attribute.
     * @param lastModifiedOn The value for lastModifiedOn 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastModifiedOn")
    public final Builder lastModifiedOn(long lastModifiedOn) {
      this.lastModifiedOn = lastModifiedOn;
      initBits &= ~INIT_BIT_LAST_MODIFIED_ON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVersionTag ImmutableVersionTag}.
     * @return An immutable instance of VersionTag
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVersionTag build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVersionTag(lastModifiedBy, lastModifiedOn);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LAST_MODIFIED_BY) != 0) attributes.add("lastModifiedBy");
      if ((initBits & INIT_BIT_LAST_MODIFIED_ON) != 0) attributes.add("lastModifiedOn");
      return "Cannot build VersionTag, some of required attributes are not set " + attributes;
    }
  }
}
