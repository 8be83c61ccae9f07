/*
 * A TV settings screen for creating or editing one playlist, built on the leanback guided-step
 * framework. The factory methods store a playlist, a dashboard flag or a URI in the arguments.
 * onCreateActions turns those into the working ChannelConfig and builds one row per setting.
 * Clicks, text edits and sub-step picks write straight into that object and update the row's
 * description. URL changes from typing, the clipboard, the two file pickers or the "uri" argument
 * all go through applyUrl. Save checks the name and URL, hands the playlist to DetailViewModel and
 * reports the outcome through AuthCallback.
 */
package app.player;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvFragments;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.bookmarks.DetailViewModel;

import app.catchup.CatchupMode;

import app.channel.PlaylistConfig;
import app.channel.ChannelConfig;
import app.channel.Recording;

import app.device.AppPreferences;
import app.device.PrefKeys;
import app.device.TvActivityContracts;

import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;

import app.epg2.PlayerMode;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;
import app.guidance.ToggleOptionsFragment;

import app.parentcontrol.ParentControlManager;

import app.settings.IconBackground;
import app.settings.LayoutMode;
import app.settings.SortOrder;

import app.tv.actions.GuidedStepHelper;

import app.util3.FileUtils;
import app.util3.StringUtils;
import app.util3.TimeFormatter;
import app.util3.ViewUtils;

import app.callback.ActionCallback;
import app.callback.AuthCallback;
import app.callback.DoneCallback;

import filebrowser.FileBrowser;
import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

/**
 * Row ids serve as switch keys in onGuidedActionClicked, onGuidedActionEditedAndProceed and
 * applyToggleAction, so a row's id, its builder and its case labels must change together.
 */
public class PlaylistEditFragment extends GuidedOptionsBaseFragment {
    /**
     * Created anew with -1 in each onCreateActions call and given the working playlist; the same
     * instance then serves EPG lookups and saving.
     */
    public DetailViewModel epgManager;
    /**
     * Working copy that every handler writes into directly; nothing is handed on until Save (id
     * 20) passes its checks.
     */
    public ChannelConfig playlist;
    /**
     * May stay null: Save then still posts the playlist, and Cancel does nothing.
     */
    public AuthCallback callback;
    /**
     * Set once the "uri" argument has been applied in onStart, so coming back to this step does
     * not overwrite a URL changed since.
     */
    private boolean uriArgumentApplied;
    /**
     * Declared as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; showRestoreOptions launches it with a null input.
     */
    public ActivityResultLauncher<Void> filePickerLauncher = registerForActivityResult(
            new TvActivityContracts.OpenPlaylistDocument(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(final Uri result) {
                    // Nothing changes when no document came back or when there is no working
                    // playlist yet.
                    if (result == null || playlist == null) {
                        return;
                    }
                    // The picked content is copied into the app directory, so the playlist refers
                    // to a file path rather than the content URI; a null copy leaves the URL as it
                    // was.
                    File localFile = FileUtils.copyUriToFile(getActivity(), result, BaseApplication.getAppDir(), PrefKeys.settingKey32);
                    if (localFile != null) {
                        applyUrl(localFile.getPath());
                    }
                }
            }
    );

    /**
     * Starts a new playlist built from a Recording; "isnew" true makes isEditMode false, so the
     * header shows the new-playlist texts and Save is told the playlist is new.
     */
    public static PlaylistEditFragment newInstanceFromSource(Recording source) {
        PlaylistEditFragment playlistDetailsFragment = new PlaylistEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("playlist", new ChannelConfig(source));
        args.putBoolean("isnew", true);
        playlistDetailsFragment.setArguments(args);
        return playlistDetailsFragment;
    }

    /**
     * Edits an existing playlist; the object is stored in the arguments and read back in
     * onCreateActions as the working copy.
     */
    public static PlaylistEditFragment newInstanceForPlaylist(ChannelConfig node) {
        PlaylistEditFragment playlistDetailsFragment = new PlaylistEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("playlist", node);
        args.putBoolean("isnew", false);
        playlistDetailsFragment.setArguments(args);
        return playlistDetailsFragment;
    }

