/*
 * Holds two int constants set in a static initializer.
 */
package app.resid;

public final class ThemeIdsExtra {
    public static final int extraId1;
    public static final int extraId2;

    static {
        extraId1 = 2132083055;
        extraId2 = 2132083555;
    }
}
