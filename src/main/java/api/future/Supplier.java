/*
 * Single-method producer whose get call returns a value of T.
 */
package api.future;

public interface Supplier<T> {
    T get();
}
