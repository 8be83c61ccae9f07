/*
 * Card layouts for a channel grid: three column layouts and an icon layout. Four parallel arrays
 * indexed by ordinal give each mode its label, icon, column count and card width dimension, so
 * their order must match the constant order. Parsing by name or by ordinal falls back to col3.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum LayoutMode {

    col1, col2, col3, icon;

    public static final int[] labelIds = {
            R.string.modeview_1col,
            R.string.modeview_2col,
            R.string.modeview_3col,
            R.string.modeview_icon
    };

    public static final int[] iconIds = {
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_grid,
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_icons
    };

    /**
     * icon packs six narrow columns and pairs with the short card width below.
     */
    public static final int[] columnCounts = {
            1, 2, 3, 6
    };

    public static final int[] widthResIds = {
            R.dimen.tv_base_card_playlistchannel1_width,
            R.dimen.tv_base_card_playlistchannel2_width,
            R.dimen.tv_base_card_playlistchannel_width,
            R.dimen.tv_base_card_playlistchannel_width_short
    };

    public static int[] getLabelIds() {
        return labelIds;
    }

    public static LayoutMode defaultLayout() {
        return col3;
    }

    /**
     * An out-of-range ordinal, such as -1 or 4, throws and is caught, yielding col3.
     */
    public static LayoutMode fromOrdinal(int ordinal) {
        try {
            return LayoutMode.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultLayout();
    }

    public static LayoutMode fromName(String name) {
        try {
            // A null name also lands in the fallback.
            return LayoutMode.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultLayout();
    }

    public static LayoutMode[] allValues() {
        return new LayoutMode[]{col1, col2, col3, icon};
    }

    public String getKey() {
        return name();
    }

    public int getColumnCount() {
        return LayoutMode.columnCounts[ordinal()];
    }

    /**
     * Converted to whole pixels for the current screen density.
     */
    public int getWidth(Context context) {
        return context.getResources().getDimensionPixelSize(widthResIds[ordinal()]);
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }
}
