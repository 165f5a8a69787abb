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
@Generated(from = "Project", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableProject implements Project {
  private final String projectKey;
  private final String ownerLogin;
  private final String projectType;
  private final String projectAppType;
  private final String permissionsVersion;
  private final String tutorialProject;

  private ImmutableProject(
      String projectKey,
      String ownerLogin,
      String projectType,
      String projectAppType,
      String permissionsVersion,
      String tutorialProject) {
    this.projectKey = projectKey;
    this.ownerLogin = ownerLogin;
    this.projectType = projectType;
    this.projectAppType = projectAppType;
    this.permissionsVersion = permissionsVersion;
    this.tutorialProject = tutorialProject;
  }

  /**
   * @return The value of the {@code projectKey} attribute
   */
  @JsonProperty("projectKey")
  @Override
  public String getProjectKey() {
    return projectKey;
  }

  /**
   * @return The value of the {@code ownerLogin} attribute
   */
  @JsonProperty("ownerLogin")
  @Override
  public String getOwnerLogin() {
    return ownerLogin;
  }

  /**
   * @return The value of the {@code projectType} attribute
   */
  @JsonProperty("projectType")
  @Override
  public String getProjectType() {
    return projectType;
  }

  /**
   * @return The value of the {@code projectAppType} attribute
   */
  @JsonProperty("projectAppType")
  @Override
  public String getProjectAppType() {
    return projectAppType;
  }

  /**
   * @return The value of the {@code permissionsVersion} attribute
   */
  @JsonProperty("permissionsVersion")
  @Override
  public String getPermissionsVersion() {
    return permissionsVersion;
  }

  /**
   * @return The value of the {@code tutorialProject} attribute
   */
  @JsonProperty("tutorialProject")
  @Override
  public String getTutorialProject() {
    return tutorialProject;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getProjectKey() projectKey} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for projectKey
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withProjectKey(String value) {
    String newValue = Objects.requireNonNull(value, "projectKey");
    if (this.projectKey.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        newValue,
        this.ownerLogin,
        this.projectType,
        this.projectAppType,
        this.permissionsVersion,
        this.tutorialProject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getOwnerLogin() ownerLogin} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for ownerLogin
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withOwnerLogin(String value) {
    String newValue = Objects.requireNonNull(value, "ownerLogin");
    if (this.ownerLogin.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        this.projectKey,
        newValue,
        this.projectType,
        this.projectAppType,
        this.permissionsVersion,
        this.tutorialProject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getProjectType() projectType} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for projectType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withProjectType(String value) {
    String newValue = Objects.requireNonNull(value, "projectType");
    if (this.projectType.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        this.projectKey,
        this.ownerLogin,
        newValue,
        this.projectAppType,
        this.permissionsVersion,
        this.tutorialProject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getProjectAppType() projectAppType} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for projectAppType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withProjectAppType(String value) {
    String newValue = Objects.requireNonNull(value, "projectAppType");
    if (this.projectAppType.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        this.projectKey,
        this.ownerLogin,
        this.projectType,
        newValue,
        this.permissionsVersion,
        this.tutorialProject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getPermissionsVersion() permissionsVersion} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for permissionsVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withPermissionsVersion(String value) {
    String newValue = Objects.requireNonNull(value, "permissionsVersion");
    if (this.permissionsVersion.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        this.projectKey,
        this.ownerLogin,
        this.projectType,
        this.projectAppType,
        newValue,
        this.tutorialProject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Project#getTutorialProject() tutorialProject} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for tutorialProject
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProject withTutorialProject(String value) {
    String newValue = Objects.requireNonNull(value, "tutorialProject");
    if (this.tutorialProject.equals(newValue)) {
      return this;
    }
    return new ImmutableProject(
        this.projectKey,
        this.ownerLogin,
        this.projectType,
        this.projectAppType,
        this.permissionsVersion,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProject} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProject
        && equalTo(0, (ImmutableProject) another);
  }

  private boolean equalTo(int synthetic, ImmutableProject another) {
    return projectKey.equals(another.projectKey)
        && ownerLogin.equals(another.ownerLogin)
        && projectType.equals(another.projectType)
        && projectAppType.equals(another.projectAppType)
        && permissionsVersion.equals(another.permissionsVersion)
        && tutorialProject.equals(another.tutorialProject);
  }

  /**
   * Computes a hash code from attributes: {@code projectKey}, {@code ownerLogin}, {@code projectType}, {@code projectAppType}, {@code permissionsVersion}, {@code tutorialProject}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectKey.hashCode();
    h += (h << 5) + ownerLogin.hashCode();
    h += (h << 5) + projectType.hashCode();
    h += (h << 5) + projectAppType.hashCode();
    h += (h << 5) + permissionsVersion.hashCode();
    h += (h << 5) + tutorialProject.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Project} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Project{"
        + "projectKey=" + projectKey
        + ", ownerLogin=" + ownerLogin
        + ", projectType=" + projectType
        + ", projectAppType=" + projectAppType
        + ", permissionsVersion=" + permissionsVersion
        + ", tutorialProject=" + tutorialProject
        + "}";
  }

  /**
   * Used internally by json deserialization, not for direct use. Do not use.
   * Creates immutable value instance.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Project", generator = "Immutables")
  static final class Json implements Project {
    @Nullable String projectKey;
    @Nullable String ownerLogin;
    @Nullable String projectType;
    @Nullable String projectAppType;
    @Nullable String permissionsVersion;
    @Nullable String tutorialProject;
    @JsonProperty("projectKey")
    public void setProjectKey(String projectKey) {
      this.projectKey = projectKey;
    }
    @JsonProperty("ownerLogin")
    public void setOwnerLogin(String ownerLogin) {
      this.ownerLogin = ownerLogin;
    }
    @JsonProperty("projectType")
    public void setProjectType(String projectType) {
      this.projectType = projectType;
    }
    @JsonProperty("projectAppType")
    public void setProjectAppType(String projectAppType) {
      this.projectAppType = projectAppType;
    }
    @JsonProperty("permissionsVersion")
    public void setPermissionsVersion(String permissionsVersion) {
      this.permissionsVersion = permissionsVersion;
    }
    @JsonProperty("tutorialProject")
    public void setTutorialProject(String tutorialProject) {
      this.tutorialProject = tutorialProject;
    }
    @Override
    public String getProjectKey() { throw new UnsupportedOperationException(); }
    @Override
    public String getOwnerLogin() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectType() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectAppType() { throw new UnsupportedOperationException(); }
    @Override
    public String getPermissionsVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String getTutorialProject() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProject fromJson(Json json) {
    ImmutableProject.Builder builder = ImmutableProject.builder();
    if (json.projectKey != null) {
      builder.projectKey(json.projectKey);
    }
    if (json.ownerLogin != null) {
      builder.ownerLogin(json.ownerLogin);
    }
    if (json.projectType != null) {
      builder.projectType(json.projectType);
    }
    if (json.projectAppType != null) {
      builder.projectAppType(json.projectAppType);
    }
    if (json.permissionsVersion != null) {
      builder.permissionsVersion(json.permissionsVersion);
    }
    if (json.tutorialProject != null) {
      builder.tutorialProject(json.tutorialProject);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Project} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Project instance
   */
  public static ImmutableProject copyOf(Project instance) {
    if (instance instanceof ImmutableProject) {
      return (ImmutableProject) instance;
    }
    return ImmutableProject.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProject ImmutableProject}.
   * <pre>
   * ImmutableProject.builder()
   *    .projectKey(String) // required {@link Project#getProjectKey() projectKey}
   *    .ownerLogin(String) // required {@link Project#getOwnerLogin() ownerLogin}
   *    .projectType(String) // required {@link Project#getProjectType() projectType}
   *    .projectAppType(String) // required {@link Project#getProjectAppType() projectAppType}
   *    .permissionsVersion(String) // required {@link Project#getPermissionsVersion() permissionsVersion}
   *    .tutorialProject(String) // required {@link Project#getTutorialProject() tutorialProject}
   *    .build();
   * </pre>
   * @return A new ImmutableProject builder
   */
  public static ImmutableProject.Builder builder() {
    return new ImmutableProject.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableProject ImmutableProject}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Project", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_KEY = 0x1L;
    private static final long INIT_BIT_OWNER_LOGIN = 0x2L;
    private static final long INIT_BIT_PROJECT_TYPE = 0x4L;
    private static final long INIT_BIT_PROJECT_APP_TYPE = 0x8L;
    private static final long INIT_BIT_PERMISSIONS_VERSION = 0x10L;
    private static final long INIT_BIT_TUTORIAL_PROJECT = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String projectKey;
    private @Nullable String ownerLogin;
    private @Nullable String projectType;
    private @Nullable String projectAppType;
    private @Nullable String permissionsVersion;
    private @Nullable String tutorialProject;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Project} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Project instance) {
      Objects.requireNonNull(instance, "instance");
      projectKey(instance.getProjectKey());
      ownerLogin(instance.getOwnerLogin());
      projectType(instance.getProjectType());
      projectAppType(instance.getProjectAppType());
      permissionsVersion(instance.getPermissionsVersion());
      tutorialProject(instance.getTutorialProject());
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getProjectKey() projectKey} attribute.
     * @param projectKey The value for projectKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectKey")
    public final Builder projectKey(String projectKey) {
      this.projectKey = Objects.requireNonNull(projectKey, "projectKey");
      initBits &= ~INIT_BIT_PROJECT_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getOwnerLogin() ownerLogin} attribute.
     * @param ownerLogin The value for ownerLogin 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ownerLogin")
    public final Builder ownerLogin(String ownerLogin) {
      this.ownerLogin = Objects.requireNonNull(ownerLogin, "ownerLogin");
      initBits &= ~INIT_BIT_OWNER_LOGIN;
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getProjectType() projectType} attribute.
     * @param projectType The value for projectType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectType")
    public final Builder projectType(String projectType) {
      this.projectType = Objects.requireNonNull(projectType, "projectType");
      initBits &= ~INIT_BIT_PROJECT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getProjectAppType() projectAppType} attribute.
     * @param projectAppType The value for projectAppType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectAppType")
    public final Builder projectAppType(String projectAppType) {
      this.projectAppType = Objects.requireNonNull(projectAppType, "projectAppType");
      initBits &= ~INIT_BIT_PROJECT_APP_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getPermissionsVersion() permissionsVersion} attribute.
     * @param permissionsVersion The value for permissionsVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("permissionsVersion")
    public final Builder permissionsVersion(String permissionsVersion) {
      this.permissionsVersion = Objects.requireNonNull(permissionsVersion, "permissionsVersion");
      initBits &= ~INIT_BIT_PERMISSIONS_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link Project#getTutorialProject() tutorialProject} attribute.
     * @param tutorialProject The value for tutorialProject 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tutorialProject")
    public final Builder tutorialProject(String tutorialProject) {
      this.tutorialProject = Objects.requireNonNull(tutorialProject, "tutorialProject");
      initBits &= ~INIT_BIT_TUTORIAL_PROJECT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProject ImmutableProject}.
     * @return An immutable instance of Project
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableProject build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableProject(
          projectKey,
          ownerLogin,
          projectType,
          projectAppType,
          permissionsVersion,
          tutorialProject);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_KEY) != 0) attributes.add("projectKey");
      if ((initBits & INIT_BIT_OWNER_LOGIN) != 0) attributes.add("ownerLogin");
      if ((initBits & INIT_BIT_PROJECT_TYPE) != 0) attributes.add("projectType");
      if ((initBits & INIT_BIT_PROJECT_APP_TYPE) != 0) attributes.add("projectAppType");
      if ((initBits & INIT_BIT_PERMISSIONS_VERSION) != 0) attributes.add("permissionsVersion");
      if ((initBits & INIT_BIT_TUTORIAL_PROJECT) != 0) attributes.add("tutorialProject");
      return "Cannot build Project, some of required attributes are not set " + attributes;
    }
  }
}
