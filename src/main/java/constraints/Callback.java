package constraints;

/**
 * Callback that receives a single result.
 *
 */
public interface Callback<T> {
    /**
     * Method called when a result is delivered.
     *
     * @param result of type {@code T}
     */
    void onResult(T result);
}
