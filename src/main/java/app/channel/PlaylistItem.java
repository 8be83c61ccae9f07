/*
 * Extends a playlist channel with playlist-level options, catch-up settings, player mode and name.
 * These take precedence over, or add to, the channel's own values for player choice and parental
 * locking. assignPositions numbers the items of a list and, when parental control is enforced
 * without hiding adult content, filters out locked items.
 */
package app.channel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.catchup.CatchupSettings;
import app.epg2.PlayerMode;
import app.parentcontrol.ParentControlManager;
import app.settings2.ParentalSettings;

public class PlaylistItem extends PlaylistChannel {
    @SerializedName(value = "options")
    public ParentalSettings playlistOptions;
    public CatchupSettings catchup;
    public PlayerMode playlistMode;
    @SerializedName(value = "playlist_name")
    public String playlistName;
    @SerializedName(value = "playlist_is_normalizeicon")
    public boolean playlistNormalizeIcon;

    @Override
    public String getPlayerPreference() {
        // Passes the playlist mode, or null when playlistMode is unset, ahead of the channel's own
        // preference in the array given to PlayerMode.firstNonBlank.
        return PlayerMode.firstNonBlank(new String[]{this.playlistMode != null ? this.playlistMode.mode : null, super.getPlayerPreference()});
    }

    @Override
    public boolean isParentLocked() {
        // Locking only adds up: playlist options can lock an item the parent leaves open, but
        // never unlock one. The group title is upper-cased before the category check.
        boolean locked = super.isParentLocked();
        if (this.playlistOptions != null) {
            return locked || this.playlistOptions.isPcEnabled() || this.playlistOptions.isCategoryProtected(this.getGroupTitleUpper());
        } else {
            // With no playlist options the item reports what the parent class decides.
            return locked;
        }
    }

    /**
     * Numbering counts every PlaylistItem, locked or not, in list order. So A, a locked B, and C
     * get 1, 2 and 3, and the filtered result is A and C, numbered 1 and 3. Without enforcement
     * the input list itself is mutated and returned. Otherwise a new list is built, and other
     * element types pass through unnumbered.
     */
    public static List assignPositions(List channels) {
        List cleaned = channels;

        if (ParentControlManager.isAdultHidden() || !ParentControlManager.isEnforced()) {
            int position = 1;
            for (Object channel : channels) {
                if (channel instanceof PlaylistItem) {
                    PlaylistItem item = (PlaylistItem)channel;
                    // Merges the playlist catch-up into catchupConfig before any lock check;
                    // catchupConfig must be non-null.
                    item.catchupConfig.merge(item.catchup);
                    item.channelNumber = position++;
                }
            }
        } else {
            cleaned = new ArrayList<>();
            int position = 1;
            for (Object channel : channels) {
                if (channel instanceof PlaylistItem) {
                    PlaylistItem item = (PlaylistItem)channel;
                    item.catchupConfig.merge(item.catchup);
                    item.channelNumber = position++;
                    if (!item.isParentLocked()) {
                        cleaned.add(item);
                    }
                } else {
                    cleaned.add(channel);
                }
            }
        }

        return cleaned;
    }

    /**
     * catchup and playlistOptions start non-null so assignPositions and isParentLocked can use
     * them. playlistMode stays null, which getPlayerPreference allows.
     */
    public PlaylistItem() {
        this.catchup = new CatchupSettings();
        this.playlistOptions = new ParentalSettings();
        this.playlistName = null;
        this.playlistNormalizeIcon = false;
    }
}
