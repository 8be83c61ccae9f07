/*
 * Shows a TV options menu for one playlist channel and hands the chosen action back to the host
 * activity, where the static handler applies it to the channel and saves it. onCreateActions reads
 * the channel from the fragment arguments and builds the menu. For most settings it adds only one
 * of an add/remove pair, picked by the channel's current state. onGuidedActionClicked either
 * records the action id at once through setActionResult, or opens a sub-step (open-with, folder
 * browser, file browser, name dialog, EPG search) whose callback records the id with a text or
 * number. The numeric action ids tie the menu to the matching cases in handleMenuAction, which
 * maps each id to a field change and a save.
 */
package app.options;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidedAction;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvSearch;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.List;

import app.callback.DoneCallback;

import app.device.AppPreferences;
import app.device.TvActivityContracts;

import app.database.DatabaseManager;

import filebrowser.FileBrowser;
import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

import app.guidance.GuidedOptionsBaseFragment;

import app.player.FolderBrowseStep;
import app.player.OpenWithFragment;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.StringUtils;

import app.tv.actions.GuidedStepHelper;

import app.parentcontrol.ParentControlManager;

import app.channel.PlaylistChannel;

import app.task.ActionTask;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.garverio.HomeChannelPublisher;

public class ChannelOptionsFragment extends GuidedOptionsBaseFragment {
    public PlaylistChannel channel;
    /**
     * Receives the EPG search result. A null result (nothing picked) leaves the activity result as
     * it was. Otherwise id 11 is recorded so handleMenuAction case 11 can link the channel.
     */
    public ActivityResultLauncher<Void> pickerLauncher = registerForActivityResult(new TvActivityContracts.SearchEpgContract(), result -> {
        if(result == null) return;
        // The pair is split across the two slots: second goes into the text slot and first into
        // the long slot, which case 11 reads back as the channel id string and the sid.
        setActionResult(11L, result.second, result.first);
        refreshActions();
    });