    /**
     * With no "playlist" argument, onCreateActions builds a blank ChannelConfig and uses this flag
     * as its dashboard setting.
     */
    public static PlaylistEditFragment newInstanceForDashboard(boolean dashboard) {
        PlaylistEditFragment playlistDetailsFragment = new PlaylistEditFragment();
        Bundle args = new Bundle();
        args.putBoolean("dashboard", dashboard);
        args.putBoolean("isnew", true);
        playlistDetailsFragment.setArguments(args);
        return playlistDetailsFragment;
    }

    /**
     * The URI is not read in onCreateActions; onStart applies it once through applyUrl after the
     * rows exist, which may also derive a name.
     */
    public static PlaylistEditFragment newInstanceFromUri(String uri) {
        PlaylistEditFragment playlistDetailsFragment = new PlaylistEditFragment();
        Bundle args = new Bundle();
        args.putString("uri", uri);
        args.putBoolean("isnew", true);
        playlistDetailsFragment.setArguments(args);
        return playlistDetailsFragment;
    }

    /**
     * The playlist is resolved first because every row below reads its current value from it.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        epgManager = new DetailViewModel(-1);
        FragmentActivity context = getActivity();
        // A passed playlist is used as is; otherwise a blank one gets the dashboard flag and the
        // layout mode saved in app preferences.
        if (getArguments().containsKey("playlist")) {
            playlist = (ChannelConfig) getArguments().getSerializable("playlist");
        } else {
            playlist = new ChannelConfig();
            playlist.dashboard = getArguments().getBoolean("dashboard");
            playlist.viewMode = AppPreferences.getPlaylistLayoutMode().getKey();
        }
        epgManager.loadItem(playlist);

        // Rows 1 (name) and 2 (URL) are editable text rows whose edits arrive in
        // onGuidedActionEditedAndProceed; an empty value gives an empty edit text.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(1L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_name))
                        .title(R.string.playlist_name)
                        .description(playlist.name)
                        .editTitle(TextUtils.isEmpty(playlist.name) ? "" : playlist.name)
                        .editDescription(R.string.playlist_name_description)
                        .editable(true)
                        .build()
        );
        actions.add(
                new GuidedAction.Builder(context)
                        .id(2L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_url))
                        .title(R.string.playlist_url)
                        .description(playlist.urlQuery.url)
                        .editTitle(!TextUtils.isEmpty(playlist.urlQuery.url) ? playlist.urlQuery.url : "")
                        .editDescription(R.string.playlist_url_description)
                        .editable(true)
                        .build()
        );

        // Row -2 carries only an id; updateEpgSourceRow inserts its row at index 2, which is
        // directly under the name and URL rows and ahead of this one.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(-2L)
                        .build()
        );

        // Rows 3 to 6 and row 16 are on/off rows: a click passes the current value to
        // applyToggleAction, which flips it.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(3L)
                        .title(getActionTitle(R.string.playlist_allowinternalepg))
                        .description(getToggleDescription(context, playlist.allowInternalEpg))
                        .icon(getToggleIcon(context, playlist.allowInternalEpg))
                        .build()
        );
        actions.add(
                new GuidedAction.Builder(context)
                        .id(4)
                        .title(getActionTitle(R.string.playlist_channelnumbering))
                        .description(getToggleDescription(context, playlist.showNumber))
                        .icon(getToggleIcon(context, playlist.showNumber))
                        .build()
        );
        actions.add(
                new GuidedAction.Builder(context)
                        .id(5)
                        .title(getActionTitle(R.string.playlist_normalizeicon))
                        .description(getToggleDescription(context, playlist.normalizeIcon))
                        .icon(getToggleIcon(context, playlist.normalizeIcon))
                        .build()
        );


        actions.add(
                new GuidedAction.Builder(context)
                        .id(6L)
                        .title(R.string.dashboard)
                        .description(getToggleDescription(context, playlist.dashboard))
                        .icon(getToggleIcon(context, playlist.dashboard))
                        .build()
        );


        // Parental control is built as an info-only row while ParentControlManager reports itself
        // active.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(16L)
                        .title(R.string.playlist_parentcontrol)
                        .description(getOnOffText(context, playlist.options.isPcEnabled()))
                        .icon(getCheckmarkDrawable(context, playlist.options.isPcEnabled()))
                        .infoOnly(ParentControlManager.isActive())
                        .build()
        );

        // Rows 7 to 12 open a sub-step (hasNext) and show the current choice as their description.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(7)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_play))
                        .title(getActionTitle(R.string.playlist_player))
                        .description(new PlayerMode(playlist.playerModeConfig.mode).getLabel(context))
                        .hasNext(true)
                        .build()
        );


        // The description is empty when refreshTime is not one of ChannelConfig.delaySeconds; see
        // getRefreshTimeLabel.
        actions.add(
                new GuidedAction.Builder(context)
                        .id(8)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_time))
                        .title(getActionTitle(R.string.playlist_refreshtime))
                        .description(getRefreshTimeLabel(playlist))
                        .hasNext(true)
                        .build()
        );

        actions.add(
                new GuidedAction.Builder(context)
                        .id(9L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_order))
                        .title(getActionTitle(R.string.playlist_channelsorder))
                        .description(playlist.getModeOrder().getLabel(context))
                        .hasNext(true)
                        .build()
        );


        actions.add(
                new GuidedAction.Builder(context)
                        .id(10)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_modeview))
                        .title(getActionTitle(R.string.playlist_viewmode))
                        .description(playlist.getViewModeTv().getLabel(context))
                        .hasNext(true)
                        .build()
        );


        actions.add(
                new GuidedAction.Builder(context)
                        .id(11L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_background))
                        .title(getActionTitle(R.string.playlist_iconbackgroundmode))
                        .description(playlist.getIconBackground().getTitle(context))
                        .hasNext(true)
                        .build()
        );


        actions.add(
                new GuidedAction.Builder(context)
                        .id(12L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_catchup))
                        .title(getActionTitle(R.string.playlist_catchupmode))
                        .description(playlist.getPlayerMode().getLabel(context))
                        .hasNext(true)
                        .build()
        );
        // The catch-up days (13) and template (14) rows depend on the catch-up mode, so they are
        // added after row 12 only when that mode needs them.
        updateCatchupActions(actions);


        // The internal-EPG source row appears only when this lookup calls back.
        updateEpgSourceRow();
    }


    /**
     * Button ids 20 to 24 are handled in onGuidedActionClicked; 22 and 23 only fill in the URL,
     * and 24 previews it.
     */
    @Override
    public void onCreateButtonActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(
                new GuidedAction.Builder(getActivity())
                        .id(20L)
                        .title(getString(R.string.save))
                        .build()
        );
        actions.add(
                new GuidedAction.Builder(getActivity())
                        .id(21L)
                        .title(getString(R.string.cancel))
                        .build()
        );

