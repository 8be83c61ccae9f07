package app.menu;

import android.annotation.SuppressLint;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Shows or hides the icons of a menu's items (options menus, popup menus, action modes).
 */
public class SearchMenuHelper {

    @SuppressLint("RestrictedApi")
    public static void setIconsVisible(Menu menu, boolean visible) {
        // Other Menu implementations have no such switch and are left unchanged.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(visible);
        }
    }
}
