/*
 * Dashboard entry that pairs a DashboardSection with an optional payload whose expected type
 * depends on the section. The title comes from the payload when it has the type expected for its
 * section, and otherwise from the section itself. showContextMenu shows a menu with icons and
 * hands the chosen menu id back to a ContextMenuListener. toEntry turns the item into a
 * ContentRecord made of the section key and a payload id.
 */
package app.model;

import androidx.appcompat.widget.PopupMenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;

import app.channel.ChannelConfig;
import app.channel.ChannelConfigExtended;
import app.channel.ContentRecord;
import app.channel.PlaylistConfig;
import app.channel.PlaylistItem;
import app.channel.PlaylistSummary;
import app.epg2.DashboardSection;
import app.util3.StringUtils;

public class DashboardItem extends BaseItem {

    public DashboardSection category;
    /**
     * Payload may be null; getTitle and getDataId check its runtime type for each section before
     * casting.
     */
    public Object data;

    public DashboardItem(DashboardSection category) {
        this(category, null);
    }

    public DashboardItem(DashboardSection category, Object data) {
        super(ItemType.DASHBOARD);
        this.category = category;
        this.data = data;
    }

    /**
     * Falls back to the section's own title when data is null or of another type, or when the
     * section matches none of the three cases; for example, a channel section with null data shows
     * the section title.
     */
    public String getTitle(Context context) {
        switch (getCategory()) {
            case playlist:
                if(data != null && data instanceof ChannelConfig) {
                    return ((ChannelConfig) data).name;
                }
                break;
            case epg:
                if(data != null && data instanceof PlaylistConfig) {
                    return ((PlaylistConfig) data).name;
                }
                break;
            case channel:
                if(data != null && data instanceof PlaylistItem) {
                    return ((PlaylistItem) data).channelConfig.name;
                }
                break;
        }

        return getCategory().getTitle(context);
    }

    public String getDisplayTitle(Context context) {
        String title = getTitle(context);
        return StringUtils.formatDisplay(title);
    }

    public Object getData() {
        return data;
    }

    public DashboardSection getCategory() {
        return category;
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, which is why the lint
     * warning is suppressed; they are used here so that menu icons are forced visible.
     */
    @SuppressLint("RestrictedApi")
    public void showContextMenu(View view, Fragment fragment, ContextMenuListener listener) {

        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.option_touch_dashboardcard);
        Menu menu = popupMenu.getMenu();
        ((MenuBuilder) menu).setOptionalIconsVisible(true);


        // Captures this item so the anonymous listener can pass it back to the caller together
        // with the clicked menu id.
        DashboardItem dashboardItem = this;
        PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                listener.onMenuItemSelected(dashboardItem, menuItem.getItemId());
                return false;
            }
        };


        popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        ((MenuBuilder) menu).setOptionalIconsVisible(true);
        // The menu is shown by this helper over the PopupMenu's own MenuBuilder, not by
        // popupMenu.show().
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), view);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();

    }



    public interface ContextMenuListener {
        boolean onMenuItemSelected(DashboardItem dashboardItem, int id);
    }


    /**
     * The record holds only the section key and the payload id, not the payload itself; a payload
     * that does not match its section gives dataId 0.
     */
    public ContentRecord toEntry() {
        ContentRecord entry = new ContentRecord();
        entry.type = category.getKey();
        entry.dataId = getDataId();
        return entry;
    }

    /**
     * Returns 0 when data is null, when it is not the type checked for its section, or when the
     * section has no case here.
     */
    public long getDataId() {
        switch (category) {
            case playlist:
                if(data != null && data instanceof ChannelConfigExtended) {
                    return ((ChannelConfig) data).getSyncId();
                }
                break;
            case epg:
                if(data != null && data instanceof PlaylistSummary) {
                    return ((PlaylistConfig) data).getId();
                }
                break;
            case channel:
                if(data != null && data instanceof PlaylistItem) {
                    return ((PlaylistItem) data).getSyncId();
                }
                break;
        }

        return 0;
    }
}