        actions.add(
                new GuidedAction.Builder(getActivity())
                        .id(22L)
                        .title(getString(R.string.file))
                        .build()
        );

        actions.add(
                new GuidedAction.Builder(getActivity())
                        .id(23L)
                        .title(getString(R.string.clipboard))
                        .build()
        );

        actions.add(
                new GuidedAction.Builder(getActivity())
                        .id(24L)
                        .title(getString(R.string.preview))
                        .build()
        );


    }


    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        final Context context = getActivity();
        String title;
        String name;
        String details;
        // Edit mode shows the playlist's own name and URL, and a new playlist shows generic texts.
        // The playlist read here is set in onCreateActions, which the guided-step fragment calls
        // before it builds its views.
        title = isEditMode() ? context.getString(R.string.playlist_edit) : context.getString(R.string.playlist_new);
        details = isEditMode() ? playlist.urlQuery.url : context.getString(R.string.playlist_new_description);
        name = isEditMode() ? playlist.name : context.getString(R.string.playlists);
        return new GuidanceStylist.Guidance(title, details, name, ContextCompat.getDrawable(context, R.drawable.tv_guidestep_playlist));
    }

    /**
     * Sub-step listeners write into the playlist only when an item is picked, so backing out of a
     * sub-step changes nothing.
     */
    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        final Context context = getContext();
        switch ((int) action.getId()) {
            // Each toggle case passes the value before the click; applyToggleAction stores its
            // negation.
            case 16:
                applyToggleAction(action, playlist.options.isPcEnabled());
                break;
            case 3:
                applyToggleAction(action, playlist.allowInternalEpg);
                break;
            case 4:
                applyToggleAction(action, playlist.showNumber);
                break;
            case 5:
                applyToggleAction(action, playlist.normalizeIcon);
                break;
            case 6:
                applyToggleAction(action, playlist.dashboard);
                break;

            case 7:
                // The picked player name is stored as the player mode; since the catch-up rows are
                // re-evaluated afterwards, the list is redrawn as well.
                final OpenWithFragment epgChannel = OpenWithFragment.newAllOptions();
                epgChannel.setListener(new OpenWithFragment.OnPickListener() {
                    @Override
                    public void onItemPicked(final String name) {
                        playlist.playerModeConfig.mode = name;
                        action.setDescription(playlist.playerModeConfig.getLabel(context));
                        updateCatchupActions(getActions());
                        refreshActions();
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), epgChannel);
                break;

            case 8: {
                // binarySearch needs delaySeconds sorted in ascending order and returns a negative
                // index for a value not in it, in which case the first entry is preselected. For
                // example, a refreshTime equal to the third entry gives i = 2 and preselects the
                // third label.
                int[] delays = ChannelConfig.delaySeconds;
                int i = Arrays.binarySearch(delays, playlist.refreshTime);
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), playlist.name, R.drawable.tv_guidedaction_time, TimeFormatter.describeDurations(context, delays), i > -1 ? i : 0);
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        // The position indexes delaySeconds directly, so the label list must keep
                        // the array's order and length.
                        playlist.refreshTime = ChannelConfig.delaySeconds[position];
                        action.setDescription(getRefreshTimeLabel(playlist));
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;
            case 9: {
                // Rows 9 to 11 share one pattern: labels are listed in enum ordinal order, the
                // current ordinal is preselected, and the pick is turned back into the enum with
                // fromOrdinal and stored as its key.
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), playlist.name, R.drawable.tv_guidedaction_order, StringUtils.getLabels(this.getActivity(), SortOrder.getLabelIds()), playlist.getModeOrder().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        SortOrder value = SortOrder.fromOrdinal(position);
                        playlist.modeOrder = value.getKey();
                        action.setDescription(value.getLabel(context));
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;

            case 10: {
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), playlist.name, R.drawable.tv_guidedaction_modeview, StringUtils.getLabels(this.getActivity(), LayoutMode.getLabelIds()), playlist.getViewModeTv().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        LayoutMode value = LayoutMode.fromOrdinal(position);
                        playlist.viewMode = value.getKey();
                        action.setDescription(value.getLabel(context));
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;

            case 11: {
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), playlist.name, R.drawable.tv_guidedaction_background, StringUtils.getLabels(this.getActivity(), IconBackground.getTitleIds()), playlist.getIconBackground().ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        IconBackground background = IconBackground.fromOrdinal(position);
                        playlist.iconBackground = background.getKey();
                        action.setDescription(background.getTitle(context));
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;
            case 12: {
                // Catch-up mode is stored by name, not by key; a new pick re-runs
                // updateCatchupActions so rows 13 and 14 appear or vanish at once.
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), playlist.name, R.drawable.tv_guidedaction_catchup, StringUtils.getLabels(this.getActivity(), CatchupMode.getLabelResIds()), CatchupMode.fromName(playlist.catchupConfig.catchupMode).ordinal());
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        CatchupMode value = CatchupMode.fromOrdinal(position);
                        playlist.catchupConfig.catchupMode = value.getName();
                        action.setDescription(value.getLabel(context));
                        updateCatchupActions(getActions());
                        refreshActions();
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;
            case 13: {
                // Label index n stands for n + 1 days. For example, 3 effective days preselect
                // index 2, and picking index 4 stores 5; values below 1 preselect the first label.
                final int currentDays = playlist.catchupConfig.getEffectiveDays();
                ChoiceOptionsFragment fragment = ChoiceOptionsFragment.newArrayInstance(
                        action.getTitle().toString().toUpperCase(),
                        action.getDescription().toString().toUpperCase(),
                        playlist.name,
                        R.drawable.tv_guidedaction_catchup,
                        CatchupMode.getDayLabels(context),
                        currentDays >= 1 ? currentDays - 1 : 0);
                fragment.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
                    @Override
                    public void onItemSelected(String text, int position) {
                        playlist.catchupConfig.catchupDays = position + 1;
                        action.setDescription(CatchupMode.getDaysLabel(context, playlist.catchupConfig.catchupDays));
                    }
                });
                GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), fragment);
            }
            break;
            case 20:
                // The name is checked before the URL, so at most one error toast shows, and
                // nothing is posted until both are non-empty.
                if (TextUtils.isEmpty(playlist.name)) {
                    ToastExtended.showError(context, R.string.toast_empty_name);
                } else if (TextUtils.isEmpty(playlist.urlQuery.url)) {
                    ToastExtended.showError(context, R.string.toast_empty_url);
                } else {
                    // The playlist is posted first; updateFavorite gets true for a new playlist
                    // and false when editing, and the callback learns of success only in its
                    // completion callback.
                    epgManager.postItem(playlist);
                    epgManager.updateFavorite(!isEditMode(), new DoneCallback() {
                        @Override
                        public void onDone() {
                            if (callback != null) {
                                callback.onSuccess(playlist);
                            }
                        }
                    });
                }
                break;
            case 21:
                // Cancel leaves the working playlist unsaved and only notifies the callback, if
                // one is set.
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case 22:
                showRestoreOptions();
                break;
            case 23:
                // Only text that StringUtils.isValidUrl accepts is applied; focus then moves to
                // the URL row so the new value is in view, and anything else brings only a
                // warning.
                final String urlInput = StringUtils.getClipboardText(context);
                if (StringUtils.isValidUrl(urlInput)) {
                    applyUrl(urlInput);
                    setSelectedActionPosition(findActionPositionById(2L));
                } else {
                    ToastExtended.showWarning(context, R.string.toast_clipboard_notvalid);
                }
                break;
            case 24:
                // Previews the current URL query, even before it is saved.
                ActivityTvFragments.startWithObject(this, playlist.urlQuery);
                break;
        }
    }

    /**
     * Handles the text rows 1, 2 and 14; a null or empty edit is stored as an empty string.
     */
    @Override
    public long onGuidedActionEditedAndProceed(GuidedAction action) {
        final CharSequence newTitle = action.getEditTitle();
        String text = !TextUtils.isEmpty(newTitle) ? newTitle.toString() : "";
        switch ((int) action.getId()) {
            case 1:
                playlist.name = text;
                action.setDescription(text);
                break;
            case 2:
                // The URL goes through applyUrl so that row 2 is refreshed and an empty name can
                // be filled in from the new address.
                applyUrl(text);
                break;
            case 14:
                playlist.catchupConfig.catchupTemplate = text;
                action.setDescription(text);
                break;
        }
        notifyActionChanged(getSelectedActionPosition());
        // ACTION_ID_CURRENT: stay on the edited action
        return -3L;
    }

    /**
     * The second argument is the value before the click; it is inverted first, and that new value
     * is stored and shown. For example, clicking numbering while showNumber is true stores false.
     */
    public void applyToggleAction(GuidedAction action, boolean enabled) {
        final FragmentActivity context = getActivity();
        enabled = !enabled;
        switch ((int) action.getId()) {
            case 16:
                playlist.options.setPcEnabled(enabled);
                break;
            case 3:
                playlist.allowInternalEpg = enabled;
                // Only switching internal EPG off can offer to delete the stored EPG entry;
                // switching it on asks nothing.
                if (!playlist.allowInternalEpg) {
                    confirmDeleteInternalEpg();
                }
                break;
            case 4:
                playlist.showNumber = enabled;
                break;
            case 5:
                playlist.normalizeIcon = enabled;
                break;
            case 6:
                playlist.dashboard = enabled;
                break;
        }
        // The row's look and the list are refreshed after the field is written, so they show the
        // stored value.
        updateActionState(context, action, enabled);
        notifyActionChanged(getSelectedActionPosition());
    }


    /**
     * In-app alternative to the system picker: it lists .m3u and .m3u8 files from the last browsed
     * folder, and only opening an item has an effect.
     */
    public final void openM3uFilePicker() {
        FileBrowserFragment f = FileBrowserFragment.newInstance(R.string.playlist_selectfile, R.string.empty, R.string.empty, R.drawable.tv_guidestep_folder, "m3u,m3u8", PickerMode.SelectFile, 0, AppPreferences.getLastBrowsedFolder());
        f.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemSelected(StorageItem item) {

            }

            @Override
            public void onFileSelected(File item) {

            }

            @Override
            public void onItemOpened(StorageItem item) {
                // The opened item is downloaded into the app directory, so the playlist points at
                // a local path. On success the browser step is popped to return here; on failure a
                // toast is shown and the URL stays as it was.
                item.downloadTo(BaseApplication.getAppDir(), new FileBrowser.DownloadCallback() {
                    @Override
                    public void onDownloaded(File localTarget) {
                        applyUrl(localTarget.getPath());
                        getParentFragmentManager().popBackStack();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        ToastExtended.showError(getActivity(), R.string.failure);
                    }
                });
            }

            @Override
            public void onPathChanged(String path) {

            }

            @Override
            public void onLoading(boolean loading) {

            }
        });
        GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), f);
    }

    /**
     * Looks up refreshTime in the sorted delaySeconds and returns the duration text at the same
     * index, or an empty string when there is no match or the lookup throws.
     */
    public final String getRefreshTimeLabel(ChannelConfig playlist) {
        try {
            int[] delays = ChannelConfig.delaySeconds;
            int i = Arrays.binarySearch(delays, playlist.refreshTime);
            return i > -1 ? TimeFormatter.describeDurations(getActivity(), delays)[i] : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Offers the system document picker (position 0) or the in-app file browser (any other
     * position).
     */
    public final void showRestoreOptions() {
        String[] choices = new String[]{getString(R.string.settings_tools_restore_request_uri), getString(R.string.settings_tools_restore_request_file)};
        String[] details = new String[]{getString(R.string.settings_tools_restore_request_uri_description), getString(R.string.settings_tools_restore_request_file_description)};
        ChoiceOptionsFragment f = ChoiceOptionsFragment.newArrayInstanceWithIcons(getString(R.string.settings_tools_restore_description), getString(R.string.playlist_selectfile), getString(R.string.settings_tools_restore), R.drawable.tv_guidestep_folder,
                choices,
                details,
                null,
                0);
        // The chooser does not close on its own; its listener pops it first, so the chooser is
        // gone before the picker opens.
        f.setFinishOnSelect(false);
        f.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
            @Override
            public void onItemSelected(String text, int position) {
                getParentFragmentManager().popBackStack();
                if (position == 0) {
                    filePickerLauncher.launch(null);
                } else {
                    openM3uFilePicker();
                }
            }
        });
        GuidedStepHelper.showGuidedStep(this.getParentFragmentManager(), f);
    }

    /**
     * Must be set before Save or Cancel is clicked for the caller to learn the outcome.
     */
    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs after internal EPG was switched off. It asks DetailViewModel for the EPG entry tied to
     * the item it currently holds and shows a delete confirmation only if such an entry exists.
     */
    public void confirmDeleteInternalEpg() {
        epgManager.loadProgramDetail(epgManager.loadItem(null).getValue(), new DetailViewModel.ItemCallback() {
            @Override
            public void onItemLoaded(PlaylistConfig epg) {
                if (epg != null) {
                    ToggleOptionsFragment fragment = ToggleOptionsFragment.newInstance(
                            false,
                            getString(R.string.delete),
                            getString(R.string.dialog_delete_internalepg),
                            playlist.name,
                            null,
                            getString(R.string.delete), getString(R.string.close), true);
                    fragment.setListener(new ToggleOptionsFragment.ToggleListener() {
                        @Override
                        public void onChecked(boolean isChecked) {
                            // On confirm the stored entry is cleared; success re-queries the EPG
                            // source row, and failure schedules pending EPG work instead. The link
                            // id is reset to -1 right away, without waiting for either callback.
                            if (isChecked) {
                                EpgMaintenance.clearRecordingEntry(getActivity(), epg, new ActionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        updateEpgSourceRow();
                                    }

                                    @Override
                                    public void onFailure() {
                                        EpgWorkScheduler.schedulePending();
                                    }
                                });
                                playlist.allowInternalEpg = false;
                                playlist.internalEpgId = -1;
                            }

                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                    GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fragment);
                }
            }
        });
    }

    /**
     * Common path for every URL change; it needs row 2 to exist, so it must run after
     * onCreateActions.
     */
    public final void applyUrl(String url) {
        playlist.urlQuery.url = url;

        GuidedAction actionUrl = findActionById(2);
        actionUrl.setDescription(this.playlist.urlQuery.url);
        actionUrl.setEditTitle(this.playlist.urlQuery.url);
        notifyActionChanged(findActionPositionById(2L));

        // A name is derived from the URL only when the playlist has none, so a typed name is kept;
        // if getShortTitle returns empty, the name stays empty and Save will refuse it.
        if (TextUtils.isEmpty(this.playlist.name)) {
            String title = ViewUtils.getShortTitle(url);
            if (!TextUtils.isEmpty(title)) {
                this.playlist.name = title;
                GuidedAction action = findActionById(1L);
                action.setEditTitle(this.playlist.name);
                action.setDescription(this.playlist.name);
                notifyActionChanged(findActionPositionById(1L));
            }
        }
    }

    /**
     * Asks DetailViewModel for the EPG entry linked to the playlist and shows or hides read-only
     * row 15 to match.
     */
    public final void updateEpgSourceRow() {
        epgManager.loadProgramDetail(playlist, new DetailViewModel.ItemCallback() {
            @Override
            public void onItemLoaded(PlaylistConfig epg) {
                if (epg != null) {
                    // Index 2 puts the row directly under the name and URL rows; it is disabled
                    // because it only displays the EPG source's URL.
                    getActions().add(2, new GuidedAction.Builder(getActivity())
                            .id(15L)
                            .title(R.string.playlist_sourceinternalepg)
                            .description(epg.urlQuery.url)
                            .enabled(false)
                            .build()
                    );
                } else {
                    GuidedAction action = findActionById(15L);
                    if (action != null) {
                        getActions().remove(action);
                    }
                }
                // Called in both branches so the list shows the added or removed row.
                refreshActions();
            }
        });
    }

    /**
     * Edit mode means "isnew" is false, which only newInstanceForPlaylist sets; missing arguments
     * count as a new playlist.
     */
    public final boolean isEditMode() {
        Bundle b = getArguments();
        return b != null ? !b.getBoolean("isnew") : false;
    }

    /**
     * Adds or removes rows 13 and 14 in the given list to match the catch-up mode; each row is
     * added only when findActionById does not find it and removed only when it does.
     */
    public final void updateCatchupActions(List<GuidedAction> actions) {
        final FragmentActivity context = getActivity();

        CatchupMode catchupMode = CatchupMode.fromName(playlist.catchupConfig.catchupMode);
        GuidedAction actionDays = findActionById(13L);
        // Any enabled mode gets the days row, while the template row is for custom mode only.
        if (catchupMode.isEnabled()) {
            if (actionDays == null) {
                actions.add(new GuidedAction.Builder(context)
                        .id(13L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_catchup))
                        .title(getActionTitle(R.string.playlist_catchup_days))
                        .description(CatchupMode.getDaysLabel(context, playlist.catchupConfig.getEffectiveDays()))
                        .hasNext(true)
                        .build());
            }
        } else {
            if (actionDays != null) {
                actions.remove(actionDays);
            }
        }

        GuidedAction action = findActionById(14L);
        if (catchupMode == CatchupMode.custom) {
            if (action == null) {
                actions.add(new GuidedAction.Builder(context)
                        .id(14L)
                        .icon(ContextCompat.getDrawable(context, R.drawable.tv_guidedaction_catchup))
                        .title(getActionTitle(R.string.playlist_catchup_template))
                        .editTitle(playlist.catchupConfig.catchupTemplate)
                        .description(playlist.catchupConfig.catchupTemplate)
                        .editDescription(R.string.playlist_catchup_template_description)
                        .editable(true)
                        .build());
            }
        } else {
            if (action != null) {
                actions.remove(action);
            }
        }
    }

    @Override
    public boolean onSubGuidedActionClicked(GuidedAction action) {
        return super.onSubGuidedActionClicked(action);
    }

    @Override
    public int onProvideTheme() {
        // Gives this step the TV guided-step theme.
        return R.style.Theme_TV_GuidedStep;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pre-populate URL if passed in the fragment arguments.
        if (!uriArgumentApplied && getArguments().containsKey("uri") && !TextUtils.isEmpty(getArguments().getString("uri"))) {
            // onStart runs again whenever the fragment returns to the front, for example after a
            // sub-step is popped; the flag keeps the argument URL from replacing later edits.
            uriArgumentApplied = true;
            applyUrl(getArguments().getString("uri"));
        }
    }
}
