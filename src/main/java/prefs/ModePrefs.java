package prefs;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.device.AppPreferences;

/**
 * The interface mode (TV or touch) chosen on the start screen.
 */
public class ModePrefs {

    private static final String KEY_MODE = "interface_mode";
    private static final String MODE_TV = "tv";
    private static final String MODE_TOUCH = "touch";

    public static boolean isModeChosen() {
        // This is true once either setter has stored a value, whichever it was.
        return AppPreferences.getPrefs().contains(KEY_MODE);
    }

    /**
     * Before a mode is chosen, a leanback device counts as TV.
     */
    public static boolean isTvMode() {
        String mode = AppPreferences.getPrefs().getString(KEY_MODE, null);
        // Any stored value other than "tv" counts as touch.
        return mode == null ? ActivityTouchBase.isLeanbackDevice(BaseApplication.getAppContext()) : MODE_TV.equals(mode);
    }

    public static void setTvMode(Context context) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        AppPreferences.getPrefs().edit().putString(KEY_MODE, MODE_TV).apply();
    }

    public static void setTouchMode(Context context) {
        AppPreferences.getPrefs().edit().putString(KEY_MODE, MODE_TOUCH).apply();
    }

    /**
     * Sets the flag that makes the main screen restart the app when it is resumed, so it opens
     * again in the new mode.
     */
    public static void applyModeChange() {
        AppPreferences.enableEnabledFlag();
    }
}
