/*
 * A menu card item that carries a card type and an optional subtitle. Its title, icon, color and
 * width come from resource arrays that are indexed by the type's ordinal. ActionItem passes each
 * of these lookups through to its CardType. The sync id is built only from the type name, so the
 * subtitle has no part in it.
 */
package app.menu;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import sync.model.SyncRecord;

public class ActionItem extends SyncRecord {
    public CardType section;
    public String subtitle;

    /**
     * Each constant's ordinal indexes the four resource arrays below. A constant that is added or
     * reordered needs a matching entry at the same position in every array, or lookups return the
     * wrong resource or throw ArrayIndexOutOfBoundsException.
     */
    public enum CardType {
        newplaylist,
        newepg,
        newplaylist_short,
        newepg_short,
        newwizard,
        playlist_global;

        /**
         * The short variants reuse their full variant's title. For example, newplaylist_short has
         * ordinal 2 and resolves to playlist_new, the same title as newplaylist.
         */
        public static final int[] titleResIds = new int[]{
                R.string.playlist_new, // newplaylist,
                R.string.epg_new, // newepg,
                R.string.playlist_new, // newplaylist_short,
                R.string.epg_new, // newepg_short,
                R.string.wizard_add, // newwizard,
                R.string.playlist_general // playlist_global
        };

        public static final int[] iconResIds = new int[]{
                R.drawable.tv_card_add, // newplaylist,
                R.drawable.tv_card_add, // newepg,
                R.drawable.tv_card_add, // newplaylist_short,
                R.drawable.tv_card_add, // newepg_short,
                R.drawable.tv_card_add, // newwizard,
                R.drawable.tv_card_playlist // playlist_global,
        };

        public static final int[] colorResIds = new int[]{
                R.color.dashboard_playlists, // newplaylist
                R.color.teal_soft, // newepg
                R.color.dashboard_playlists, // newplaylist_short
                R.color.teal_soft, // newepg_short
                R.color.teal_soft, // newwizard
                R.color.dashboard_playlists  //  playlist_global,
        };

        /**
         * Only the two short variants use the smaller tv_card_size. All other types use a base
         * card width.
         */
        public static final int[] dimenResIds = new int[]{
                R.dimen.tv_base_card_playlist_width, // newplaylist
                R.dimen.tv_base_card_epg_width, // newepg
                R.dimen.tv_card_size, // newplaylist_short
                R.dimen.tv_card_size, // newepg_short
                R.dimen.tv_base_card_epg_width, // newwizard
                R.dimen.tv_base_card_epg_width  //  playlist_global,
        };

        /**
         * Returns a new array on every call, in declaration order, so a caller can change it
         * without affecting other callers.
         */
        public static CardType[] getAll() {
            return new CardType[]{
                    newplaylist,
                    newepg,
                    newplaylist_short,
                    newepg_short,
                    newwizard,
                    playlist_global
            };
        }

        public int getColor() {
            // Resolves the color through the application-wide context, so this method needs no
            // Context argument, unlike getTitle and getDimensionSize.
            return BaseApplication.getAppContext().getResources().getColor(colorResIds[ordinal()]);
        }

        public int getIconRes() {
            return iconResIds[ordinal()];
        }

        public int getDimensionSize(Context context) {
            // getDimensionPixelSize converts the dimension resource to a whole number of pixels.
            return context.getResources().getDimensionPixelSize(dimenResIds[ordinal()]);
        }

        public String getTitle(Context context) {
            return context.getString(titleResIds[ordinal()]);
        }
    }


    /**
     * Builds an item with a null subtitle.
     */
    public ActionItem(CardType section) {
        this(section, null);
    }

    public ActionItem(CardType section, String subtitle) {
        this.section = section;
        this.subtitle = subtitle;
    }

    @Override
    public long getSyncId() {
        // Two items with the same section but different subtitles get the same sync id. A null
        // section throws a NullPointerException here.
        return SyncRecord.hashOf(section.name());
    }

    public int getColor() {
        return section.getColor();
    }

    public int getIconRes() {
        return section.getIconRes();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle(Context context) {
        return section.getTitle(context);
    }

    public CardType getType() {
        return section;
    }
}
