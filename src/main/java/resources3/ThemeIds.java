/*
 * Four int identifiers covering 0x7f130002 through 0x7f130005 with no gaps; theme3 holds the
 * lowest.
 */
package resources3;

public final class ThemeIds {
    public ThemeIds() {
        super();
    }

    public static final int theme1 = 0x7f130004;
    public static final int theme2 = 0x7f130005;
    public static final int theme3 = 0x7f130002;
    public static final int theme4 = 0x7f130003;

}
