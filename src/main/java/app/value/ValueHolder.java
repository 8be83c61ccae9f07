/*
 * Serializable mutable box for any value; toString prints "null" when empty.
 */
package app.value;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
