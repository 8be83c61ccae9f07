/*
 * Routes clicks on Leanback rows to a screen, a settings page or an action, chosen by the clicked
 * item's runtime type, and hands channel choices to an optional ActionCallback. Playlist channels
 * go through selectItem, which reports a player choice to the callback, opens an options activity
 * first, or plays the channel directly when no callback is set. The options activity's answer
 * comes back through the launcher registered in the constructor. It is reported for the stored
 * selectedItem, so that field links each launch to its later result.
 */
package app.tv.actions;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.device.TvActivityContracts;

import app.epg2.PlayerMode;
import app.epg2.Playlist;

import app.model.AppInfoItem;
import app.model.DashboardItem;

import app.channel.Announcement;
import app.channel.Channel;
import app.channel.ChannelConfig;
import app.channel.ChannelHolder;
import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.channel.PlaylistConfig;
import app.channel.Recording;
import app.channel.StreamInfo;

import app.grid.BaseGridRow;

import app.parentcontrol.ParentControlManager;

import app.util3.PackageHelper;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.OnItemViewClickedListener;

import app.menu.ActionItem;
import app.menu.ButtonItem;

import com.calrinor.lazyiptvdeluxe.filebrowser.tv.ActivityTvFileManager;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvGuidedStep;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSettings;
import com.calrinor.lazyiptvdeluxe.universalsync.USWork;

public class FragmentActionRouter implements OnItemViewClickedListener {

    /**
     * getQuery's value is offered to PlayerMode.firstNonBlank ahead of the item's own player
     * preference, onResult receives a channel with its chosen player, and onAction receives the
     * non-channel items this router does not open itself.
     */
    public interface ActionCallback {
        String getQuery();
        void onResult(PlaylistChannel res, String query);
        void onAction(Object res);
    }

    /**
     * May be null: selectItem then plays the channel itself, and dispatchResult drops items.
     */
    public ActionCallback callback;
    /**
     * Cleared at the start of every click and set only by selectItem, so an options result
     * arriving after a click on another kind of item is not reported.
     */
    public PlaylistChannel selectedItem;
    public Fragment fragment;
    public ActivityResultLauncher<Void> launcher;

    public FragmentActionRouter(Fragment fragment) {
        this(fragment, null);
    }

    public FragmentActionRouter(Fragment fragment, ActionCallback cb) {
        this.fragment = fragment;
        this.callback = cb;
        // Registration happens during construction because AndroidX only allows
        // registerForActivityResult before the fragment is started, so the router must be built
        // early in the fragment's life. The callback reads the callback and selectedItem fields
        // when the result arrives, so a later setCallback is honoured.
        launcher = fragment.registerForActivityResult(
                new TvActivityContracts.OptionsResultContract(),
                new ActivityResultCallback<TvActivityContracts.ContractResult>() {
                    @Override
                    public void onActivityResult(TvActivityContracts.ContractResult result) {
                        // A null result, a missing callback or a cleared selection drops the
                        // result without any report.
                        if (result != null && callback != null && selectedItem != null) {
                            callback.onResult(selectedItem, result.string);
                        }
                    }
                });
    }

    public void dispatchResult(Object item) {
        if (callback != null) {
            callback.onAction(item);
        }
    }

