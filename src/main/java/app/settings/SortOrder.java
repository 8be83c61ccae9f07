/*
 * Sort orders for channels and folders, each tied by ordinal to a label and an icon. Three
 * builders fill a submenu with all orders, all but user, or all but natural. Each builder keeps
 * the ordinal-based item id, so a selection maps back the same way whatever subset is shown.
 * getChannelComparator and getFolderComparator turn the chosen order into a comparator over
 * channel or playlist item fields. For the user order, the field they read depends on the bookmark
 * source or the browsing mode.
 */
package app.settings;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.PlaylistChannel;
import app.channel.PlaylistItem;

import java.util.Arrays;
import java.util.Comparator;

public enum SortOrder {

    natural, name, usecount, user;

    /**
     * Both arrays are indexed by ordinal, so their order must track the constant declarations.
     */
    public static final int[] labelIds = {
            R.string.modeorder_natural,
            R.string.modeorder_name,
            R.string.modeorder_usecount,
            R.string.modeorder_user
    };

    public static final int[] iconIds = {
            R.drawable.ic_menu_modeorder_natural,
            R.drawable.ic_menu_modeorder_name,
            R.drawable.ic_menu_modeorder_freq,
            R.drawable.ic_menu_modeorder_user
    };

    public static SortOrder defaultMode() {
        return natural;
    }

    public static int[] getIconIds() {
        return iconIds;
    }

    public static int[] getLabelIds() {
        return labelIds;
    }

    // Labels of all orders except the user order
    public static int[] getShortLabelIds() {
        return Arrays.copyOf(labelIds, 3);
    }

    /**
     * Item ids are menuGroupIdBase plus ordinal and menu order is the ordinal, e.g. base 100 makes
     * name id 101; a handler can recover the order with fromOrdinal(id - base).
     */
    public static SubMenu buildMenu(Context context, MenuItem item, int menuGroupIdBase, SortOrder currentMode) {
        SubMenu subMenu = item.getSubMenu();
        // Clearing first lets the same item be rebuilt without duplicate entries.
        subMenu.clear();
        subMenu.setHeaderTitle(context.getString(R.string.modeorder));
        for (int i = 0; i < SortOrder.values().length; i++) {
            MenuItem subItem = subMenu.add(
                    menuGroupIdBase,
                    menuGroupIdBase + i,
                    i,
                    SortOrder.values()[i].getLabel(context)
            ).setIcon(iconIds[i]);
            if (i == currentMode.ordinal()) {
                subItem.setChecked(true);
            }
        }
        // Exclusive checking makes the group behave like radio buttons, so only currentMode shows
        // as selected.
        subMenu.setGroupCheckable(menuGroupIdBase, true /* checkable */, true /* exclusive */);
        return subMenu;
    }

    public static SubMenu buildMenuWithoutUser(Context context, MenuItem item, int menuGroupIdBase, SortOrder currentMode) {
        SubMenu subMenu = item.getSubMenu();
        subMenu.clear();
        subMenu.setHeaderTitle(context.getString(R.string.modeorder));
        SortOrder[] orders = {natural, name, usecount};
        for (int i = 0; i < orders.length; i++) {
            // Uses the ordinal, not the loop index, so ids match buildMenu's and one handler works
            // for every menu variant.
            int index = orders[i].ordinal();
            MenuItem subItem = subMenu.add(
                    menuGroupIdBase,
                    menuGroupIdBase + index,
                    index,
                    orders[i].getLabel(context)
            ).setIcon(iconIds[index]);
            // When currentMode is user, no item here gets checked.
            if (orders[i] == currentMode) {
                subItem.setChecked(true);
            }
        }
        subMenu.setGroupCheckable(menuGroupIdBase, true /* checkable */, true /* exclusive */);
        return subMenu;
    }

    public static SubMenu buildMenuWithoutNatural(Context context, MenuItem item, int menuGroupIdBase, SortOrder currentMode) {
        SubMenu subMenu = item.getSubMenu();
        subMenu.clear();
        subMenu.setHeaderTitle(context.getString(R.string.modeorder));
        SortOrder[] orders = {name, usecount, user};
        for (int i = 0; i < orders.length; i++) {
            SortOrder current = orders[i];
            // Here the loop index and the ordinal differ: name sits at i = 0 but gets id base + 1.
            int index = current.ordinal();
            MenuItem subItem = subMenu.add(
                    menuGroupIdBase,
                    menuGroupIdBase + index,
                    index,
                    current.getLabel(context)
            ).setIcon(iconIds[index]);
            // When currentMode is natural, no item here gets checked.
            if (current == currentMode) {
                subItem.setChecked(true);
            }
        }
        subMenu.setGroupCheckable(menuGroupIdBase, true /* checkable */, true /* exclusive */);
        return subMenu;
    }

