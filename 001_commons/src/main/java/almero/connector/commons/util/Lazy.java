package almero.connector.commons.util;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * A supplier whose value is computed on the first call only.
 *
 * @param <T> value type
 */
public final class Lazy<T> implements Supplier<T> {
    private Supplier<? extends T> supplier;
    private T value;

    private Lazy(Supplier<? extends T> supplier) {
        this.supplier = Objects.requireNonNull(supplier, "supplier");
    }

    public static <T> Lazy<T> of(Supplier<? extends T> supplier) {
        return new Lazy<>(supplier);
    }

    @Override
    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
