/*
 * Holds thirty distinct int identifiers, all between 0x7f0e0055 and 0x7f0e008b, declared in an
 * order that does not follow their values. Because each is a static final int, the compiler
 * inlines it into callers, so a changed value reaches only code that is recompiled.
 */
package resources3;

public final class MenuIds {
    /**
     * Instantiable but stateless; the explicit super() matches what the compiler would insert.
     */
    public MenuIds() {
        super();
    }

    public static final int menu1 = 0x7f0e0068;
    public static final int menu2 = 0x7f0e005d;
    public static final int menu3 = 0x7f0e0061;
    public static final int menu4 = 0x7f0e0062;
    public static final int menu5 = 0x7f0e0063;
    public static final int menu6 = 0x7f0e0065;
    public static final int menu7 = 0x7f0e0064;
    public static final int menu8 = 0x7f0e0066;
    public static final int menu9 = 0x7f0e0067;
    public static final int menu10 = 0x7f0e0069;
    public static final int menu11 = 0x7f0e006f;
    public static final int menu12 = 0x7f0e0074;
    public static final int menu13 = 0x7f0e0076;
    public static final int menu14 = 0x7f0e0075;
    public static final int menu15 = 0x7f0e0077;
    public static final int menu16 = 0x7f0e007b;
    public static final int menu17 = 0x7f0e007f;
    public static final int menu18 = 0x7f0e007e;
    public static final int menu19 = 0x7f0e0082;
    public static final int menu20 = 0x7f0e0087;
    public static final int menu21 = 0x7f0e0084;
    public static final int menu22 = 0x7f0e0083;
    public static final int menu23 = 0x7f0e0085;
    public static final int menu24 = 0x7f0e0086;
    public static final int menu25 = 0x7f0e0089;
    public static final int menu26 = 0x7f0e0088;
    public static final int menu27 = 0x7f0e008a;
    public static final int menu28 = 0x7f0e008b;
    /**
     * menu29 and menu30 hold the two lowest values, 0x7f0e0055 and 0x7f0e0056, although they are
     * declared last.
     */
    public static final int menu29 = 0x7f0e0055;
    public static final int menu30 = 0x7f0e0056;

}
