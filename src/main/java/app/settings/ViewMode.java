/*
 * List, grid and icon presentations for channel lists. Each mode maps by ordinal to a label and an
 * icon, and can populate an exclusive checkable submenu. It also resolves per-orientation column
 * counts from integer resources and column layout arrays from array resources. Stored names or
 * ordinals parse back with list as the fallback.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.SubMenu;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

public enum ViewMode {

    list, grid, icons;

    public static final int[] labelIds = {
            R.string.modeview_list,
            R.string.modeview_grid,
            R.string.modeview_icon
    };

    /**
     * Parallel to labelIds and to the constant order; buildMenu reads both by loop index.
     */
    public static final int[] iconIds = {
            R.drawable.ic_menu_modeview_list,
            R.drawable.ic_menu_modeview_grid,
            R.drawable.ic_menu_modeview_icons
    };

    public static ViewMode defaultView() {
        return list;
    }

    public static int[] getIconIds() {
        return iconIds;
    }

    public static int[] getLabelIds() {
        return labelIds;
    }

    public static ViewMode fromOrdinal(int ordinal) {
        try {
            return ViewMode.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultView();
    }

    public static ViewMode fromName(String name) {
        try {
            return ViewMode.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultView();
    }

    /**
     * Rebuilds the item's submenu from scratch; item ids are menuGroupIdBase plus ordinal, so a
     * caller can map a selected id back with fromOrdinal(id - menuGroupIdBase).
     */
    public static SubMenu buildMenu(Context context, MenuItem item, int menuGroupIdBase, ViewMode currentMode) {
        SubMenu subMenu = item.getSubMenu();
        // Clearing first keeps repeated calls from stacking duplicate entries.
        subMenu.clear();
        subMenu.setHeaderTitle(context.getString(R.string.modeorder));
        for (int i = 0; i < ViewMode.values().length; i++) {
            MenuItem subItem = subMenu.add(
                    menuGroupIdBase,
                    menuGroupIdBase + i,
                    i,
                    ViewMode.values()[i].getLabel(context)
            ).setIcon(iconIds[i]);
            // Only the current mode is checked; the exclusive group setting below makes it show as
            // a radio choice.
            if (i == currentMode.ordinal()) {
                subItem.setChecked(true);
            }
        }
        // Applied after adding items, since it affects only items already in the group.
        subMenu.setGroupCheckable(menuGroupIdBase, true /* checkable */, true /* exclusive */);
        return subMenu;
    }

    public static ViewMode[] allValues() {
        return new ViewMode[]{list, grid, icons};
    }

    public int getIconId() {
        return iconIds[ordinal()];
    }

    public String getKey() {
        return name();
    }

    public int getColumnCount(int orientation) {
        // Any orientation other than landscape, including undefined, uses the portrait resources.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (this) {
                case list:
                    // Counts come from integer resources, so they can differ per resource
                    // qualifier without code changes.
                    return BaseApplication.getIntResource(R.integer.column_list_landscape_default);
                case grid:
                    return BaseApplication.getIntResource(R.integer.column_grid_landscape_default);
                case icons:
                    return BaseApplication.getIntResource(R.integer.column_icon_landscape_default);
                default:
                    break;
            }
        } else {
            switch (this) {
                case list:
                    return BaseApplication.getIntResource(R.integer.column_list_portrait_default);
                case grid:
                    return BaseApplication.getIntResource(R.integer.column_grid_portrait_default);
                case icons:
                    return BaseApplication.getIntResource(R.integer.column_icon_portrait_default);
                default:
                    break;
            }
        }
        // Reached only by a constant with no case above.
        return 1;
    }

    /**
     * Returns an array resource id describing column layouts for the channel view, chosen by
     * orientation and mode.
     */
    public int getColumnLayoutRes(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (this) {
                case grid:
                    return R.array.column_playlistchannels_landscape_grid;
                case icons:
                    return R.array.column_playlistchannels_landscape_icons;
                // list in landscape has no case here and drops to the final return.
                default:
                    break;
            }
        } else {
            switch (this) {
                case list:
                    return R.array.column_playlistchannels_portrait_list;
                case grid:
                    return R.array.column_playlistchannels_portrait_grid;
                case icons:
                    return R.array.column_playlistchannels_portrait_icons;
                default:
                    break;
            }
        }
        // Landscape list and any unmatched mode share this array.
        return R.array.column_playlistchannels_landscape_list;
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }
}
