/*
 * Handles a tap on one item of a channel's popup menu, chosen by its menu id. Most items change a
 * user field on `channel` and persist it with `saveAndThen(s)`, so `actionListener` hears about
 * `target` only after the database write finishes. Other items open another activity or dialog, or
 * start playback or casting. Some items tell the listener at once, and `epgprogram` and
 * `play_cast` do so only when their checks pass. The dialog and PIN paths edit and save only from
 * their callbacks, after the user answers.
 */
package app.channel;

import androidx.appcompat.widget.PopupMenu;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchChoiceEpgChannel;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import app.dialog.BookmarkFolderDialog;
import app.epg.EpgCrossService;
import app.epg.EpgSnapshot2;
import app.parentcontrol.ParentControlManager;
import app.refresh.RefreshEvent;
import app.refresh.RefreshManager;
import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.callback.Callback;
import app.callback.DoneCallback;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

/**
 * `showOptionsMenu` in PlaylistChannel builds this listener with the same channel as both
 * `channel` and `target`, but the fields stay separate here: edits go to `channel`, while the
 * listener, search and parent-control calls use `target`.
 */
public class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final PlaylistChannel channel;
    private final PlaylistChannel.ItemActionListener actionListener;
    private final PlaylistChannel target;
    private final ActivityTouchBase activity;
    private final Fragment fragment;
    private final EpgCrossService crossService;
    private final EpgSnapshot2 snapshot;

    public MenuClickListener(PlaylistChannel channel, PlaylistChannel.ItemActionListener actionListener, PlaylistChannel target, ActivityTouchBase activity, Fragment fragment, EpgCrossService crossService, EpgSnapshot2 snapshot) {
        this.channel = channel;
        this.actionListener = actionListener;
        this.target = target;
        this.activity = activity;
        this.fragment = fragment;
        this.crossService = crossService;
        this.snapshot = snapshot;
    }

    /**
     * Returns false for every item, including ids that match no case, which fall through the
     * switch and do nothing.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();

        // Shared completion step for every edit that saves: the listener is told about `target`
        // and the tapped id only in `saveAndThen`'s `onDone`, after the update has run.
        final DoneCallback s = new DoneCallback() {
            public void onDone() {
                actionListener.onMenuAction(target, itemId);
            }
        };

        switch (itemId) {
            case R.id.clear_icon:
                PlaylistChannel playlistChannel12 = this.channel;
                // The icon is cleared to an empty string, which `showOptionsMenu` reads as no
                // custom icon and then hides this item.
                playlistChannel12.userIconUrl = "";
                playlistChannel12.saveAndThen(s);
                break;
            case R.id.clear_name:
                PlaylistChannel playlistChannel13 = this.channel;
                // The name is cleared to null, not "", and `getDisplayName` gets it as the first
                // candidate before `channelConfig.name`.
                playlistChannel13.userName = null;
                playlistChannel13.saveAndThen(s);
                break;
            case R.id.dashboard_add:
                PlaylistChannel playlistChannel9 = this.channel;
                playlistChannel9.dashboard = true;
                playlistChannel9.saveAndThen(s);
                // Dashboard membership changes what the dashboard lists, so a dashboard refresh is
                // registered whether the item adds or removes the channel.
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;
            case R.id.dashboard_remove:
                PlaylistChannel playlistChannel10 = this.channel;
                playlistChannel10.dashboard = false;
                playlistChannel10.saveAndThen(s);
                RefreshManager.register(RefreshEvent.refreshDashboard);
                break;
            case R.id.edit_name:
                ActivityTouchBase baseActivity = this.activity;
                Integer valueOf = Integer.valueOf(R.string.option_editchannelname);
                Integer valueOf2 = Integer.valueOf(R.string.playlistchannel_editchannelname_description);
                Integer valueOf3 = Integer.valueOf(R.string.playlistchannel_channelname);
                PlaylistChannel playlistChannel11 = this.channel;
                // The input is prefilled with the same first-non-empty pick as `getDisplayName`,
                // so the user edits the name currently shown.
                DialogHelper.showInputDialogResDefault(baseActivity, valueOf, valueOf2, valueOf3, Integer.valueOf(R.string.save), Integer.valueOf(R.string.cancel), StringUtils.firstNonEmpty(playlistChannel11.userName, playlistChannel11.channelConfig.name), new DialogHelper.InputCallback() {
                    public void onCancel() {
                    }

                    public void onResult(String str) {
                        // An empty entry is refused with a toast and nothing is saved, so only a
                        // cleared-name action can blank the name.
                        if (!TextUtils.isEmpty(str)) {
                            channel.userName = str;
                            channel.saveAndThen(s);
                            return;
                        }
                        ToastExtended.showError(activity, (int) R.string.toast_empty_name);
                    }
                });
                break;
            case R.id.epgprogram:
                EpgCrossService epgCrossService = this.crossService;
                // Without a cross service, or when the channel has no cross id, the item does
                // nothing and the listener is not told.
                if (epgCrossService != null) {
                    Long findCrossId = epgCrossService.findCrossId(this.channel.channelId);
                    if (findCrossId != null) {
                        ActivityTouchEpgPrograms.launch(this.activity, findCrossId, this.target);
                        this.actionListener.onMenuAction(this.target, itemId);
                        break;
                    }
                }
                break;
            case R.id.find_channel:
                // The search starts from `target`'s display name, so a user rename is what gets
                // searched.
                ActivityTouchSearchPlaylistChannel.start(this.activity, this.target.getDisplayName());
                break;
            case R.id.globalbookmarks_add:
                // The folder dialog's callback stores the chosen folder id and saves. Nothing is
                // stored if no folder is selected.
                new BookmarkFolderDialog(this.activity, new BookmarkFolderDialog.FolderSelectListener() {
                    public void onFolderSelected(Long id) {
                        channel.globalBookmarkId = id;
                        channel.saveAndThen(s);
                    }
                }).showDialog(0);
                break;
            case R.id.globalbookmarks_remove:
                PlaylistChannel playlistChannel7 = this.channel;
                // -1 is the value `hasGlobalBookmark` reads as no bookmark.
                playlistChannel7.globalBookmarkId = -1;
                playlistChannel7.saveAndThen(s);
                break;
            case R.id.hide_channel:
                PlaylistChannel playlistChannel4 = this.channel;
                playlistChannel4.hidden = true;
                playlistChannel4.saveAndThen(s);
                break;
            case R.id.link_idepgchannel:
                // The listener is told before the chooser opens. The chosen EPG channel comes back
                // to the fragment under request code 11000 rather than being saved here.
                this.actionListener.onMenuAction(this.target, itemId);
                // 11000: request code for the EPG channel choice
                ActivityTouchChoiceEpgChannel.launch(this.fragment, this.activity.getString(R.string.option_linkepg_add), 11000);
                break;
            case R.id.localbookmarks_add:
                PlaylistChannel playlistChannel6 = this.channel;
                playlistChannel6.localBookmark = true;
                playlistChannel6.saveAndThen(s);
                break;
            case R.id.localbookmarks_remove:
                PlaylistChannel playlistChannel5 = this.channel;
                playlistChannel5.localBookmark = false;
                playlistChannel5.saveAndThen(s);
                break;
            case R.id.parentcontrol_off:
                // A PIN is asked for only while parent control is active. The unblock by
                // `target`'s playlist name runs only after the check completes, and `s` is passed
                // along as its completion step.
                ParentControlManager.requirePinIfEnabled(this.activity, ParentControlManager.isActive(), new Callback() {
                    public void onComplete() {
                        ParentControlManager.unblockItems(s, target.channelConfig.name);
                    }
                });
                break;
            case R.id.parentcontrol_on:
                ParentControlManager.requirePinIfEnabled(this.activity, ParentControlManager.isActive(), new Callback() {
                    public void onComplete() {
                        ParentControlManager.addBlockedItems(s, target.channelConfig.name);
                    }
                });
                break;
            case R.id.play:
                this.actionListener.onMenuAction(this.target, itemId);
                break;
            case R.id.play_cast:
                // Casting needs the fragment's host to be an ActivityTouchBase. Otherwise the item
                // does nothing and the listener is not told.
                if (this.fragment.getActivity() instanceof ActivityTouchBase) {
                    this.channel.castTo((ActivityTouchBase) this.fragment.getActivity(), this.snapshot);
                    this.actionListener.onMenuAction(this.target, itemId);
                    break;
                }
                break;
            case R.id.play_through:
                // The current mode is kept in a copy and "ask" is set just for the synchronous
                // listener call, so `playWithPlayer` would show the player chooser. The original
                // mode is then restored, and any later read of `target` sees it again.
                String str = new String(this.target.playerModeConfig.mode);
                PlaylistChannel playlistChannel8 = this.target;
                playlistChannel8.playerModeConfig.mode = "ask";
                this.actionListener.onMenuAction(playlistChannel8, itemId);
                this.target.playerModeConfig.mode = str;
                break;
            case R.id.reset_userdata:
                // Clears user fields but leaves the dashboard flag, channel number and home order,
                // then saves like the other edits.
                this.channel.resetUserData();
                this.channel.saveAndThen(s);
                break;
            case R.id.select_icon:
                // As with EPG linking, the listener is told first. The picked png/jpg/jpeg file
                // returns to the fragment under request code 11001.
                this.actionListener.onMenuAction(this.target, itemId);
                // 11001: request code for the icon file selection
                ActivityTouchSelectFile.launch(this.fragment, 11001, this.activity.getString(R.string.option_icon_select), "png,jpg,jpeg");
                break;
            case R.id.show_channel:
                PlaylistChannel playlistChannel3 = this.channel;
                playlistChannel3.hidden = false;
                playlistChannel3.saveAndThen(s);
                break;
            case R.id.show_url:
                this.channel.showCopyDialog(this.activity);
                break;
            case R.id.unlink_idepgchannel:
                PlaylistChannel playlistChannel = this.channel;
                // -1 and an empty id together are the state `hasEpgLink` reads as unlinked.
                playlistChannel.epgSid = -1;
                playlistChannel.epgChannelId = "";
                EpgCrossService epgCrossService2 = this.crossService;
                if (epgCrossService2 != null) {
                    // The cross service is restarted before the save runs, so it picks up the
                    // cleared link on the in-memory channel.
                    epgCrossService2.restart();
                }
                this.channel.saveAndThen(s);
                break;
        }
        return false;
    }
}
