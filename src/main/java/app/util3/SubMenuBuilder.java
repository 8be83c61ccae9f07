/*
 * Refills an item's submenu from an integer array resource, using each value as item id, order and
 * title, and checks the entry equal to checkedId.
 */
package app.util3;

import android.view.MenuItem;
import android.view.SubMenu;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

public class SubMenuBuilder {
    public static SubMenu buildSubMenu(final int menuResId, MenuItem item, int groupId, int checkedId) {
        SubMenu subMenu = item.getSubMenu();
        subMenu.clear();
        subMenu.setHeaderTitle(item.getTitle());
        final int[] arr = BaseApplication.getIntArrayResource(menuResId);
        for (int n : arr) {
            MenuItem mi = subMenu.add(groupId, n, n, String.valueOf(n));
            if (n == checkedId)
                mi.setChecked(true);
        }
        // Exclusive checking makes the group act like radio buttons.
        subMenu.setGroupCheckable(groupId, true, true);
        return subMenu;
    }
}
