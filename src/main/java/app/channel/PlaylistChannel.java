/*
 * Models one playlist channel as a Gson-mapped record that also carries the user's own edits:
 * name, icon, bookmarks, hiding, ordering, EPG link, aspect and usage counts. Logo, name and URL
 * getters each pick the user's value first, then the playlist's. Catch-up windows and URLs come
 * from `catchupConfig`. `showOptionsMenu` builds a popup whose visible items follow the current
 * state and hands clicks to MenuClickListener, which edits this object and calls `saveAndThen`.
 * Playback goes from `play` through the parent-control PIN check to `playWithPlayer`, which starts
 * an internal player, an external intent or a chooser that loops back through the PIN check. Edits
 * stay in memory until `saveAndThen` or `saveInBackground` writes them through the channel DAO.
 */
package app.channel;

import androidx.appcompat.widget.PopupMenu;
import androidx.leanback.widget.ArrayObjectAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.player.ActivityExoPlayer;
import com.calrinor.lazyiptvdeluxe.player.ActivityMediaPlayer;

import java.util.ArrayList;

import com.google.gson.JsonElement;
import com.google.gson.Gson;

import app.device.AppPreferences;

import app.catchup.CatchupMode;
import app.catchup.CatchupSettings;
import app.catchup.UrlBuilder;

import app.epg.ChannelTitleMap;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;

import app.epg2.ChannelInfo;
import app.epg2.Playlist;
import app.epg2.PlayerMode;
import app.epg2.StreamSource;

import app.player2.AspectModes;
import app.settings.CheckStatus;
import app.task.ActionTask;
import app.task.SyncActionTask;
import app.database.DatabaseManager;
import app.garverio.HomeChannelPublisher;
import app.dialog.PlayerChooser;
import app.parentcontrol.ParentControlManager;
import app.util3.DialogHelper;
import app.util3.StringUtils;
import app.util3.VideoIntents;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import com.google.gson.annotations.SerializedName;

import app.callback.Callback;
import app.callback.DoneCallback;
import app.callback.EpgCallback;

/**
 * The SerializedName keys below fix the JSON names that `fromJson` reads; renaming a Java field
 * does not change its key.
 */
public class PlaylistChannel extends SyncRecord {
    @SerializedName("can_modify")
    public boolean canModify;
    @SerializedName("catchup_con")
    public CatchupSettings catchupConfig;
    @SerializedName("channel_con")
    public ChannelInfo channelConfig;
    @SerializedName("number_channel")
    public int channelNumber;
    @SerializedName("id")
    public long channelId;
    @SerializedName("playermode_con")
    public PlayerMode playerModeConfig;
    @SerializedName("sid_playlist")
    public long playlistId;
    @SerializedName("urlquery_con")
    public StreamSource urlQueryConfig;
    @SerializedName("group_title")
    public String groupTitle;
    @SerializedName("tvg_id")
    public String tvgId;
    @SerializedName("tvg_name")
    public String tvgName;
    @SerializedName("tvhome_order")
    public int tvHomeOrder;
    @SerializedName("user_aspect")
    public String aspect;
    @SerializedName("user_bookmark_global")
    public long globalBookmarkId;
    @SerializedName("user_bookmark_list_order")
    public int bookmarkListOrder;
    @SerializedName("user_bookmark_local")
    public boolean localBookmark;
    @SerializedName("user_bookmark_order")
    public int bookmarkOrder;
    @SerializedName("user_norribex")
    public int norriBex;
    @SerializedName("user_id_epgchannel")
    public String epgChannelId;
    @SerializedName("user_isdashboard")
    public boolean dashboard;
    @SerializedName("user_icon_url")
    public String userIconUrl;
    @SerializedName("user_ishide")
    public boolean hidden;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_order_group")
    public int groupOrder;
    @SerializedName("user_order_local")
    public int localOrder;
    @SerializedName("user_sid_epg")
    public long epgSid;
    @SerializedName("user_order")
    public int order;
    @SerializedName("user_use_count")
    public int useCount;
    @SerializedName("user_use_time")
    public long useTime;

