/*
 * Eight distinct int identifiers in two runs, 0x7f0c0017 to 0x7f0c001a and 0x7f0c0032 to
 * 0x7f0c0035, declared out of numeric order.
 */
package resources3;

public final class LayoutIds {
    public LayoutIds() {
        super();
    }

    public static final int layout1 = 0x7f0c0019;
    public static final int layout2 = 0x7f0c001a;
    public static final int layout3 = 0x7f0c0032;
    public static final int layout4 = 0x7f0c0033;
    public static final int layout5 = 0x7f0c0035;
    public static final int layout6 = 0x7f0c0034;
    public static final int layout7 = 0x7f0c0017;
    public static final int layout8 = 0x7f0c0018;

}
