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

/**
 * Immutable implementation of {@link LastModifiedBy}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLastModifiedBy.builder()}.
 */
@Generated(from = "LastModifiedBy", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@SuppressFBWarnings()
public final class ImmutableLastModifiedBy implements LastModifiedBy {
  private final String login;

  private ImmutableLastModifiedBy(String login) {
    this.login = login;
  }

  @JsonProperty("login")
  @Override
  public String getLogin() {
    return login;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LastModifiedBy#getLogin() login} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for login
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLastModifiedBy withLogin(String value) {
    String newValue = Objects.requireNonNull(value, "login");
    if (this.login.equals(newValue)) return this;
    return new ImmutableLastModifiedBy(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLastModifiedBy} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLastModifiedBy
        && equalTo(0, (ImmutableLastModifiedBy) another);
  }

  private boolean equalTo(int synthetic, ImmutableLastModifiedBy another) {
    return login.equals(another.login);
  }

  /**
   * Computes a hash code from attributes: {@code login}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + login.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LastModifiedBy} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LastModifiedBy{"
        + "login=" + login
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "LastModifiedBy", generator = "Immutables")
  static final class Json implements LastModifiedBy {
    @Nullable String login;
    @JsonProperty("login")
    public void setLogin(String login) {
      this.login = login;
    }
    @Override
    public String getLogin() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLastModifiedBy fromJson(Json json) {
    ImmutableLastModifiedBy.Builder builder = ImmutableLastModifiedBy.builder();
    if (json.login != null) {
      builder.login(json.login);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LastModifiedBy} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LastModifiedBy instance
   */
  public static ImmutableLastModifiedBy copyOf(LastModifiedBy instance) {
    if (instance instanceof ImmutableLastModifiedBy) {
      return (ImmutableLastModifiedBy) instance;
    }
    return ImmutableLastModifiedBy.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLastModifiedBy ImmutableLastModifiedBy}.
   * <pre>
   * ImmutableLastModifiedBy.builder()
   *    .login(String) // required {@link LastModifiedBy#getLogin() login}
   *    .build();
   * </pre>
   * @return A new ImmutableLastModifiedBy builder
   */
  public static ImmutableLastModifiedBy.Builder builder() {
    return new ImmutableLastModifiedBy.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLastModifiedBy ImmutableLastModifiedBy}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LastModifiedBy", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LOGIN = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String login;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LastModifiedBy} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LastModifiedBy instance) {
      Objects.requireNonNull(instance, "instance");
      login(instance.getLogin());
      return this;
    }

    /**
     * Initializes the value for the {@link LastModifiedBy#getLogin() login} attribute.
     * @param login The value for login 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("login")
    public final Builder login(String login) {
      this.login = Objects.requireNonNull(login, "login");
      initBits &= ~INIT_BIT_LOGIN;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLastModifiedBy ImmutableLastModifiedBy} with the accumulated values.
     * @return An immutable instance of LastModifiedBy
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLastModifiedBy build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLastModifiedBy(login);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LOGIN) != 0) attributes.add("login");
      return "Cannot build LastModifiedBy, some of required attributes are not set " + attributes;
    }
  }
}