    // Applies an action result produced by this screen to the channel and saves it.
    public static void handleMenuAction(FragmentActivity activity, TvActivityContracts.ContractResult result,
            PlaylistChannel channel, DoneCallback callback) {
        // Most cases set or clear one field and then call saveAndThen with the callback. Case 11
        // hands the callback to setEpgLink, and cases 55, 56 and 81 pass it on asynchronously.
        // Cases 32 with a null folder id, 51 with an empty name, and any unknown id change nothing
        // and never invoke the callback.
        switch (result.actionId) {
            case 11:
                channel.epgSid = result.longValue;
                channel.epgChannelId = result.string;
                // The two fields are assigned here before setEpgLink also receives the same
                // values, so the in-memory channel is already updated before that call runs.
                channel.setEpgLink(result.longValue, result.string, callback);
                break;
            case 12:
                // Clearing uses -1 and an empty string rather than null for the two EPG fields.
                channel.epgSid = -1L;
                channel.epgChannelId = "";
                channel.saveAndThen(callback);
                break;
            case 13:
                channel.userIconUrl = result.string;
                channel.saveAndThen(callback);
                break;
            case 14:
                channel.userIconUrl = "";
                channel.saveAndThen(callback);
                break;
            case 30:
                channel.localBookmark = true;
                channel.saveAndThen(callback);
                break;
            case 31:
                channel.localBookmark = false;
                channel.saveAndThen(callback);
                break;
            case 32: {
                // The folder id is null when no folder came back. In that case nothing is saved
                // and the bookmark publisher is not told.
                Long folderId = result.longValue;
                if (folderId != null) {
                    channel.globalBookmarkId = folderId;
                    channel.saveAndThen(callback);
                    // Runs right after saveAndThen is called rather than from inside the callback.
                    HomeChannelPublisher.updateBookmarks(activity);
                }
                break;
            }
            case 33:
                channel.globalBookmarkId = -1L;
                channel.saveAndThen(callback);
                HomeChannelPublisher.updateBookmarks(activity);
                break;
            case 34:
                channel.dashboard = true;
                channel.saveAndThen(callback);
                break;
            case 35:
                channel.dashboard = false;
                channel.saveAndThen(callback);
                break;
            case 51:
                // Null or empty names are ignored, so a blank dialog entry keeps the current name.
                if (!TextUtils.isEmpty(result.string)) {
                    channel.userName = result.string;
                    channel.saveAndThen(callback);
                }
                break;
            case 52:
                // Null rather than empty is stored here. The menu tests with TextUtils.isEmpty, so
                // both count as "no custom name" and bring back the edit option.
                channel.userName = null;
                channel.saveAndThen(callback);
                break;
            case 53:
                channel.hidden = false;
                channel.saveAndThen(callback);
                break;
            case 54:
                channel.hidden = true;
                channel.saveAndThen(callback);
                break;
            case 55:
                // The activity must be an ActivityTouchBase or this cast throws. The block happens
                // only after the PIN check lets it through, and it is keyed by the config name,
                // the same key onCreateActions passes to isUserBlocked.
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) activity, true,
                        () -> ParentControlManager.addBlockedItems(callback, channel.channelConfig.name));
                break;
            case 56:
                ParentControlManager.requirePinIfEnabled((ActivityTouchBase) activity, true,
                        () -> ParentControlManager.unblockItems(callback, channel.channelConfig.name));
                break;
            case 73:
                // Resets the user data in memory first, then persists that state with the normal
                // save.
                channel.resetUserData();
                channel.saveAndThen(callback);
                break;
            case 80:
                // Order 0 takes the channel off the TV home list. A channel-update run is then
                // scheduled so the home screen reflects it.
                channel.tvHomeOrder = 0;
                channel.saveAndThen(callback);
                HomeChannelPublisher.scheduleChannelsUpdate(activity);
                break;
            case 81:
                // The database count runs in run() through ActionTask, and the save and home
                // update follow in onDone. This keeps the order assigned before it is saved.
                ActionTask.execute(new ActionTask.ActionTaskCallback() {
                    @Override
                    public void run() {
                        // The new order is one past the total number of playlist channel rows. For
                        // example, with 4 rows the channel gets order 5.
                        channel.tvHomeOrder = DatabaseManager.getDatabase().playlistChannelDao().getCount() + 1;
                    }

                    @Override
                    public void onDone() {
                        channel.saveAndThen(callback);
                        HomeChannelPublisher.scheduleChannelsUpdate(activity);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle bundle = getArguments();

        // The arguments must hold a PlaylistChannel under "object". A missing bundle or a wrong
        // type fails here before any action is built.
        channel = (PlaylistChannel) bundle.getSerializable("object");

        // Ids -1 (this title row) and -2 (the blank separators below) are not handled by any case
        // in handleMenuAction.
        actions.add(new GuidedAction.Builder(activity).id(-1L).title(channel.getDisplayName().toUpperCase()).build());

        actions.add(new GuidedAction.Builder(activity)
                .id(1L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_play))
                .title(R.string.player_video_play)
                .description(R.string.player_video_play_description).build());

        actions.add(new GuidedAction.Builder(activity)
                .id(2L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_play))
                .title(R.string.player_video_play_through)
                .description(R.string.player_video_play_through_description).build());

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        // The channel name stored as the description is read back by case 70 as the search query.
        actions.add(new GuidedAction.Builder(activity)
                .id(70L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_search))
                .title(R.string.option_findchannel)
                .description(channel.getName()).build());

