/*
 * Hard-coded attribute id arrays for switch, seek bar, text, check box, toolbar, constraint and
 * image styling, plus small mode and state constants.
 */
package app.ids;

public final class StyleableIds {

    /**
     * Each entry's position is its index, so inserting or reordering an entry shifts every index
     * after it.
     */
    public static final int SWITCH_ATTRS[] = {
            16843173,
            16843551,
            16844359,
            2130968633,
            2130969550,
    };

    public static final int SEEKBAR_ATTRS[] = {
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969367,
            2130969368
    };

    public static final int TEXT_ATTRS[] = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969356,
            2130969373,
            2130969374,
            2130969375,
            2130970305,
    };

    /**
     * TOOLBAR_ATTRS holds this array's first and last values.
     */
    public static final int CHECKBOX_ATTRS[] = {
            16842755,
            16842960,
            16842961,
    };

    /**
     * The three mode values run from 0 to 2. The STATE_ values reuse 0 and 1, so a mode and a
     * state cannot be told apart by value alone.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    public static final int STATE_NONE = 0;
    public static final int STATE_SINGLE = 1;


    public static final int TOOLBAR_ATTRS[] = {
            16842755,
            16842961,
    };


    public static final int CONSTRAINT_ATTRS[] = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };

    /**
     * Shares its first value with SWITCH_ATTRS.
     */
    public static final int IMAGE_ATTRS[] = {
            16843173,
            16844052,
    };

}
