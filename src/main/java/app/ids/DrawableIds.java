/*
 * Hard-coded integer drawable ids for play, pause, stop, refresh, clock and list icons, kept as
 * compile-time constants.
 */
package app.ids;

public final class DrawableIds {

    public static final int ICON_PLAY = 2130837511;
    public static final int ICON_PAUSE = 2130837512;
    public static final int ICON_STOP = 2130837513;
    public static final int ICON_REFRESH = 2130837514;
    public static final int ICON_CLOCK = 2130837509;
    public static final int ICON_LIST = 2130837510;

}
