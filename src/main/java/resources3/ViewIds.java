/*
 * Holds thirty-three distinct int identifiers, all in the 0x7f07 block, as compile-time constants
 * that callers inline; changing a value means recompiling the code that reads it. Declaration
 * order does not follow value order, so neighbours in the list need not be numeric neighbours.
 */
package resources3;

public final class ViewIds {
    public ViewIds() {
        super();
    }

    public static final int view1 = 0x7f070168;
    public static final int view2 = 0x7f070106;
    public static final int view3 = 0x7f070107;
    public static final int view4 = 0x7f070116;
    public static final int view5 = 0x7f070117;
    public static final int view6 = 0x7f07015b;
    public static final int view7 = 0x7f070119;
    public static final int view8 = 0x7f07015c;
    public static final int view9 = 0x7f070167;
    public static final int view10 = 0x7f07017a;
    public static final int view11 = 0x7f07017b;
    public static final int view12 = 0x7f070185;
    public static final int view13 = 0x7f070187;
    public static final int view14 = 0x7f070186;
    public static final int view15 = 0x7f070188;
    public static final int view16 = 0x7f070189;
    public static final int view17 = 0x7f0701af;
    public static final int view18 = 0x7f07018a;
    public static final int view19 = 0x7f0701b0;
    public static final int view20 = 0x7f0701b9;
    public static final int view21 = 0x7f0701b4;
    public static final int view22 = 0x7f0701b3;
    public static final int view23 = 0x7f0701b5;
    public static final int view24 = 0x7f0701b8;
    public static final int view25 = 0x7f0701d2;
    public static final int view26 = 0x7f0701ba;
    public static final int view27 = 0x7f0701d4;
    public static final int view28 = 0x7f0701e7;
    public static final int view29 = 0x7f0701e6;
    public static final int view30 = 0x7f0701ed;
    /**
     * view31, 0x7f070483, sits far above the rest of this group, whose other values run from
     * 0x7f070106 to 0x7f0701ed.
     */
    public static final int view31 = 0x7f070483;

    /**
     * Set apart by a blank line, view32 and view33 hold the two lowest values in the class,
     * 0x7f070100 and 0x7f070101.
     */
    public static final int view32 = 0x7f070100;
    public static final int view33 = 0x7f070101;

}
