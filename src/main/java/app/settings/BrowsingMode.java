/*
 * Two browsing styles, each tied by ordinal to a label string and a toolbar icon. Saved names are
 * parsed back with a fallback to folders, and next() steps through the modes in a cycle.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

public enum BrowsingMode {

    list, folders;

    /**
     * Indexed by ordinal, so entries must stay in constant declaration order.
     */
    public static final int[] labelIds = {
            R.string.option_modebrowsing_list,
            R.string.option_modebrowsing_folders
    };

    public static final int[] iconIds = {
            R.drawable.ic_toolbar_browsing_list,
            R.drawable.ic_toolbar_browsing_folders
    };

    public static BrowsingMode defaultMode() {
        return folders;
    }

    public static BrowsingMode fromName(String nameValue) {
        try {
            // Empty or null names skip parsing; those and unknown names yield folders.
            if (!TextUtils.isEmpty(nameValue)) {
                return BrowsingMode.valueOf(nameValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultMode();
    }

    public static BrowsingMode[] allValues() {
        return new BrowsingMode[]{list, folders};
    }

    public int getIconId() {
        return iconIds[ordinal()];
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }

    public String getKey() {
        return name();
    }

    public BrowsingMode next() {
        BrowsingMode[] modes = BrowsingMode.values();
        // Wraps around, so folders returns list.
        if (this.ordinal() == modes.length - 1) {
            return modes[0];
        } else {
            return modes[this.ordinal() + 1];
        }
    }
}