    public static SortOrder fromName(String name) {
        try {
            // Null or unknown names throw inside valueOf and fall back to natural.
            return SortOrder.valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultMode();
    }

    public static SortOrder fromOrdinal(int ordinal) {
        try {
            // Ordinals outside 0..3 fall back to natural.
            return SortOrder.values()[ordinal];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultMode();
    }

    public static SortOrder[] allValues() {
        return new SortOrder[]{natural, name, usecount, user};
    }

    public int getIconId() {
        return iconIds[ordinal()];
    }

    public String getKey() {
        return name();
    }

    /**
     * Returns a raw Comparator, so callers sorting typed lists get an unchecked conversion; the
     * bookmark source only matters for the user order.
     */
    public Comparator getChannelComparator(BookmarkSource bookmarkSource) {
        switch (this) {
            case name:
                return new Comparator<PlaylistChannel>() {
                    @Override
                    public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                        // A null on either side compares as equal instead of throwing.
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        // Any exception from the name comparison, such as a null name, is printed
                        // and treated as equal.
                        try {
                            // String.compareTo is case-sensitive: "Zoo" sorts before "apple"
                            // because uppercase code points are lower.
                            return lhs.getName().compareTo(rhs.getName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return 0;
                    }
                };
            case usecount:
                return new Comparator<PlaylistChannel>() {
                    @Override
                    public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        // Reversed operands give descending use count: counts 5 and 2 return 2 - 5
                        // = -3, so the busier channel comes first.
                        return rhs.useCount - lhs.useCount;
                    }
                };
            case natural:
                return new Comparator<PlaylistChannel>() {
                    @Override
                    public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        // Ascending channel number: 3 comes before 7 since 3 - 7 = -4.
                        return lhs.channelNumber - rhs.channelNumber;
                    }
                };
            case user:
                // The user order picks the position field that matches where the channels are
                // listed; a null bookmarkSource makes this switch throw NullPointerException.
                switch (bookmarkSource) {
                    case local_bookmarks:
                        return new Comparator<PlaylistChannel>() {
                            @Override
                            public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                                if (lhs == null || rhs == null) {
                                    return 0;
                                }
                                // Ascending by local position, using the same subtraction pattern
                                // as the other numeric orders.
                                return lhs.localOrder - rhs.localOrder;
                            }
                        };
                    case group:
                        return new Comparator<PlaylistChannel>() {
                            @Override
                            public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                                if (lhs == null || rhs == null) {
                                    return 0;
                                }
                                return lhs.groupOrder - rhs.groupOrder;
                            }
                        };
                    default:
                        // root, and any other source, sorts by the plain order field.
                        return new Comparator<PlaylistChannel>() {
                            @Override
                            public int compare(PlaylistChannel lhs, PlaylistChannel rhs) {
                                if (lhs == null || rhs == null) {
                                    return 0;
                                }
                                return lhs.order - rhs.order;
                            }
                        };
                }
            default:
                // Every constant has a case above, so no constant reaches this.
                return null;
        }
    }

    public String getLabel(Context context) {
        return context.getString(labelIds[ordinal()]);
    }

    /**
     * Folder counterpart of getChannelComparator; only the user order depends on the browsing
     * mode, and there is no natural case.
     */
    public Comparator getFolderComparator(BrowsingMode browsingMode) {
        switch (this) {
            case name:
                return new Comparator<PlaylistItem>() {
                    @Override
                    public int compare(PlaylistItem lhs, PlaylistItem rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        try {
                            // Same case-sensitive name comparison as for channels; a failure
                            // counts as equal.
                            return lhs.getName().compareTo(rhs.getName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return 0;
                    }
                };
            case usecount:
                return new Comparator<PlaylistItem>() {
                    @Override
                    public int compare(PlaylistItem lhs, PlaylistItem rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        // Descending use count, as for channels.
                        return rhs.useCount - lhs.useCount;
                    }
                };
            case user:
                // In folders mode the folder's bookmark order is used; list mode and a null
                // browsing mode fall through to the list-order comparator.
                if (browsingMode == BrowsingMode.folders) {
                    return new Comparator<PlaylistItem>() {
                        @Override
                        public int compare(PlaylistItem lhs, PlaylistItem rhs) {
                            if (lhs == null || rhs == null) {
                                return 0;
                            }
                            return lhs.bookmarkOrder - rhs.bookmarkOrder;
                        }
                    };
                }
                return new Comparator<PlaylistItem>() {
                    @Override
                    public int compare(PlaylistItem lhs, PlaylistItem rhs) {
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        return lhs.bookmarkListOrder - rhs.bookmarkListOrder;
                    }
                };
            // natural returns null here, so a caller must handle a null comparator for it.
            default:
                return null;
        }
    }
}
