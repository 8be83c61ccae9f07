/*
 * Holds fourteen distinct int identifiers sharing the 0x7f06 upper half, declared out of numeric
 * order; as compile-time constants their values are copied into callers.
 */
package resources3;

public final class ColorIds {
    /**
     * Instances carry no state, and the explicit super() matches what the compiler would insert.
     */
    public ColorIds() {
        super();
    }

    public static final int color1 = 0x7f0600e5;
    public static final int color2 = 0x7f0600ca;
    public static final int color3 = 0x7f0600cb;
    public static final int color4 = 0x7f0600d1;
    public static final int color5 = 0x7f0600df;
    public static final int color6 = 0x7f0600e1;
    public static final int color7 = 0x7f0600e0;
    public static final int color8 = 0x7f0600e2;
    public static final int color9 = 0x7f0600e4;
    public static final int color10 = 0x7f0600e6;
    public static final int color11 = 0x7f0600e7;
    public static final int color12 = 0x7f0600e9;
    public static final int color13 = 0x7f0600bb;
    public static final int color14 = 0x7f0600c9;

}
