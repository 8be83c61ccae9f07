/*
 * Hard-coded integer layout ids for a header, an item and a footer layout.
 */
package app.ids;

public final class LayoutIds {

    public static final int LAYOUT_HEADER = 2131428546;
    public static final int LAYOUT_ITEM = 2131427843;
    public static final int LAYOUT_FOOTER = 2131428404;

}
