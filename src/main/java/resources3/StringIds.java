/*
 * Six distinct int identifiers in the 0x7f17 block, as compile-time constants; string5 and string6
 * hold the lowest, 0x7f170001 and 0x7f170002.
 */
package resources3;

public final class StringIds {
    public StringIds() {
        super();
    }

    public static final int string1 = 0x7f170003;
    public static final int string2 = 0x7f17000d;
    public static final int string3 = 0x7f17000e;
    public static final int string4 = 0x7f170010;
    public static final int string5 = 0x7f170001;
    public static final int string6 = 0x7f170002;

}
