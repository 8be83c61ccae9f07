/*
 * Holds a single int identifier, extra1, as a compile-time constant.
 */
package resources3;

public final class ExtraIds {

    public ExtraIds() {
    }

    public static final int extra1 = 0x7f01001f;

}
