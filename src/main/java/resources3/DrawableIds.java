/*
 * Seven distinct int identifiers in the 0x7f08 block, compile-time constants inlined into any code
 * that reads them.
 */
package resources3;

public final class DrawableIds {
    public DrawableIds() {
        super();
    }

    public static final int drawable1 = 0x7f080301;
    public static final int drawable2 = 0x7f080309;
    public static final int drawable3 = 0x7f08030a;
    public static final int drawable4 = 0x7f08031c;
    public static final int drawable5 = 0x7f08031e;
    public static final int drawable6 = 0x7f0802f0;
    public static final int drawable7 = 0x7f0802fd;

}
