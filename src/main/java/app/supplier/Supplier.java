package app.supplier;

/**
 * Supplies a value.
 *
 * @param <T> The type of the provided value.
 */
public interface Supplier<T> {

    /**
     * Returns a value.
     *
     * @return The supplied value.
     */
    T get();
}