    public void selectItem(PlaylistChannel item) {
        selectedItem = item;
        if (callback != null) {
            // The callback's value takes part in the choice before the item's stored preference.
            String selectedPlayer = PlayerMode.firstNonBlank(callback.getQuery(), item.getPlayerPreference());
            if (PlayerMode.isAsk(selectedPlayer)) {
                // The contract's input type is Void, so null is the only argument.
                launcher.launch(null);
            } else {
                callback.onResult(selectedItem, selectedPlayer);
            }
        } else {
            // Without a callback the channel plays at once with a playlist built from itself, and
            // the hosting activity must be an ActivityTouchBase or the cast throws.
            item.play((ActivityTouchBase) fragment.getActivity(), Playlist.fromItem(selectedItem), selectedItem.getPlayerPreference());
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        selectedItem = null;
        if (item instanceof PlaylistChannel) {
            selectItem((PlaylistChannel) item);
        } else if (item instanceof ChannelConfig) {
            ChannelConfig channelConfig = (ChannelConfig) item;
            // A config whose hashValue is 0 is marked 1 and its cell is removed from a BaseGridRow
            // before opening. Later clicks skip the removal because the value is no longer 0.
            if (channelConfig.hashValue == 0) {
                channelConfig.hashValue = 1;
                if (row != null && row instanceof BaseGridRow) {
                    ((BaseGridRow) row).removeSelectedItem();
                }
            }
            ActivityTvFragments.startAfterLoad(fragment, channelConfig.getId());
        } else if (item instanceof PlaylistConfig) {
            PlaylistConfig playlistConfig = (PlaylistConfig) item;
            ActivityTvFragments.startItemById(fragment, playlistConfig.getId());
        }

        // This chain runs after the one above, independently of it, so it handles the remaining
        // item types.
        if (item instanceof ActionItem) {
            ActionItem actionItem = (ActionItem) item;
            // Only playlist_global is opened here, and every other action type is forwarded to the
            // callback.
            switch (actionItem.getType()) {
                case playlist_global: {
                    ActivityTvFragments.startGuide(fragment);
                    break;
                }
                default: {
                    dispatchResult(item);
                    break;
                }
            }
        } else if (item instanceof DashboardItem) {
            DashboardItem menuItem = (DashboardItem) item;
            // There is no default branch, so a category not listed does nothing.
            switch (menuItem.getCategory()) {
                case listepg: ActivityTvFragments.startFavorites(fragment); break;
                case history: ActivityTvFragments.startHistory(fragment); break;
                case wizard: ActivityTvFragments.startSearch(fragment); break;
                case listplaylist: ActivityTvFragments.startEmptyFragment(fragment); break;
                case sync: USWork.syncImmediately(); break;
                case parentcontrol:  ParentControlManager.disable((ActivityTouchBase) fragment.getActivity()); break;
                case bookmarks: ActivityTvFragments.startDashboard(fragment); break;
                case playlist_general:  ActivityTvFragments.startGuide(fragment); break;
                case file_manager:  ActivityTvFileManager.openFileManager(fragment.getContext()); break;
                // Both searches start with an empty query and differ only in the mode number
                // passed.
                case search_channel: ActivityTvSearch.startSearch(fragment, "", 2); break;
                case search_program: ActivityTvSearch.startSearch(fragment, "", 3); break;
                case notifications: ActivityTvGuidedStep.startNotificationList(fragment); break;
                case premium: ActivityTvGuidedStep.startVersionSelect(fragment); break;
            }
        } else if (item instanceof StreamInfo) {
            ActivityTvGuidedStep.launch(fragment, ((StreamInfo) item).streamId);
        } else if (item instanceof EpgProgram) {
            ActivityTvGuidedStep.startTimedProgramStep(fragment, ((EpgProgram) item).programId, ((EpgProgram) item).start);
        } else if (item instanceof ButtonItem) {
            // Any constant not listed, including ones added later, falls to the default and opens
            // the touch main activity.
            switch ((ButtonItem) item) {
                case epg: ActivityTvSettings.openEpgSettings(fragment); break;
                case player: ActivityTvSettings.openPlayerSettings(fragment); break;
                case parentcontrol: ActivityTvSettings.openParentControl(fragment); break;
                case infotools: ActivityTvSettings.openInfoSettings(fragment); break;
                case data: ActivityTvSettings.openDataSettings(fragment); break;
                case sync: ActivityTvSettings.openSyncSettings(fragment); break;
                case interfaces: ActivityTvSettings.openInterfaceSettings(fragment); break;
                case system: {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // The flag lets the system settings screen start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                    break;
                }
                default: ActivityTouchMain.start(fragment.getActivity()); break;
            }
        } else if (item instanceof AppInfoItem) {
            AppInfoItem menuItem = (AppInfoItem)item;
            PackageHelper.launchLeanbackPackage(fragment.getContext(), menuItem.getPackageInfo().packageName);
        } else if (item instanceof app.channel.Playlist) {
            // The fully qualified name is needed because the simple name Playlist already refers
            // to the imported app.epg2.Playlist.
            ActivityTvFragments.startEpgById(fragment, ((app.channel.Playlist) item).getId());
        } else if (item instanceof Channel || item instanceof Recording || item instanceof ChannelHolder) {
            // Channels, recordings and holders are not opened here but passed to the callback.
            dispatchResult(item);
        } else if (item instanceof Announcement) {
            ((Announcement)item).showDialog(fragment.getContext());
        }
    }

    /**
     * Replacing the callback also changes where pending options results go, since the launcher
     * reads the field at delivery time.
     */
    public void setCallback(ActionCallback cb) {
        callback = cb;
    }

}
