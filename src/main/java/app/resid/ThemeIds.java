/*
 * Exposes twenty-four int constants that are assigned in a static initializer rather than at their
 * declarations. Under Java's rules this keeps them out of constant expressions, so callers read
 * the values from this class at run time instead of inlining them, and the fields cannot serve as
 * switch case labels.
 */
package app.resid;

public final class ThemeIds {
    public static final int styleId01;
    public static final int styleId02;
    public static final int styleId03;
    public static final int styleId04;
    public static final int styleId05;
    public static final int styleId06;
    public static final int styleId07;
    public static final int styleId08;
    public static final int styleId09;
    public static final int styleId10;
    public static final int styleId11;
    public static final int styleId12;
    public static final int styleId13;
    public static final int styleId14;
    public static final int styleId15;
    public static final int styleId16;
    public static final int styleId17;
    public static final int styleId18;
    public static final int styleId19;
    public static final int styleId20;
    public static final int styleId21;
    public static final int styleId22;
    public static final int styleId23;
    public static final int styleId24;

    static {
        // Values do not follow field order: styleId01 exceeds styleId02 through styleId09, and
        // pairs such as styleId06 and styleId07 run in descending order, so no field can be
        // derived from another by adding an offset.
        styleId01 = 2132017544;
        styleId02 = 2132017536;
        styleId03 = 2132017537;
        styleId04 = 2132017538;
        styleId05 = 2132017539;
        styleId06 = 2132017541;
        styleId07 = 2132017540;
        styleId08 = 2132017542;
        styleId09 = 2132017543;
        styleId10 = 2132017545;
        styleId11 = 2132017546;
        styleId12 = 2132017547;
        styleId13 = 2132017551;
        styleId14 = 2132017550;
        styleId15 = 2132017555;
        styleId16 = 2132017556;
        styleId17 = 2132017563;
        styleId18 = 2132017562;
        styleId19 = 2132017564;
        styleId20 = 2132017566;
        styleId21 = 2132017565;
        styleId22 = 2132017567;
        styleId23 = 2132017534;
        styleId24 = 2132017535;
    }
}