        actions.add(new GuidedAction.Builder(activity)
                .id(71L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_open))
                .title(R.string.option_openplaylist)
                .description(R.string.option_openplaylist_description).build());

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        actions.add(new GuidedAction.Builder(activity)
                .id(10L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_openepg))
                .title(R.string.option_epgprogram).build());

        // A linked channel offers only removal (12) and an unlinked one only linking (11). The
        // same either/or pattern is used for the bookmark, dashboard, TV home, name, visibility
        // and parental lock entries below.
        if(channel.hasEpgLink()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(12L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_linkepg))
                    .title(R.string.option_linkepg_remove).build());

        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(11L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_linkepg))
                    .title(R.string.option_linkepg_add).build());
        }

        actions.add(new GuidedAction.Builder(activity)
                .id(13L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_icon))
                .title(R.string.option_icon_select).build());

        // The clear-icon entry appears only when a custom icon path is set.
        if(!TextUtils.isEmpty(channel.userIconUrl)) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(14L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_icon))
                    .title(R.string.option_icon_clear).build());
        }

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        if(!channel.localBookmark) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(30L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_localbookmark_add))
                    .title(R.string.option_addlocalbookbark).build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(31L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_localbookmark_remove))
                    .title(R.string.option_removelocalbookbark).build());
        }

        if(!channel.hasGlobalBookmark()) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(32L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_globalbookmark_add))
                    .title(R.string.option_addglobalbookbark).build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(33L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_globalbookmark_remove))
                    .title(R.string.option_removeglobalbookbark).build());
        }

        if(!channel.dashboard) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(34L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_add))
                    .title(R.string.option_adddashboard).build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(35L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_dashboard_remove))
                    .title(R.string.option_removedashboard).build());
        }

        // TV home ordering is offered only on Android TV devices.
        if(DeviceUtils.isAndroidTv(activity)) {
            if(channel.hasOrder()) {
                actions.add(new GuidedAction.Builder(activity)
                        .id(80L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
                        .title(R.string.option_removetvhome).build());
            } else {
                actions.add(new GuidedAction.Builder(activity)
                        .id(81L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_home))
                        .title(R.string.option_addtvhome).build());
            }
        }

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        if(!TextUtils.isEmpty(channel.userName)) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(52L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channelname))
                    .title(R.string.option_useoriginalname).build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(51L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channelname))
                    .title(R.string.option_editchannelname).build());
        }

        if(channel.hidden) {
            actions.add(new GuidedAction.Builder(activity)
                    .id(53L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channel_show))
                    .title(R.string.options_showchannels).build());
        } else {
            actions.add(new GuidedAction.Builder(activity)
                    .id(54L)
                    .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_channel_hide))
                    .title(R.string.options_hidechannels).build());
        }

        // The lock entries appear only when isUserBlocked is true for the config name. Whether 55
        // (lock) or 56 (unlock) is shown then depends on isParentLocked.
        boolean parentEnabled = ParentControlManager.isUserBlocked(channel.channelConfig.name);
        boolean isONItemBlock = channel.isParentLocked();

        if(parentEnabled) {
            if(isONItemBlock) {
                actions.add(new GuidedAction.Builder(activity)
                        .id(56L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_parentcontrol_off))
                        .title(R.string.option_parentcontrol_off).build());
            } else {
                actions.add(new GuidedAction.Builder(activity)
                        .id(55L)
                        .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_parentcontrol_on))
                        .title(R.string.option_parentcontrol_on).build());
            }
        }

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        actions.add(new GuidedAction.Builder(activity)
                .id(73L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_reset))
                .title(R.string.option_reset_channel).build());

        actions.add(new GuidedAction.Builder(activity).id(-2L).build());

        // The stream URL sits in the description so that case 72 can copy it together with the
        // title.
        actions.add(new GuidedAction.Builder(activity)
                .id(72L)
                .icon(ContextCompat.getDrawable(activity, R.drawable.tv_guidedaction_info))
                .title(R.string.option_showurl)
                .description(channel.urlQueryConfig.url).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentActivity activity = getActivity();
        // Ids are narrowed to int for the switch. Every id this menu builds is a small number, so
        // nothing is lost.
        int id = (int) action.getId();
        switch (id) {
            // Offers only internal players. The chosen item's string is recorded with id 2.
            case 2: {
                OpenWithFragment fragment = OpenWithFragment.newInternalOnly();
                fragment.setListener(item -> {
                    setActionResult(action.getId(), item, null);
                    refreshActions();
                });
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            }
            // Cancelling just pops the browse step. A chosen folder's id goes into the long slot
            // that case 32 of handleMenuAction expects.
            case 32: {
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(),
                        FolderBrowseStep.newInstance(new FolderBrowseStep.Listener() {
                            @Override
                            public void onCancel() {
                                getParentFragmentManager().popBackStack();
                            }

                            @Override
                            public void onFolderSelected(Long id) {
                                setActionResult(action.getId(), (String) null, id);
                                refreshActions();
                            }
                        }));
                break;
            }
            case 13: {
                // Limited to jpg, jpeg and png files and opened at the last browsed folder. The
                // path comes back later through IconPickerCallback, not from this call.
                FileBrowserFragment fragment = FileBrowserFragment.newInstance(R.string.option_icon_select,
                        R.string.empty, R.string.empty, R.drawable.tv_guidestep_folder, "jpg,jpeg,png",
                        PickerMode.SelectFile, 0, AppPreferences.getLastBrowsedFolder());
                fragment.setFilePicker(new IconPickerCallback(action, activity));
                GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                break;
            }
            case 51: {
                // The input is pre-filled from the user name and the original config name. A
                // confirmed value is recorded with id 51 even when it is empty, but
                // handleMenuAction then ignores the empty value.
                DialogHelper.showInputDialogResDefault(activity, R.string.option_editchannelname, R.string.playlistchannel_editchannelname_description,
                        R.string.playlistchannel_channelname, R.string.save, R.string.cancel,
                        StringUtils.join(new String[]{channel.userName, channel.channelConfig.name}), new DialogHelper.InputCallback() {
                            @Override
                            public void onResult(String value) {
                                setActionResult(action.getId(), value, null);
                                refreshActions();
                            }

                            // Cancelling records nothing, so any earlier result set by this screen
                            // stays in place.
                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            }
            case 70: {
                // Starts the search and then falls through, so id 70 is also recorded by the
                // default branch.
                ActivityTvSearch.startSearch(this, action.getDescription().toString(), 2);
                // falls through: the action id is still returned to the caller
            }
            // Covers every id without a sub-step or special handling, such as 1, 10, 12, 14, 30,
            // 31, 33 to 35, 52 to 56, 71, 73, 80 and 81. For these the bare id is the whole
            // result.
            default: {
                setActionResult(action.getId(), null, null);
                refreshActions();
                break;
            }
            // Its position after default does not matter, because only case 70 falls through into
            // default.
            case 72: {
                // Copies the title and URL without setting any activity result, so this entry does
                // not end the options flow.
                StringUtils.copyToClipboard(activity, action.getTitle().toString(), action.getDescription().toString());
                ToastExtended.showWarning(activity, R.string.savedclipboard);
                break;
            }
            case 11: {
                // The contract takes Void, so null is the only input. The answer arrives in
                // pickerLauncher's callback.
                pickerLauncher.launch(null);
                break;
            }
        }
    }

    /**
     * Each call replaces the host activity's previous result, so only the last action chosen on
     * this screen is delivered. The text and the boxed long may each be null.
     */
    public final void setActionResult(long id, String text, Long value) {
        Intent intent = new Intent();
        // The id is stored as an int, matching the narrowing in onGuidedActionClicked.
        intent.putExtra("action_id", (int) id);
        intent.putExtra("result_data_string", text);
        intent.putExtra("result_data_long", value);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Only a file being opened leads to a result. Path changes, selection, loading state and
     * direct file selection are all ignored.
     */
    private class IconPickerCallback implements FileSelectionListener {
        private final GuidedAction action;
        private final Context context;

        public IconPickerCallback(GuidedAction action, Context context) {
            this.action = action;
            this.context = context;
        }

        @Override
        public void onPathChanged(String path) {
        }

        @Override
        public void onItemSelected(StorageItem item) {
        }

        @Override
        public void onItemOpened(StorageItem storageItem) {
            // The opened item is first copied into the app directory, so the stored icon path
            // points at a local copy and not the browsed location.
            storageItem.downloadTo(BaseApplication.getAppDir(), new DownloadListener());
        }

        @Override
        public void onLoading(boolean loading) {
        }

        @Override
        public void onFileSelected(File file) {
        }

        private class DownloadListener implements FileBrowser.DownloadCallback {
            @Override
            public void onStart() {
            }

            @Override
            public void onDownloaded(File file) {
                // The local file path is recorded with id 13, which handleMenuAction stores as the
                // user icon.
                setActionResult(action.getId(), file.getPath(), null);
                refreshActions();
            }

            @Override
            public void onFailure() {
                // A failed copy only shows an error toast. No result is recorded, so the previous
                // icon setting stays.
                ToastExtended.showError(context, R.string.failure);
            }
        }
    }
}
