/*
 * Four int identifiers covering 0x7f140177 through 0x7f14017a with no gaps, declared out of order.
 */
package resources3;

public final class StyleIds {
    public StyleIds() {
    }

    public static final int style1 = 0x7f140179;
    public static final int style2 = 0x7f14017a;
    public static final int style3 = 0x7f140177;
    public static final int style4 = 0x7f140178;

}
