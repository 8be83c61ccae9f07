/*
 * Start screen choices, each tied by ordinal to a label string. Labels come as one array for a
 * chooser, and saved ordinals or names parse back to a constant, defaulting to dashboard.
 */
package app.settings;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.StringUtils;

public enum StartScreen {

    dashboard, history, bookmark, playlists,
    lastplaylist, lastchannel;

    /**
     * Order must match the constants, since getLabel and the chooser index the same positions.
     */
    public static final int[] labelIds = {
            R.string.dashboard,
            R.string.history,
            R.string.bookmarks,
            R.string.playlists,
            R.string.modebootload_lastplaylist,
            R.string.modebootload_lastchannel
    };

    public static String[] getLabels(Context context) {
        return StringUtils.getStrings(context, labelIds);
    }

    public static StartScreen defaultScreen() {
        return dashboard;
    }

    public static StartScreen fromOrdinal(int ordinal) {
        try {
            // Ordinals outside 0..5 throw and fall back to dashboard.
            return StartScreen.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultScreen();
    }

    public static StartScreen fromName(String name) {
        try {
            // Names are case-sensitive: "Dashboard" fails and still yields dashboard through the
            // fallback.
            return StartScreen.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultScreen();
    }

    public static StartScreen[] allValues() {
        return new StartScreen[]{dashboard, history, bookmark, playlists, lastplaylist, lastchannel};
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }

    public String getKey() {
        return name();
    }
}
