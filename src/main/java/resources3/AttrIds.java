/*
 * Holds sixteen distinct int identifiers, all in the 0x7f04 block; as static final primitives they
 * are compile-time constants that callers inline, so changing one needs dependent code recompiled.
 */
package resources3;

public final class AttrIds {
    public AttrIds() {
        super();
    }

    public static final int attr1 = 0x7f040343;
    public static final int attr2 = 0x7f0400a9;
    public static final int attr3 = 0x7f040334;
    public static final int attr4 = 0x7f040335;
    public static final int attr5 = 0x7f040336;
    public static final int attr6 = 0x7f04033f;
    public static final int attr7 = 0x7f040337;
    public static final int attr8 = 0x7f040340;
    public static final int attr9 = 0x7f040341;
    public static final int attr10 = 0x7f040344;
    public static final int attr11 = 0x7f04035a;
    public static final int attr12 = 0x7f04035b;
    public static final int attr13 = 0x7f04057e;
    public static final int attr14 = 0x7f040567;
    /**
     * 0x7f04007b is 2130968699 in decimal, the first entry of StyleableIds.styleable10.
     */
    public static final int attr15 = 0x7f04007b;
    public static final int attr16 = 0x7f0400a8;

}