    /**
     * resetUserData runs before norriBex, canModify and aspect are set, so those later
     * assignments win over what the reset leaves.
     */
    public PlaylistChannel() {
        this.channelConfig = new ChannelInfo();
        this.catchupConfig = new CatchupSettings();
        this.urlQueryConfig = new StreamSource();
        this.playerModeConfig = new PlayerMode();
        this.tvgId = "";
        this.tvgName = "";
        this.groupTitle = "";
        resetUserData();
        this.norriBex = -1;
        this.canModify = true;
        this.channelNumber = 0;
        this.aspect = "";
        this.tvHomeOrder = 0;
    }

    /**
     * Linear scan by `channelId` that skips rows of other types. Returns -1 for a null adapter or
     * no match, and the first index if an id repeats.
     */
    public static int indexOfChannel(ArrayObjectAdapter playlistChannelAdapter, long j) {
        if (playlistChannelAdapter != null) {
            for (int i = 0; i < playlistChannelAdapter.size(); i++) {
                if ((playlistChannelAdapter.get(i) instanceof PlaylistChannel) && ((PlaylistChannel) playlistChannelAdapter.get(i)).channelId == j) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Any Gson failure is printed and turned into null, so callers must check the result.
     */
    public static PlaylistChannel fromJson(JsonElement jsonElement) {
        try {
            return (PlaylistChannel) new Gson().fromJson(jsonElement, PlaylistChannel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getSyncId() {
        // The key is built only from playlist id, playlist name and URL, so user edits keep the
        // same sync id, while a rename or URL change in the playlist yields a new one.
        return hashOf(StringUtils.joinKey(String.valueOf(this.playlistId), this.channelConfig.name, this.urlQueryConfig.url));
    }

    @Override
    public Object[] getHashParts() {
        // These are the user-editable values that go into the record's hash, so a change to any of
        // them changes the hash. `localOrder`, `groupOrder` and `tvHomeOrder` are not among them.
        return new Object[]{this.userName, this.userIconUrl, Boolean.valueOf(this.hidden), Boolean.valueOf(this.localBookmark), Long.valueOf(this.globalBookmarkId), Integer.valueOf(this.bookmarkOrder), Integer.valueOf(this.bookmarkListOrder), Long.valueOf(this.useTime), Integer.valueOf(this.useCount), Integer.valueOf(this.order), Long.valueOf(this.epgSid), this.epgChannelId, Boolean.valueOf(this.dashboard), Integer.valueOf(this.norriBex), this.aspect};
    }

    @Override
    public boolean isSyncable() {
        // False only while every listed user field is still at the value `resetUserData` or the
        // constructor leaves it. For example, a channel that differs only by `dashboard = true`
        // returns true.
        return !(TextUtils.isEmpty(this.userName) && TextUtils.isEmpty(this.userIconUrl) && !this.hidden && !this.localBookmark && !isValidId(this.globalBookmarkId) && this.order == Integer.MAX_VALUE && this.order == Integer.MAX_VALUE && this.bookmarkListOrder == Integer.MAX_VALUE && !isValidId(this.epgSid) && TextUtils.isEmpty(this.epgChannelId) && !this.dashboard && this.useTime <= 0 && TextUtils.isEmpty(this.aspect));
    }

    public String buildUrl(EpgProgram epgModel, long time) {
        // `ensureParent()` supplies the catch-up settings that UrlBuilder combines with the stream
        // URL, program and time.
        return new UrlBuilder().buildUrl(this.urlQueryConfig.url, this.catchupConfig.ensureParent(), epgModel, time);
    }

    public final String quoteAttribute(String key, String value) {
        return StringUtils.joinWith("\"", " ", key, value);
    }

    public boolean hasCatchupFor(EpgProgram epgModel) {
        return this.catchupConfig.isAvailableFor(epgModel);
    }

    public boolean isCatchupEnabled() {
        CatchupSettings catchupSettings = this.catchupConfig;
        return catchupSettings != null && catchupSettings.isEnabled();
    }

    public boolean hasEpgLink() {
        // Needs both parts: an id with `epgSid` still -1, or a sid with an empty id, counts as
        // unlinked.
        return !TextUtils.isEmpty(this.epgChannelId) && this.epgSid != -1;
    }

    public boolean hasGlobalBookmark() {
        return this.globalBookmarkId != -1;
    }

    public String getPlayerPreference() {
        return AppPreferences.getDefaultPlayer();
    }

    public String getUrl() {
        return this.urlQueryConfig.url;
    }

    /**
     * Picks the user's icon first. An unlinked channel then uses its playlist icon. A linked one
     * prefers the snapshot entry for its id and falls back to the playlist icon, which may be
     * empty. For example, a linked channel with both a playlist icon and a snapshot entry shows
     * the snapshot entry.
     */
    public String resolveLogoUrl(EpgSnapshot2 titlesMap) {
        if (!TextUtils.isEmpty(this.userIconUrl)) {
            return this.userIconUrl;
        }
        if (!hasEpgLink() && !TextUtils.isEmpty(this.channelConfig.iconUrl)) {
            return this.channelConfig.iconUrl;
        }
        if (titlesMap != null && !TextUtils.isEmpty(titlesMap.getChannelName(this.channelId))) {
            return titlesMap.getChannelName(this.channelId);
        }
        return this.channelConfig.iconUrl;
    }

    /**
     * Same order of picks as the snapshot overload, but reads the entry from a ChannelTitleMap.
     */
    public String resolveLogoUrl(ChannelTitleMap titlesMap) {
        if (!TextUtils.isEmpty(this.userIconUrl)) {
            return this.userIconUrl;
        }
        if (!hasEpgLink() && !TextUtils.isEmpty(this.channelConfig.iconUrl)) {
            return this.channelConfig.iconUrl;
        }
        if (titlesMap != null && !TextUtils.isEmpty(titlesMap.get(this.channelId))) {
            return titlesMap.get(this.channelId);
        }
        return this.channelConfig.iconUrl;
    }

    public String getLogoUrl() {
        // With no map, the result is the user icon or else the playlist icon, even for linked
        // channels.
        return resolveLogoUrl((EpgSnapshot2) null);
    }

    public String getName() {
        return getNumberedName(false);
    }

    public boolean hasOrder() {
        return this.tvHomeOrder > 0;
    }

    public String getDisplayName() {
        // A user name, when set, hides the playlist name everywhere this is used.
        return StringUtils.firstNonEmpty(this.userName, this.channelConfig.name);
    }

    public AspectModes getAspectMode() {
        // `aspect` holds an AspectModes name written by `setAspect`. Empty means no per-channel
        // choice, so the app-wide preference is used.
        if (!TextUtils.isEmpty(this.aspect)) {
            return AspectModes.fromName(this.aspect);
        }
        return AppPreferences.getSortConfig();
    }

    public String getNumberedName(boolean boo) {
        String firstNonEmpty = StringUtils.firstNonEmpty(this.userName, this.channelConfig.name);
        if (boo) {
            // With `channelNumber` 5 and display name "News" this gives "5. News".
            return String.valueOf(this.channelNumber).concat(". ").concat(firstNonEmpty);
        }
        return firstNonEmpty;
    }

    public PlayerMode getPlayerMode() {
        // Built from the app-wide default player; `playerModeConfig` is not read here.
        return PlayerMode.fromValue(getPlayerPreference());
    }

    public int hashKey() {
        // Joins playlist name and URL, skipping empty parts, and hashes the result. With both
        // empty it returns "".hashCode(), which is 0.
        StringBuilder sb = new StringBuilder();
        if (this.channelConfig != null && !TextUtils.isEmpty(this.channelConfig.name)) {
            sb.append(this.channelConfig.name);
        }
        if (!TextUtils.isEmpty(this.urlQueryConfig.url)) {
            sb.append(this.urlQueryConfig.url);
        }
        return sb.toString().hashCode();
    }

    public int nameHashCode() {
        ChannelInfo channelInfo = this.channelConfig;
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.name)) {
            return 0;
        }
        return this.channelConfig.name.hashCode();
    }

    public String getGroupTitleUpper() {
        return TextUtils.isEmpty(this.groupTitle) ? "" : this.groupTitle.toUpperCase();
    }

    public boolean isInCatchupWindow(long time) {
        if (!isCatchupEnabled()) {
            return false;
        }
        long now = BaseApplication.getCurrentTime();
        // With `catchupDays` 3 the window is 3 × 86,400,000 = 259,200,000 ms. A time exactly that
        // far back is excluded, `now` itself is included, and future times are rejected.
        return time > now - (this.catchupConfig.ensureParent().catchupDays * 86400000L) && time <= now;
    }

    public long getCatchupStartMillis() {
        // When catch-up is off the window is 0, so this returns the current time.
        return BaseApplication.getCurrentTime() - getCatchupWindowMillis();
    }

    public long getCatchupWindowMillis() {
        if (isCatchupEnabled()) {
            return this.catchupConfig.ensureParent().catchupDays * 86400000L;
        }
        return 0;
    }

    public boolean isParentLocked() {
        ChannelInfo channelInfo = this.channelConfig;
        if (channelInfo != null) {
            // Locking is looked up by the playlist name, not the user name, so renaming does not
            // change it.
            return ParentControlManager.isStaticBlocked(channelInfo.name);
        }
        return false;
    }

    public boolean isSameChannel(PlaylistChannel playlistChannel) {
        return playlistChannel != null && this.channelId == playlistChannel.channelId;
    }

    public boolean canModify() {
        return this.canModify;
    }

    public void setCanModify(boolean z) {
        this.canModify = z;
    }

    public void setAspect(AspectModes aspectModes) {
        this.aspect = aspectModes.name();
    }

    public void resetGlobalBookmark() {
        this.globalBookmarkId = -1;
        // Orders go to Integer.MAX_VALUE, the unset value that `isSyncable` compares against.
        this.bookmarkOrder = Integer.MAX_VALUE;
        this.bookmarkListOrder = Integer.MAX_VALUE;
    }

    public void resetUseStats() {
        this.useTime = 0L;
        this.useCount = 0;
    }

    /**
     * Restores defaults for user-edited fields only. `dashboard`, `norriBex`, `canModify`,
     * `channelNumber` and `tvHomeOrder` are left as they are.
     */
    public void resetUserData() {
        this.userName = "";
        this.userIconUrl = "";
        this.hidden = false;
        this.localBookmark = false;
        this.order = Integer.MAX_VALUE;
        this.localOrder = Integer.MAX_VALUE;
        this.groupOrder = Integer.MAX_VALUE;
        this.epgSid = -1L;
        this.epgChannelId = "";
        this.aspect = "";
        this.state = CheckStatus.idle;
        resetGlobalBookmark();
        resetUseStats();
    }

    public void copyFrom(PlaylistChannel playlistChannel) {
        // Copies identity and user fields only; playlist data such as config, URL, catch-up, tvg
        // fields and `playlistId` stay this object's own. A null source changes nothing.
        if (playlistChannel != null) {
            this.channelId = playlistChannel.channelId;
            this.userName = playlistChannel.userName;
            this.userIconUrl = playlistChannel.userIconUrl;
            this.globalBookmarkId = playlistChannel.globalBookmarkId;
            this.localBookmark = playlistChannel.localBookmark;
            this.bookmarkOrder = playlistChannel.bookmarkOrder;
            this.bookmarkListOrder = playlistChannel.bookmarkListOrder;
            this.hidden = playlistChannel.hidden;
            this.order = playlistChannel.order;
            this.groupOrder = playlistChannel.groupOrder;
            this.localOrder = playlistChannel.localOrder;
            this.epgSid = playlistChannel.epgSid;
            this.epgChannelId = playlistChannel.epgChannelId;
            this.dashboard = playlistChannel.dashboard;
            this.useTime = playlistChannel.useTime;
            this.useCount = playlistChannel.useCount;
            this.norriBex = playlistChannel.norriBex;
            this.aspect = playlistChannel.aspect;
            this.tvHomeOrder = playlistChannel.tvHomeOrder;
            this.state = playlistChannel.state;
        }
    }

    public synchronized void saveInBackground() {
        final PlaylistChannel channel = this;
        // Same DAO update as `saveAndThen`, but with no completion callback. The lock only covers
        // scheduling the task, not the write.
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().channelDao().update(channel, true);
            }
        });
    }

    public synchronized void recordUse(boolean z) {
        // Nothing is counted or refreshed when usage tracking is off. When it is on, the history
        // refresh runs even if `z` is false and the count stays unsaved.
        if (AppPreferences.isUsageTrackingEnabled()) {
            this.useCount++;
            this.useTime = BaseApplication.getCurrentTime();
            if (z) {
                saveInBackground();
            }
            HomeChannelPublisher.refreshHistory(BaseApplication.getAppContext());
        }
    }

    public void recordUseDefault() {
        recordUse(true);
    }

    public void playWithParentControl(final ActivityTouchBase activity, final Playlist playlist, final String playerToUse, final EpgProgram epgModel, final ChannelConfig channelConfig2) {
        // The PIN is asked only for a parent-locked channel; playback starts only from the
        // callback after the check.
        ParentControlManager.requirePinIfEnabled(activity, isParentLocked(), new Callback() {
            @Override
            public void onComplete() {
                PlaylistChannel.this.playWithPlayer(activity, playlist, playerToUse, epgModel, channelConfig2);
            }
        });
    }

    public void play(ActivityTouchBase baseActivity, Playlist playlist, String str) {
        playWithParentControl(baseActivity, playlist, str, (EpgProgram) null, (ChannelConfig) null);
    }

    public void showCopyDialog(final Context context) {
        DialogHelper.showConfirm(context, getDisplayName(), this.urlQueryConfig.url, context.getString(R.string.copyclipboard), context.getString(R.string.close), new DialogHelper.AcceptCallback() {
            public void onCancel() {
            }

            public void onAccept() {
                // Reads the display name and URL again at tap time rather than using the values
                // shown when the dialog opened.
                StringUtils.copyToClipboard(context, PlaylistChannel.this.getDisplayName(), PlaylistChannel.this.urlQueryConfig.url);
            }
        });
    }

    @SuppressLint({"RestrictedApi"})
    public void showOptionsMenu(View view, Fragment fragment, EpgCrossService epgCrossService, ItemActionListener itemActionListener) {
        ActivityTouchBase baseActivity = (ActivityTouchBase) fragment.getActivity();
        // Uses the service's current LiveData value at the moment the menu opens, and null when
        // there is no service, which hides the EPG-programs item.
        EpgSnapshot2 epgSnapshot2 = epgCrossService != null ? (EpgSnapshot2) epgCrossService.getLiveData().getValue() : null;
        PopupMenu itemPopupMenu = new PopupMenu((Context) baseActivity, view);
        itemPopupMenu.inflate(R.menu.option_touch_playlistchannel);
        Menu menu = itemPopupMenu.getMenu();
        menu.findItem(R.id.clear_name).setVisible(!TextUtils.isEmpty(this.userName));
        menu.findItem(R.id.clear_icon).setVisible(!TextUtils.isEmpty(this.userIconUrl));
        // Exactly one of each show/hide and add/remove pair stays visible: for a hidden channel
        // `hide_channel` is hidden, leaving `show_channel`. The two bookmark pairs follow the same
        // rule.
        menu.findItem(this.hidden ? R.id.hide_channel : R.id.show_channel).setVisible(false);
        menu.findItem(this.localBookmark ? R.id.localbookmarks_add : R.id.localbookmarks_remove).setVisible(false);
        menu.findItem(hasGlobalBookmark() ? R.id.globalbookmarks_add : R.id.globalbookmarks_remove).setVisible(false);
        menu.findItem(R.id.dashboard_add).setVisible(!this.dashboard);
        menu.findItem(R.id.dashboard_remove).setVisible(this.dashboard);
        menu.findItem(R.id.epgprogram).setVisible(epgSnapshot2 != null && epgSnapshot2.containsKey(this.channelId));
        boolean haveLink = hasEpgLink();
        menu.findItem(R.id.link_idepgchannel).setVisible(!haveLink);
        menu.findItem(R.id.unlink_idepgchannel).setVisible(haveLink);
        boolean isBlockedByStatic = ParentControlManager.isUserBlocked(this.channelConfig.name);
        boolean isLocked = isParentLocked();
        // The on/off pair appears only when `isUserBlocked` is true for the playlist name.
        // `isParentLocked` then decides which one is shown.
        menu.findItem(R.id.parentcontrol_on).setVisible(isBlockedByStatic && !isLocked);
        menu.findItem(R.id.parentcontrol_off).setVisible(isBlockedByStatic && isLocked);
        ((MenuBuilder) menu).setOptionalIconsVisible(true);
        itemPopupMenu.setOnMenuItemClickListener(new MenuClickListener(this, itemActionListener, this, baseActivity, fragment, epgCrossService, epgSnapshot2));
        ((MenuBuilder) menu).setOptionalIconsVisible(true);
        // The helper shows the PopupMenu's own MenuBuilder, so taps still go to the
        // MenuClickListener set above, and `setForceShowIcon` draws the item icons.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(baseActivity, (MenuBuilder) itemPopupMenu.getMenu(), view);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();
    }

    public void playWithPlayer(ActivityTouchBase baseActivity, Playlist playlist, String str, EpgProgram epgModel, ChannelConfig channelConfig2) {
        final ActivityTouchBase activity = baseActivity;
        final EpgProgram epgModel2 = epgModel;
        // The last-channel id is stored before the player is chosen, so it is set even when a
        // chooser is shown and then dismissed.
        AppPreferences.setLastChannelSyncId(getSyncId());
        // The player gets the playlist filtered by `channelConfig2`, not the full list.
        final Playlist filterVisible = playlist.filterVisible(channelConfig2);
        // `str` must not be null, since a switch on a null String throws. Internal players record
        // use themselves if at all, and every other branch calls `recordUseDefault` first.
        switch (str) {
            case "internal_mediaplayer":
                ActivityMediaPlayer.start(activity, this, filterVisible, epgModel2);
                return;
            case "internal_exo":
                ActivityExoPlayer.start(activity, this, filterVisible, epgModel2);
                return;
            case "":
            case "ask":
                recordUseDefault();
                if (AppPreferences.alwaysTrue()) {
                    final ChannelConfig channelConfig = channelConfig2;
                    // The chooser sends the picked player back through `playWithParentControl`, so
                    // the PIN check runs again before the real start.
                    PlayerChooser.showInnerPlayers(activity, activity.getString(R.string.player_video_play_through), new EpgCallback() {
                        public void onResult(Object obj) {
                            PlaylistChannel.this.playWithParentControl(activity, filterVisible, (String) obj, epgModel2, channelConfig);
                        }
                    });
                    return;
                }
                return;
            case "default":
                recordUseDefault();
                // For a program the catch-up URL is built with time 0, and otherwise the live URL
                // is used.
                VideoIntents.openVideoUrl(activity, epgModel2 != null ? buildUrl(epgModel2, 0) : getUrl(), R.string.player_error);
                return;
            default:
                recordUseDefault();
                // Any other value is passed on as the player to hand the URL to.
                VideoIntents.playVideo(activity, str, epgModel2 != null ? buildUrl(epgModel2, 0) : getUrl(), R.string.player_error);
                return;
        }
    }

    public void setEpgLink(long j, String str, DoneCallback doneCallback) {
        // A -1 sid or an empty id is ignored without saving, and then `doneCallback` is never
        // called.
        if (j != -1 && !TextUtils.isEmpty(str)) {
            this.epgSid = j;
            this.epgChannelId = str;
            saveAndThen(doneCallback);
        }
    }

    public void setEpgLinkFromIntent(Intent intent, DoneCallback doneCallback) {
        // Missing extras read as -1 and null, which `setEpgLink` ignores.
        setEpgLink(intent.getLongExtra("id_epg", -1), intent.getStringExtra("id_epgchannel"), doneCallback);
    }

    public void castTo(ActivityTouchBase castActivity, EpgSnapshot2 epgSnapshot2) {
        ArrayList arrayList;
        recordUseDefault();
        if (epgSnapshot2 != null) {
            // The snapshot's list for this channel supplies the subtitle from its first program.
            // When the snapshot is null or has no entry, no subtitle is set.
            arrayList = (ArrayList) epgSnapshot2.get(this.channelId);
        } else {
            arrayList = null;
        }
        MediaMetadata mediaMetadata = new MediaMetadata(1);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", getDisplayName());
        if (arrayList != null && arrayList.size() > 0) {
            mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", ((EpgProgram) arrayList.get(0)).getTimeRangeTitle());
        }
        // The image is added only when a logo resolves, so the cast session may have a title and
        // no artwork.
        if (!TextUtils.isEmpty(resolveLogoUrl(epgSnapshot2))) {
            mediaMetadata.addImage(new WebImage(Uri.parse(resolveLogoUrl(epgSnapshot2))));
        }
        castActivity.setMediaInfo(new MediaInfo.Builder(this.urlQueryConfig.url).setStreamType(1).setMetadata(mediaMetadata).build());
    }

    public void saveAndThen(final DoneCallback doneCallback) {
        final PlaylistChannel channel = this;
        // The DAO update runs in `run` and the caller's callback in `onDone`, so anything that
        // refreshes from the callback sees saved data. A null callback is allowed.
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().channelDao().update(channel, true);
            }

            @Override
            public void onDone() {
                DoneCallback callback = doneCallback;
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Builds one M3U entry in two lines, the `#EXTINF` line with attributes and the display name,
     * then the URL, with no trailing newline.
     */
    public String toM3uEntry() {
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTINF:-1");
        sb.append(quoteAttribute("tvg-id", this.tvgId));
        sb.append(quoteAttribute("tvg-name", this.tvgName));
        sb.append(quoteAttribute("tvg-logo", this.channelConfig.iconUrl));
        int i = this.catchupConfig.norriBex;
        // Only 0 and 1 produce a `tvg-rec` attribute. -1 and any other value leave it out.
        if (i > -1) {
            if (i == 0) {
                sb.append(quoteAttribute("tvg-rec", "0"));
            } else if (i == 1) {
                sb.append(quoteAttribute("tvg-rec", "1"));
            }
        }
        if (!TextUtils.isEmpty(this.catchupConfig.catchupMode)) {
            // The stored mode goes through CatchupMode, so the written type is that mode's own
            // name.
            sb.append(quoteAttribute("catchup-type", CatchupMode.fromName(this.catchupConfig.catchupMode).getName()));
        }
        int i2 = this.catchupConfig.catchupDays;
        if (i2 > 0) {
            sb.append(quoteAttribute("catchup-days", String.valueOf(i2)));
        }
        if (!TextUtils.isEmpty(this.catchupConfig.catchupTemplate)) {
            sb.append(quoteAttribute("catchup-template", this.catchupConfig.catchupTemplate));
        }
        if (!TextUtils.isEmpty(this.groupTitle)) {
            sb.append(quoteAttribute("group-title", this.groupTitle));
        }
        sb.append(",").append(getDisplayName()).append("\n");
        sb.append(this.urlQueryConfig.url);
        return sb.toString();
    }

    public static final class Builder {
        public PlaylistChannel channel;

        public Builder() {
            this.channel = new PlaylistChannel();
        }

        public Builder setName(String name) {
            this.channel.channelConfig.name = name;
            // `name` must be non-null, since the lowercase copy in `nameLow` is made at once.
            this.channel.channelConfig.nameLow = name.toLowerCase();
            return this;
        }

        public PlaylistChannel build() {
            return this.channel;
        }
    }

    public interface ItemActionListener {
        /**
         * MenuClickListener passes the tapped menu id as `i` and ignores the returned boolean.
         */
        boolean onMenuAction(PlaylistChannel playlistChannel, int i);
    }
}
