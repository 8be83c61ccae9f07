/*
 * Serializable mutable long box whose toString prints the value.
 */
package app.value;

import java.io.Serializable;

public final class LongHolder implements Serializable {

    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
