/*
 * Serializable mutable boolean box whose toString prints the value.
 */
package app.value;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {

    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
