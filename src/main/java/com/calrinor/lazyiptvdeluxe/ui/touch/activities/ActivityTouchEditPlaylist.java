/*
 * Edits one playlist's settings as a form. onCreate finds the views, fills the popup lists and
 * calls loadPlaylist, which gets a DetailViewModel keyed by the id extra and binds every emitted
 * item through bindPlaylist. readFormIntoPlaylist copies the form back into the shared playlist
 * field and posts it to the view model. saveAndFinish first checks the name and URL. Picking a
 * local file, through either the system picker or the in-app browser, rewrites the URL and rebinds
 * the form. The chip views double as the tag list that getTags reads back.
 */
package com.calrinor.lazyiptvdeluxe.ui.touch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;
import com.calrinor.lazyiptvdeluxe.widgets.ButtonInfo;
import com.calrinor.lazyiptvdeluxe.widgets.ButtonOnOff;
import com.calrinor.lazyiptvdeluxe.widgets.ButtonPopupInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.lifecycle.Observer;

import app.device.PrefKeys;
import app.device.TvActivityContracts;

import app.catchup.CatchupMode;

import app.epg.EpgMaintenance;
import app.epg.EpgWorkScheduler;

import app.epg2.PlayerMode;
import app.epg2.LoadState;

import app.settings.IconBackground;
import app.settings.SortOrder;
import app.settings.ViewMode;

import app.channel.ChannelConfig;
import app.channel.PlaylistConfig;
import app.channel.Recording;


import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.DeviceUtils;
import app.util3.ViewUtils;
import app.util3.TimeFormatter;

import app.bookmarks.DetailViewModel;
import app.bookmarks.ViewModelFactory;

import app.callback.ActionCallback;
import app.callback.EpgCallback;

import app.dialog.PlayerChooser;

import app.parentcontrol.ParentControlManager;

