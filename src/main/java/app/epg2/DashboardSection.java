/*
 * Enumerates dashboard sections and maps each one to its title, description and icon resources
 * through parallel arrays indexed by the constant's ordinal. Lookups by ordinal or name return
 * null instead of throwing. The display methods combine these resources into strings. Two
 * predicates classify sections: one by declared position and one by membership in a fixed set. Any
 * change to the constant list or its order must be mirrored at the same index in all five arrays.
 */
package app.epg2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calrinor.lazyiptvdeluxe.R;

import app.util3.StringUtils;

public enum DashboardSection {
    premium,
    sync,
    parentcontrol,
    settings,
    bookmarks,
    history,
    listplaylist,
    playlist,
    listepg,
    epg,
    channel,
    wizard,
    notifications,
    search_channel,
    search_program,
    playlist_general,
    file_manager;

    /**
     * Indexed by ordinal(): entry i belongs to the i-th constant, so each of these arrays holds
     * exactly 17 entries, one per constant, and a shorter array makes the getters throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] titleResIds = {
            R.string.premium,
            R.string.sync,
            R.string.parentcontrol,
            R.string.settings,
            R.string.bookmarks,
            R.string.history,
            R.string.playlists,
            R.string.empty,
            R.string.epgs,
            R.string.empty,
            R.string.empty,
            R.string.wizards,
            R.string.notifications,
            R.string.search,
            R.string.search,
            R.string.general,
            R.string.file
    };

    /**
     * Sections whose entry here is R.string.manager get only their title from getFullTitle, except
     * file_manager.
     */
    public static final int[] descriptionResIds = {
            R.string.version,
            R.string.empty,
            R.string.empty,
            R.string.of_app,
            R.string.of_use,
            R.string.of_view,
            R.string.manager,
            R.string.empty,
            R.string.manager,
            R.string.empty,
            R.string.empty,
            R.string.manager,
            R.string.manager,
            R.string.of_channels,
            R.string.of_program,
            R.string.playlist,
            R.string.manager
    };

    public static final int[] iconResIds = {
            R.drawable.ic_dashboard_premium,
            R.drawable.ic_dashboard_sync,
            R.drawable.ic_dashboard_parentalcontrol_off,
            R.drawable.ic_dashboard_settings,
            R.drawable.ic_dashboard_bookmarks,
            R.drawable.ic_dashboard_history,
            R.drawable.ic_dashboard_playlists,
            R.drawable.ic_dashboard_playlist,
            R.drawable.ic_dashboard_epgs,
            R.drawable.ic_dashboard_epg,
            R.drawable.ic_dashboard_channel,
            R.drawable.ic_dashboard_wizard,
            R.drawable.ic_dashboard_notifications,
            R.drawable.ic_dashboard_search_channel,
            R.drawable.ic_dashboard_search_program,
            R.drawable.ic_dashboard_playlist,
            R.drawable.ic_dashboard_filemanager
    };

    /**
     * Used by getIcon as well as getTvIconRes, so getIcon always returns the TV icon set, not
     * iconResIds.
     */
    public static final int[] tvIconResIds = {
            R.drawable.tv_dashboard_premium,
            R.drawable.tv_dashboard_sync,
            R.drawable.tv_dashboard_parentalcontrol_off,
            R.drawable.ic_dashboard_settings,
            R.drawable.tv_dashboard_bookmarks,
            R.drawable.tv_dashboard_history,
            R.drawable.tv_dashboard_playlists,
            R.drawable.tv_dashboard_playlist,
            R.drawable.tv_dashboard_epgs,
            R.drawable.tv_dashboard_epg,
            R.drawable.ic_dashboard_channel,
            R.drawable.tv_dashboard_wizard,
            R.drawable.tv_dashboard_notifications,
            R.drawable.tv_dashboard_search,
            R.drawable.tv_dashboard_search,
            R.drawable.tv_dashboard_playlist,
            R.drawable.tv_dashboard_filemanager
    };

    public static final int[] tvChannelIconResIds = {
            R.drawable.tv_dashboard_premium,
            R.drawable.tv_dashboard_sync,
            R.drawable.tv_dashboard_parentalcontrol_off,
            R.drawable.ic_dashboard_settings,
            R.drawable.channel_bookmark,
            R.drawable.channel_history,
            R.drawable.channel_playlists,
            R.drawable.channel_playlist,
            R.drawable.tv_dashboard_epg,
            R.drawable.tv_dashboard_epg,
            R.drawable.ic_dashboard_channel,
            R.drawable.tv_dashboard_wizard,
            R.drawable.tv_dashboard_notifications,
            R.drawable.tv_dashboard_search,
            R.drawable.tv_dashboard_search,
            R.drawable.channel_playlist,
            R.drawable.tv_dashboard_search
    };

    /**
     * Any index outside 0..16, negative included, hits the catch and yields null; for example,
     * fromOrdinal(17) returns null.
     */
    public static DashboardSection fromOrdinal(int ordinal) {
        DashboardSection section;
        try {
            section = values()[ordinal];
        } catch (Exception e) {
            section = null;
        }
        return section;
    }

    /**
     * valueOf matches the exact constant name, case included, so "Settings" or a null name both
     * end in the catch and return null.
     */
    public static DashboardSection fromName(String name) {
        DashboardSection section;
        try {
            section = valueOf(name);
        } catch (Exception ex) {
            ex.printStackTrace();
            section = null;
        }
        return section;
    }

    /**
     * Builds a fresh array in declaration order each call, so callers may modify it without
     * affecting the enum.
     */
    public static DashboardSection[] allValues() {
        return new DashboardSection[]{
                premium,
                sync,
                parentcontrol,
                settings,
                bookmarks,
                history,
                listplaylist,
                playlist,
                listepg,
                epg,
                channel,
                wizard,
                notifications,
                search_channel,
                search_program,
                playlist_general,
                file_manager
        };
    }

    /**
     * Lower-cases the description resource; getFullTitle appends it after the title.
     */
    public String getLabel(Context context) {
        return context.getString(descriptionResIds[ordinal()]).toLowerCase();
    }

    public int getTvChannelIconRes() {
        return tvChannelIconResIds[ordinal()];
    }

    public int getTvIconRes() {
        return tvIconResIds[ordinal()];
    }

    public int getIconRes() {
        return iconResIds[ordinal()];
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, getTvIconRes());
    }

    public String getTitle(Context context) {
        return context.getString(titleResIds[ordinal()]).toUpperCase();
    }

    /**
     * toString is not overridden, so this returns the constant's name, which fromName turns back
     * into the same constant.
     */
    public String getKey() {
        return toString();
    }

    /**
     * Manager-described sections show just the title: listplaylist gives the capitalized
     * "PLAYLISTS" text. Every other section, file_manager included, joins the upper-cased title, a
     * space and the lower-cased description before capitalizing.
     */
    public String getFullTitle(Context context) {
        if (descriptionResIds[ordinal()] == R.string.manager && this != file_manager) {
            return StringUtils.capitalize(getTitle(context));
        }
        return StringUtils.capitalize(getTitle(context).concat(" ").concat(getLabel(context)));
    }

    /**
     * True only for the first four constants (premium, sync, parentcontrol, settings); moving a
     * constant before or after settings changes its result.
     */
    public boolean isFirstGroup() {
        return ordinal() <= settings.ordinal();
    }

    /**
     * Returns false for exactly five sections (playlist, epg, channel, sync, parentcontrol) and
     * true for the other twelve.
     */
    public boolean isSelectable() {
        return !(this == playlist ||
                this == epg ||
                this == channel ||
                this == sync ||
                this == parentcontrol);
    }
}
