package almero.connector.commons.util;

import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Object utilities.
 */
public final class ObjectUtil {

    /**
     * Returns a value or a default value when null, if the value is null, returns the default value.<br />
     * When using values which are expensive to compute, use {@link #defaultTo(Object, Supplier)}.
     *
     * @param value the value to return when it's not null
     * @param defaultValue the default value to return in case the value is null
     * @param <T> the type of the values being managed
     * @return the first non null value or the default value
     */
    @NotNull
    public static <T> T defaultTo(@Nullable T value, @NotNull T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Returns a value or a default value when null, if the value is null, returns the supplied default value.
     *
     * @param value the value to return when it's not null
     * @param defaultValue the supplier of default value in case the value is null.
     * @param <T> the type of the values being managed
     * @return the first non null value or the default value supplied by {@code defaultValue}
     */
    @NotNull
    public static <T> T defaultTo(@Nullable T value, @NotNull Supplier<@NotNull T> defaultValue) {
        return value != null ? value : defaultValue.get();
    }

    /**
     * Returns the first non-null value, if none, returns null.
     *
     * @param ts the values
     * @param <T> the type of the values being managed
     * @return the first non-null value in  {@code ts} varargs, or null if none are present.
     */
    @SafeVarargs
    @Nullable
    public static <T> T firstNonNull(@Nullable T... ts) {
        for (T t : ts) {
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Transforms the specified {@code value} using the specified {@code function} only if the value is not {@code null}.<br />
     * If {@code value} is null, the function will not be applied, and the method will return {@code null}.
     * When the value is already known to be non-null, you can apply the function directly.
     *
     * @param value the value to transform
     * @param function the function applied to the value
     * @param <T> The type of the value
     * @param <U> The type of the returned value
     * @return if value is not null, {@code function.apply(value)}'s value, otherwise null
     */
    @Nullable
    public static <T, U> U apply(@Nullable T value, @NotNull Function<T, U> function) {
	    return value != null ? function.apply(value) : null;
    }
}
