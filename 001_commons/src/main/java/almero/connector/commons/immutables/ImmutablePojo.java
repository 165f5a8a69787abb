package almero.connector.commons.immutables;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/**
 * Marks a value type for which Immutables generates {@code Immutable*}, reading accessors named get* and is*.
 * It is registered as a custom immutable annotation in META-INF/annotations/org.immutables.value.immutable.
 */
@Target({ElementType.TYPE, ElementType.PACKAGE})
@Retention(RetentionPolicy.CLASS)
@Value.Style(get = {"get*", "is*"})
public @interface ImmutablePojo {
}