public class ActivityTouchEditPlaylist
extends ActivityTouchBase implements LoadState.LoadStateListener {
    /**
     * The item being edited. bindPlaylist sets it, and readFormIntoPlaylist creates an empty one
     * if it is still null. The file pickers and refreshCatchupUi read it directly.
     */
    public ChannelConfig playlist;
    public ButtonOnOff allowInternalEpgButton;
    public View internalEpgInfoRow;
    public TextView nameText;
    public TextView urlText;
    public ChipGroup tagGroup;
    public ButtonInfo playerButton;
    public ButtonOnOff numericButton;
    public ButtonOnOff parentControlButton;
    public ButtonOnOff normalizeIconButton;
    public ButtonPopupInfo refreshTimeButton;
    public ButtonPopupInfo orderButton;
    public ButtonPopupInfo viewButton;
    public ButtonPopupInfo catchupModeButton;
    public ButtonPopupInfo catchupDaysButton;
    public ButtonPopupInfo iconBackgroundButton;
    public View catchupDaysGroup;
    public View catchupTemplateGroup;
    public TextView catchupTemplateText;
    /**
     * Created in loadPlaylist, which onCreate calls last. readFormIntoPlaylist, loadEpgInfo and
     * confirmDeleteEpg dereference it, so they may only run after onCreate.
     */
    public DetailViewModel viewModel;
    /**
     * Hidden while loading and shown once ready by onStateChanged.
     */
    public View rootView;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. A chosen document is copied into the app directory, and the copy's path
     * becomes the URL. refreshTime is set to -1 and the form is rebound. Nothing changes if the
     * picker returns a null URI, no playlist is loaded yet, or the copy returns null.
     */
    public ActivityResultLauncher<Void> filePickerLauncher = this.registerForActivityResult(new TvActivityContracts.OpenPlaylistDocument(), uri -> {
        if (uri != null && this.playlist != null) {
            File out = FileUtils.copyUriToFile(ActivityTouchEditPlaylist.this, uri, BaseApplication.getAppDir(), PrefKeys.settingKey32);
            if (out != null) {
                this.playlist.urlQuery.url = out.toString();
                this.playlist.refreshTime = -1;
                this.bindPlaylist(this.playlist);
            }
        }
    });

    /**
     * Static bridges the tag loader and tag handler classes use to reach getTags and addTagChip on
     * this activity.
     */
    public static ArrayList getTagsVia(ActivityTouchEditPlaylist playlist) {
        return playlist.getTags();
    }

    public static void addTagChipVia(ActivityTouchEditPlaylist playlist, String tag) {
        playlist.addTagChip(tag);
    }

    /**
     * Opens an existing playlist by id with request code 1000. Because isNewPlaylist treats id 0
     * as new, passing 0 here behaves like startNew.
     */
    public static void startEdit(Fragment fragment, long id) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTouchEditPlaylist.class);
        intent.putExtra("sidplaylist", id);
        fragment.startActivityForResult(intent, 1000);
    }

    /**
     * Sends the recording's toTask result as the "playlist" extra, which loadPlaylist reads back
     * as a serializable ChannelConfig. No id extra is set, so the id reads as 0 and the screen
     * counts as a new playlist.
     */
    public static void startWithPlaylist(Activity activity, Recording recording, int requestCode) {
        Intent intent = new Intent(activity, ActivityTouchEditPlaylist.class);
        intent.putExtra("playlist", recording.toTask());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startNew(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityTouchEditPlaylist.class);
        intent.putExtra("sidplaylist", 0);
        fragment.startActivityForResult(intent, 1000);
    }

    /**
     * Like startNew, but also carries a URI string that loadPlaylist's observer writes into the
     * URL field after each load.
     */
    public static void startNewWithUri(Activity activity, String uri) {
        Intent intent = new Intent(activity, ActivityTouchEditPlaylist.class);
        intent.putExtra("sidplaylist", 0);
        intent.putExtra("newuri", uri);
        activity.startActivityForResult(intent, 1000);
    }

    // An id of 0 means a new playlist is being created
    public final boolean isNewPlaylist() {
        long id = this.getIntent().getLongExtra("sidplaylist", 0L);
        return id == 0L;
    }

    /**
     * Called after every bind, after the newuri override, and whenever the URL field loses focus.
     */
    public final void validateNameAndUrl() {
        ViewUtils.copyShortTitleIfEmpty(this.nameText, this.urlText);
    }

    @Override
    public void onStateChanged(LoadState state) {
        ActionBar bar = this.getSupportActionBar();
        // Only loading and ready change the screen. Any other state leaves the title and
        // visibility as they were.
        switch (state) {
            case loading: {
                bar.setTitle(R.string.loading);
                this.rootView.setVisibility(View.GONE);
                break;
            }
            case ready: {
                bar.setTitle(this.isNewPlaylist() ? R.string.playlist_new : R.string.playlist_edit);
                this.rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies every field of the item into the form. A null item goes to markError and
     * leaves the form as it was.
     */
    public final void bindPlaylist(ChannelConfig item) {
        if (item != null) {
            this.playlist = item;
            this.nameText.setText(item.name);
            this.urlText.setText(item.urlQuery.url);
            this.setPlayer(item.playerModeConfig);
            this.numericButton.setValue(item.showNumber);
            this.parentControlButton.setValue(item.options.isPcEnabled());
            this.allowInternalEpgButton.setValue(item.allowInternalEpg);
            this.normalizeIconButton.setValue(item.normalizeIcon);
            this.setTagChips(item.tagConfig.getTags());
            // binarySearch requires delaySeconds to be sorted ascending. A refreshTime not found
            // in the table gives a negative index, which falls back to position 0. For example,
            // the -1 written after a file pick shows the first entry unless the table contains -1.
            int refreshTimeIndex = Arrays.binarySearch(ChannelConfig.delaySeconds, item.refreshTime);
            if (refreshTimeIndex <= -1) {
                refreshTimeIndex = 0;
            }
            this.refreshTimeButton.setSelectedPosition(refreshTimeIndex);
            // Popup positions mirror enum ordinals, and readFormIntoPlaylist maps them back with
            // fromOrdinal. Reordering the SortOrder, ViewMode or IconBackground constants
            // therefore changes which entry is selected and saved.
            this.orderButton.setSelectedPosition(item.getModeOrder().ordinal());
            this.viewButton.setSelectedPosition(item.getViewMode().ordinal());
            this.viewButton.setSelectedPosition(item.getViewMode().ordinal());
            this.iconBackgroundButton.setSelectedPosition(IconBackground.fromName(item.iconBackground).ordinal());
            // Registered on every bind. Changing the catch-up mode re-runs refreshCatchupUi, which
            // shows or hides the days and template groups.
            this.catchupModeButton.setCallback(selection -> this.refreshCatchupUi());
            // -1 selects automatic catch-up, 0 turns it off
            int cm = item.catchupConfig.norriBex;
            switch (cm) {
                case 0: {
                    this.catchupModeButton.setSelectedPosition(CatchupMode.no.ordinal());
                    break;
                }
                default: {
                    this.catchupModeButton.setSelectedPosition(item.getPlayerMode().ordinal());
                    break;
                }
                case -1: {
                    this.catchupModeButton.setSelectedPosition(CatchupMode.auto.ordinal());
                }
            }
            // Must come after the mode position is set, because refreshCatchupUi reads the mode
            // back from the button.
            this.refreshCatchupUi();
            this.markReady();
        } else {
            this.markError();
        }
        // Runs whether or not the item was null. It refreshes the menu so the check item tracks
        // the URL text, then applies validateNameAndUrl.
        this.invalidateOptionsMenu();
        this.validateNameAndUrl();
    }

    public final void loadPlaylist() {
        // A missing id extra reads as 0, which means a new playlist.
        long id = this.getIntent().getLongExtra("sidplaylist", 0L);
        ChannelConfig detail = (ChannelConfig) this.getIntent().getSerializableExtra("playlist");
        // The factory passes the id into the view model. ViewModelProvider reuses the same
        // instance for this activity across configuration changes.
        ViewModelFactory factory = new ViewModelFactory(id);
        this.viewModel = new ViewModelProvider(this, factory).get(DetailViewModel.class);
        // The observer is bound to this activity's lifecycle and fires on each emitted item. Every
        // emission rebinds the form and reloads the EPG info row.
        this.viewModel.loadItem(detail).observe(this, new Observer<ChannelConfig>() {

            @Override
            public void onChanged(ChannelConfig item) {
                ActivityTouchEditPlaylist.this.bindPlaylist(item);
                ActivityTouchEditPlaylist.this.loadEpgInfo(item);
                // A non-empty newuri extra replaces the bound URL on every emission, not only the
                // first, and then revalidates.
                if (ActivityTouchEditPlaylist.this.getIntent().hasExtra("newuri") && !TextUtils.isEmpty(ActivityTouchEditPlaylist.this.getIntent().getStringExtra("newuri"))) {
                    ActivityTouchEditPlaylist.this.urlText.setText(ActivityTouchEditPlaylist.this.getIntent().getStringExtra("newuri"));
                    ActivityTouchEditPlaylist.this.validateNameAndUrl();
                }
            }
        });
    }

    /**
     * Only children carrying a non-empty view tag count. addTagChip sets each tag chip's view tag
     * to its text, while setTagChips sets none on the add chip. Chip order is kept, and duplicates
     * are returned as they appear.
     */
    public final ArrayList<String> getTags() {
        int count = this.tagGroup.getChildCount();
        ArrayList<String> tags = new ArrayList<>();
        int i = 0;
        while (i < count) {
            Object tag = this.tagGroup.getChildAt(i).getTag();
            if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                tags.add(tag.toString());
            }
            ++i;
        }
        return tags;
    }

    public final void refreshCatchupUi() {
        CatchupMode mode = CatchupMode.fromOrdinal(this.catchupModeButton.getSelectedPosition());
        this.catchupDaysGroup.setVisibility(mode.isEnabled() ? View.VISIBLE : View.GONE);
        this.catchupTemplateGroup.setVisibility(mode == CatchupMode.custom ? View.VISIBLE : View.GONE);
        // A stored count of 0 or less falls back to the mode's default. The count is then turned
        // into a zero-based popup position: 7 days gives position 6, and a default of 0 gives
        // position 0. readFormIntoPlaylist adds the 1 back.
        int day = this.playlist.catchupConfig.catchupDays;
        if (day <= 0) {
            day = mode.getDefaultDays();
        }
        if (day < 1) {
            day = 0;
        } else {
            --day;
        }
        this.catchupDaysButton.setSelectedPosition(day);
        // The template always comes from the stored config. Changing the mode therefore replaces
        // any template typed since the last bind.
        this.catchupTemplateText.setText(this.playlist.catchupConfig.catchupTemplate);
    }

    /**
     * The button shows the mode's label and keeps the PlayerMode itself as its value, which
     * readFormIntoPlaylist casts back.
     */
    public final void setPlayer(PlayerMode playerByValue) {
        this.playerButton.setText(playerByValue.getLabel(this));
        this.playerButton.setValue(playerByValue);
    }

    /**
     * Runs before saving, before opening the channel checker, and from onSaveInstanceState. Each
     * run overwrites every listed field with the current form state.
     */
    public final void readFormIntoPlaylist() {
        if (this.playlist == null) {
            this.playlist = new ChannelConfig();
        }
        this.playlist.name = this.nameText.getText().toString();
        this.playlist.urlQuery.url = this.urlText.getText().toString();
        this.playlist.playerModeConfig = (PlayerMode) this.playerButton.getValue();
        this.playlist.showNumber = this.numericButton.getValue();
        this.playlist.options.setPcEnabled(this.parentControlButton.getValue());
        this.playlist.allowInternalEpg = this.allowInternalEpgButton.getValue();
        this.playlist.normalizeIcon = this.normalizeIconButton.getValue();
        // The selected position indexes delaySeconds directly, the reverse of bindPlaylist's
        // binary search.
        this.playlist.refreshTime = ChannelConfig.delaySeconds[this.refreshTimeButton.getSelectedPosition()];
        this.playlist.modeOrder = SortOrder.fromOrdinal(this.orderButton.getSelectedPosition()).getKey();
        this.playlist.viewMode = ViewMode.fromOrdinal(this.viewButton.getSelectedPosition()).getKey();
        this.playlist.iconBackground = IconBackground.fromOrdinal(this.iconBackgroundButton.getSelectedPosition()).getKey();
        this.playlist.tagConfig.setTags(this.getTags());
        // Tags come from the chip views, so tags removed with a close icon are dropped here.
        this.playlist.tagConfig.setTags(this.getTags());
        // The days position is zero-based, so 1 is added: position 0 stores 1 day and position 6
        // stores 7.
        this.playlist.catchupConfig.setMode(CatchupMode.fromOrdinal(this.catchupModeButton.getSelectedPosition()), this.catchupDaysButton.getSelectedPosition() + 1, this.catchupTemplateText.getText().toString());
        this.viewModel.postItem(this.playlist);
    }

    public final void loadEpgInfo(ChannelConfig item) {
        // Asks the view model for the PlaylistConfig linked to item. If one exists, the info row
        // shows its name and URL on two lines. Otherwise the row is hidden.
        this.viewModel.loadProgramDetail(item, new DetailViewModel.ItemCallback() {

            @Override
            public void onItemLoaded(PlaylistConfig detail) {
                if (detail != null) {
                    ActivityTouchEditPlaylist.this.internalEpgInfoRow.setVisibility(View.VISIBLE);
                    TextView viewWithId = (TextView) ActivityTouchEditPlaylist.this.findViewById(R.id.internalepginfo);
                    viewWithId.setText(detail.name.concat("\n").concat(detail.urlQuery.url));
                } else {
                    ActivityTouchEditPlaylist.this.internalEpgInfoRow.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called when internal EPG is switched off. Looks up the linked PlaylistConfig from
     * loadItem(null)'s current value. If one exists, it asks for confirmation and then clears it
     * through EpgMaintenance. Success hides the info row, and failure calls
     * EpgWorkScheduler.schedulePending. Cancelling does nothing, and the switch stays off in every
     * case.
     */
    public void confirmDeleteEpg() {
        this.viewModel.loadProgramDetail(this.viewModel.loadItem(null).getValue(), new DetailViewModel.ItemCallback(){

            @Override
            public void onItemLoaded(final PlaylistConfig item) {
                if (item != null) {
                    ActivityTouchEditPlaylist activity = ActivityTouchEditPlaylist.this;
                    DialogHelper.showResConfirm(activity, R.string.delete, R.string.dialog_delete_internalepg, R.string.delete, R.string.close, new DialogHelper.AcceptCallback(){

                        @Override
                        public void onAccept() {
                            EpgMaintenance.clearRecordingEntry(activity, item, new ActionCallback(){

                                @Override
                                public void onSuccess() {
                                    ActivityTouchEditPlaylist.this.internalEpgInfoRow.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure() {
                                    EpgWorkScheduler.schedulePending();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty name or URL shows an error toast and leaves the screen open without writing
     * anything. Otherwise the form is posted, updateFavorite is told whether the playlist is new,
     * and the activity returns RESULT_OK (-1) to the caller.
     */
    public final void saveAndFinish() {
        if (TextUtils.isEmpty(this.nameText.getText().toString())) {
            ToastExtended.showError(this, R.string.toast_empty_name);
            return;
        }
        if (TextUtils.isEmpty(this.urlText.getText().toString())) {
            ToastExtended.showError(this, R.string.toast_empty_url);
            return;
        }
        this.readFormIntoPlaylist();
        this.viewModel.updateFavorite(this.isNewPlaylist(), null);
        this.setResult(-1);
        this.finish();
    }

    /**
     * Rebuilds the group with the add chip first, followed by one chip per tag. A null list leaves
     * only the add chip.
     */
    public final void setTagChips(ArrayList<String> tags) {
        this.tagGroup.removeAllViews();
        CheckBox addChip = ViewUtils.createIconChip(this, R.drawable.ic_chip_addtag, this.getString(R.string.option_tag_add));
        addChip.setOnClickListener(new ActivityTouchEditPlaylist$TagAddClickListener(this, this));
        this.tagGroup.addView(addChip);
        if (tags != null) {
            for (String tag : tags) {
                this.addTagChip(tag);
            }
        }
    }

    /**
     * There is no duplicate check, so adding a tag twice creates two chips.
     */
    public final void addTagChip(String tag) {
        Chip chip = ViewUtils.createCloseChip(this, tag);
        // getTags reads this view tag, not the chip text.
        chip.setTag(tag);
        // The close icon removes the chip from its parent group, so the next getTags call no
        // longer sees it.
        chip.setOnCloseIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        this.tagGroup.addView(chip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 1001 && data != null) {
            String file = data.getStringExtra("result_data");
            if (this.playlist != null && !TextUtils.isEmpty(file)) {
                this.playlist.urlQuery.url = file;
                this.playlist.refreshTime = -1;
                this.bindPlaylist(this.playlist);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own toolbar, so the theme's window action bar is turned off.
        this.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.touch_activity_playlistdetal);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.rootView = this.findViewById(R.id.root);
        this.nameText = (TextView) this.findViewById(R.id.name);
        this.urlText = (TextView) this.findViewById(R.id.url);
        this.tagGroup = (ChipGroup) this.findViewById(R.id.tags);
        this.allowInternalEpgButton = (ButtonOnOff) this.findViewById(R.id.button_isallowinternalepg);
        // Switching internal EPG off asks whether to delete the stored EPG. Switching it on does
        // nothing here.
        this.allowInternalEpgButton.setCallback(new ButtonOnOff.ButtonOnOffCallback(){

            @Override
            public void onValueChanged(boolean newValue) {
                if (!newValue) {
                    ActivityTouchEditPlaylist.this.confirmDeleteEpg();
                }
            }
        });
        this.internalEpgInfoRow = this.findViewById(R.id.row_internalepginfo);
        this.normalizeIconButton = (ButtonOnOff) this.findViewById(R.id.button_isnormalazeicon);
        this.playerButton = (ButtonInfo) this.findViewById(R.id.button_player);
        this.numericButton = (ButtonOnOff) this.findViewById(R.id.button_isnumeric);
        this.parentControlButton = (ButtonOnOff) this.findViewById(R.id.button_parentcontrol);
        this.refreshTimeButton = (ButtonPopupInfo) this.findViewById(R.id.button_refreshtime);
        this.orderButton = (ButtonPopupInfo) this.findViewById(R.id.button_order);
        this.viewButton = (ButtonPopupInfo) this.findViewById(R.id.button_view);
        this.iconBackgroundButton = (ButtonPopupInfo) this.findViewById(R.id.button_iconbackground);
        this.catchupModeButton = (ButtonPopupInfo) this.findViewById(R.id.button_modecatchup);
        this.catchupDaysButton = (ButtonPopupInfo) this.findViewById(R.id.button_catchupdays);
        this.catchupDaysGroup = this.findViewById(R.id.group_catchup_days);
        this.catchupTemplateGroup = this.findViewById(R.id.group_catchup_template);
        this.catchupTemplateText = (TextView) this.findViewById(R.id.catchup_template);
        // While parent control is active, the switch is disabled and dimmed to 60% opacity, so its
        // value can only change through bindPlaylist.
        this.parentControlButton.setEnabled(!ParentControlManager.isActive());
        this.parentControlButton.setAlpha(ParentControlManager.isActive() ? 0.6f : 1.0f);
        // Leaving the URL field triggers validateNameAndUrl.
        this.urlText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ActivityTouchEditPlaylist.this.validateNameAndUrl();
                }
            }
        });
        // Each edit re-runs onPrepareOptionsMenu, so the check item appears only while the URL is
        // non-empty.
        this.urlText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ActivityTouchEditPlaylist.this.invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.playerButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The chooser returns a string value, which PlayerMode.fromValue turns back into a
                // mode for the button.
                PlayerChooser.showPlayerChooserWithSettings(v.getContext(), ActivityTouchEditPlaylist.this.getString(R.string.player_video_play_through), new EpgCallback(){

                    @Override
                    public void onResult(Object value) {
                        ActivityTouchEditPlaylist.this.setPlayer(PlayerMode.fromValue((String)value));
                    }
                });
            }
        });
        // These lists must be filled before loadPlaylist binds positions into them. Their order
        // must match delaySeconds, the enum ordinals and the days mapping in refreshCatchupUi.
        this.refreshTimeButton.setListValues(TimeFormatter.describeDurations(this, ChannelConfig.delaySeconds));
        this.orderButton.setValuesFromResIds(SortOrder.getLabelIds(), SortOrder.getIconIds());
        this.viewButton.setValuesFromResIds(ViewMode.getLabelIds(), ViewMode.getIconIds());
        this.iconBackgroundButton.setValuesFromResIds(IconBackground.getTitleIds(), IconBackground.getIconIds());
        this.catchupModeButton.setListValues(CatchupMode.getLabelResIds());
        this.catchupDaysButton.setListValues(CatchupMode.getDayLabels(this));
        this.loadPlaylist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_touch_playlistdetal, menu);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Posts the current form to the view model, which outlives configuration changes. This
        // relies on the view model existing, which onCreate guarantees.
        this.readFormIntoPlaylist();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow is routed to onBackPressed.
        this.onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // On Android 10 and later, the user chooses between the system document picker and the
        // in-app browser. Earlier versions go straight to the browser, limited to m3u and m3u8
        // files and answering on request code 1001.
        if (id == R.id.file) {
            if (DeviceUtils.isAndroid10OrLater()) {
                DialogHelper.showOptionsDialog(this, null, new int[]{R.string.settings_tools_restore_request_uri, R.string.settings_tools_restore_request_file}, new int[]{R.string.settings_tools_restore_request_uri_description, R.string.settings_tools_restore_request_file_description}, null, new DialogHelper.ItemSelectListener(){

                    @Override
                    public void onItemSelected(int sel, String value) {
                        if (sel == 0) {
                            ActivityTouchEditPlaylist.this.filePickerLauncher.launch(null);
                        } else {
                            ActivityTouchSelectFile.startForResult(ActivityTouchEditPlaylist.this, 1001, ActivityTouchEditPlaylist.this.getString(R.string.playlist_selectfile), "m3u,m3u8");
                        }
                    }
                });
            } else {
                ActivityTouchSelectFile.startForResult(this, 1001, this.getString(R.string.playlist_selectfile), "m3u,m3u8");
            }
            return true;
        }
        if (id == R.id.check_playlist) {
            // The form is posted first so the checker receives the URL currently typed, including
            // unsaved edits.
            this.readFormIntoPlaylist();
            ActivityTouchPlaylistChannelsChecker.start(this, this.getString(R.string.option_playlistchannelcheck_title), this.playlist.getUrlQuery());
            return true;
        }
        if (id == R.id.save) {
            this.saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the channel check item while the URL is empty. The URL text watcher and
        // bindPlaylist re-trigger this method.
        boolean enabled = !TextUtils.isEmpty(this.urlText.getText().toString());
        menu.findItem(R.id.check_playlist).setVisible(enabled);
        return super.onPrepareOptionsMenu(menu);
    }
}
