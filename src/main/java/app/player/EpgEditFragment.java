/*
 * Shows a TV guided-step form that creates or edits one EPG source held as a PlaylistConfig, then
 * saves it through an ItemViewModel. The factory methods set the "isnew" and optional "epg"
 * arguments; onCreateActions turns them into the config and builds one row per setting from its
 * fields. Clicks, text edits and choice sub-screens write straight into that same config object
 * and refresh the matching row's description, so the rows always mirror the config. The file
 * picker, clipboard button and URL row all pass through applyUrl, which can also fill an empty
 * name. Save validates name and URL, stores the config and reports it to the listener.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.device.AppPreferences;

import filebrowser.FileBrowser;
import filebrowser.PickerMode;
import filebrowser.FileSelectionListener;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

import app.settings.EpgFormat;
import app.settings.EpgDownloadMode;

import app.channel.PlaylistConfig;
import app.channel.Channel;

import app.util3.StringUtils;
import app.util3.ViewUtils;
import app.util3.TimeFormatter;

import app.bookmarks.ItemViewModel;

import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidanceStylist;

import app.callback.AuthCallback;
import app.callback.DoneCallback;

import androidx.fragment.app.FragmentActivity;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.tv.actions.GuidedStepHelper;

import androidx.core.content.ContextCompat;

/**
 * Add epg modal
 */
public class EpgEditFragment extends GuidedOptionsBaseFragment {

    /**
     * Config being edited, loaded or created in onCreateActions and changed in place by every row
     * handler; save hands this same object to the view model and listener.
     */
    public PlaylistConfig epg;
    /**
     * Receives the saved config or a cancel; may be null, which the cancel button allows for.
     */
    public AuthCallback listener;
    public ItemViewModel epgManager;

    /**
     * Starts an empty new source; the dashboard flag becomes the new config's initial dashboard
     * setting.
     */
    public static EpgEditFragment newInstance(boolean dashboard) {
        EpgEditFragment fragment = new EpgEditFragment();
        Bundle args = new Bundle();
        args.putBoolean("dashboard", dashboard);
        args.putBoolean("isnew", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens an existing config for editing; "isnew" false makes isEditing true, which adds the
     * last-update rows and the edit guidance text.
     */
    public static EpgEditFragment newInstanceFromEpg(PlaylistConfig epg) {
        EpgEditFragment fragment = new EpgEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("epg", epg);
        args.putBoolean("isnew", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prefills the form from a channel's data but still marks it new, so it is saved as a new
     * entry.
     */
    public static EpgEditFragment newInstanceFromSource(Channel source) {
        EpgEditFragment fragment = new EpgEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("epg", new PlaylistConfig(source));
        args.putBoolean("isnew", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_TV_GuidedStep;
    }

    /**
     * Row ids matter: 1 name, 2 URL, 3 enabled, 4 dashboard, 5 format, 6 download mode, 7 refresh
     * hours, 8 and 9 read-only timestamps; click and edit handlers and findActionById rely on
     * them.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        epgManager = new ItemViewModel(-1L);
        final FragmentActivity act = getActivity();


		// --- Not Editable configs ---
        if (getArguments().containsKey("epg")) {
        	this.epg = (PlaylistConfig) getArguments().getSerializable("epg");
        }else {
            this.epg = new PlaylistConfig();
            this.epg.dashboard=getArguments().getBoolean("dashboard");
        }
		// Hands the loaded config to the view model before any row is built.
		epgManager.getItem(this.epg);

        // --- Editable configs ---
        actions.add(new GuidedAction.Builder(act)
          .id(1)
          .icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_name))
          .title(R.string.epg_name)
          .description(epg.name)
					.editTitle(TextUtils.isEmpty(epg.name)?"":epg.name)
          .description(R.string.epg_name_description)
          .editable(true)
          .build());

        actions.add(new GuidedAction.Builder(act)
          .id(2)
          .icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_url))
          .title(R.string.epg_url)
          .description(epg.urlQuery.url)
           .editTitle(!TextUtils.isEmpty(epg.urlQuery.url)?epg.urlQuery.url:"")
          .description(R.string.epg_url_description)
          .editable(true)
          .build());

        // An untitled row with id -2 that only separates the text rows from the option rows.
        actions.add(new GuidedAction.Builder(act).id(-2).build());

        // Flag rows show on/off text and a checkmark icon from the current value; toggleOption
        // keeps both in step when clicked.
        actions.add(new GuidedAction.Builder(act)
          .id(3)
          .title(getTitleWithColon(R.string.epg_activity))
          .description(getOnOffText(act, epg.enabled))
          .icon(getCheckmarkDrawable(act, epg.enabled))
          .build());

        actions.add(new GuidedAction.Builder(act)
          .id(4)
          .title(R.string.dashboard)
          .description(getOnOffText(act, epg.dashboard))
          .icon(getCheckmarkDrawable(act, epg.dashboard))
          .build());

        // The description shows the stored format key resolved through EpgFormat, so it reads as a
        // title rather than a raw key.
        actions.add(new GuidedAction.Builder(act)
                .id(5)
                .icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_format))
                .title(getTitleWithColon(R.string.epg_format))
                .description(EpgFormat.fromName(epg.formatMode).getTitle(act))
                .hasNext(true)
                .build());

        actions.add(new GuidedAction.Builder(act)
            .id(6)
            .icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_download))
            .title(getTitleWithColon(R.string.epg_modedownload))
            .description(EpgDownloadMode.fromName(epg.downloadMode).getTitle(act))
            .hasNext(true)
            .build());

        actions.add(new GuidedAction.Builder(act)
                .id(7)
                .icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_time))
                .title(getTitleWithColon(R.string.epg_updatehours))
                .description(getRefreshTitle(epg.updateHours))
                .hasNext(true)
                .build());

        // Timestamps are shown only when editing, since a new source has no download history.
        if (isEditing()) {
			actions.add(new GuidedAction.Builder(act).id(-2).build());
			actions.add(new GuidedAction.Builder(act)
					.id(8)
					.icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_info))
					.title(getTitleWithColon(R.string.epg_lastupdate))
					.description(epg.contentParams.serverLastModified > 0?TimeFormatter.formatShortDateTime(epg.contentParams.serverLastModified): getString(R.string.unknow))
					.focusable(true)
					.build());

			actions.add(new GuidedAction.Builder(act)
					.id(9)
					.icon(ContextCompat.getDrawable(act, R.drawable.tv_guidedaction_info))
					.title(getTitleWithColon(R.string.epg_lastrefresh))
					.description(epg.contentParams.clientLastRefresh > 0?TimeFormatter.formatShortDateTime(epg.contentParams.clientLastRefresh): getString(R.string.never))
					.focusable(true)
					.build());

		}
    }

    @Override
    public void onCreateButtonActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Button ids 20 to 23 are handled in onGuidedActionClicked: save, cancel, pick a file,
        // paste from clipboard.
        actions.add(new GuidedAction.Builder(getActivity()).id(20).title(getString(R.string.save)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(21).title(getString(R.string.cancel)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(22).title(getString(R.string.file)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(23).title(getString(R.string.clipboard)).build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Context context = getActivity();
        // When editing, the header shows the source's URL and name; a new source gets blank text.
        if (isEditing()) {
			return new GuidanceStylist.Guidance(context.getString(R.string.epg_edit), epg.urlQuery.url, epg.name, ContextCompat.getDrawable(context, R.drawable.tv_guidestep_epg));
		} else {
			return new GuidanceStylist.Guidance(context.getString(R.string.epg_new), "", "", ContextCompat.getDrawable(context, R.drawable.tv_guidestep_epg));
		}
    }

	@Override
	public void onGuidedActionClicked(final GuidedAction action) {
		final Context context = getContext();
		switch ((int) action.getId()) {

			case 20:
				// Name is checked before URL, so only the first missing field gets a toast and
				// nothing is saved.
				if (TextUtils.isEmpty(epg.name)) {
					ToastExtended.showError(context, R.string.toast_empty_name);
				}
				else if (TextUtils.isEmpty(epg.urlQuery.url)) {
					ToastExtended.showError(context, R.string.toast_empty_url);
				}
				else {
					// The view model is given the current config, and toggle is told whether this
					// is a new entry; the listener hears of success only after its callback.
					epgManager.setItem(epg);
					epgManager.toggle(!isEditing(), new DoneCallback() {
						@Override
						public void onDone() {
							listener.onSuccess(epg);
						}
					});
				}
				break;

			case 21:
				if (listener!=null) {
					listener.onCancel();
				}
				break;

			case 22: {
				// Opens a file browser limited to xml, xmltv, gz and zip, starting at the last
				// browsed folder.
				final FileBrowserFragment selector = FileBrowserFragment.newInstance(
						R.string.epg_selectfile,
						R.string.empty,
						R.string.empty,
						R.drawable.tv_guidestep_folder,
						"xml,xmltv,gz,zip",
						PickerMode.SelectFile,
						0,
						AppPreferences.getLastBrowsedFolder()
				);
				// Only onItemOpened acts; the other callbacks are left empty.
				selector.setFilePicker(new FileSelectionListener() {
					@Override
					public void onLoading(boolean loading) {
					}

					@Override
					public void onPathChanged(String parentPath) {
					}

					@Override
					public void onFileSelected(File file) {

					}

					@Override
					public void onItemSelected(StorageItem item) {

					}

					@Override
					public void onItemOpened(final StorageItem storageItem) {
						// The opened item is copied into the app directory first, and the local
						// copy's path becomes the source URL.
						storageItem.downloadTo(BaseApplication.getAppDir(), new FileBrowser.DownloadCallback() {
							@Override
							public void onStart() {

							}

							@Override
							public void onDownloaded(File localFile) {
								applyUrl(localFile.getPath());
								// Pops the back stack so the form is shown again after a file is
								// chosen.
								getParentFragmentManager().popBackStack();
							}

							@Override
							public void onFailure() {
								ToastExtended.showError(getActivity(), R.string.failure);
							}
						});
					}
				});
				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), selector);
				break;
			}

			case 23: {
				String text = StringUtils.getClipboardText(context);
				// Only text that passes StringUtils.isUrl is applied; then focus moves to the URL
				// row so the change is visible.
				if (StringUtils.isUrl(text)) {
					applyUrl(text);
					setSelectedActionPosition(findActionPositionById(2));
				}
				else {
					ToastExtended.showWarning(context, R.string.toast_clipboard_notvalid);
				}
			}
			break;

			case 3:
				// The current value is passed in and toggleOption flips it, so one click turns an
				// on flag off.
				toggleOption(action, this.epg.enabled);
				break;

			case 4:
				toggleOption(action, this.epg.dashboard);
				break;

			case 5: {
				// Preselects the config's current format by ordinal; the title list from
				// EpgFormat.getTitleIds must keep the same order as fromOrdinal for the chosen
				// index to map back correctly.
				final ChoiceOptionsFragment selector = ChoiceOptionsFragment.newArrayInstance(
						action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), epg.name,
						R.drawable.tv_guidestep_history,
						StringUtils.resolveTitles(getActivity(), EpgFormat.getTitleIds()),
						epg.getFormatValue().ordinal()
				);
				selector.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
					@Override
					public void onItemSelected(String option, int ordinal) {
						EpgFormat selectedFormat = EpgFormat.fromOrdinal(ordinal);
						// The config stores the format's key string, not its ordinal; the row
						// shows the localized title.
						epg.formatMode = selectedFormat.getKey();
						action.setDescription(selectedFormat.getTitle(context));
					}
				});
				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), selector);
				break;
			}

            case 6: {
				// Same pattern as the format choice, applied to the download mode.
				final ChoiceOptionsFragment selector = ChoiceOptionsFragment.newArrayInstance(
					action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), epg.name,
					R.drawable.tv_guidestep_history,
					StringUtils.resolveTitles(getActivity(), EpgDownloadMode.getTitleIds()),
                        epg.getDownloadMode().ordinal()
				);
				selector.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
					@Override
					public void onItemSelected(String option, int ordinal) {
						EpgDownloadMode selectedMode = EpgDownloadMode.fromOrdinal(ordinal);
						epg.downloadMode = selectedMode.getKey();
						action.setDescription(selectedMode.getTitle(context));
					}
				});
				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), selector);
				break;
			}

            case 7: {
                int[] values = getResources().getIntArray(R.array.epg_refreshtime_values);
                // binarySearch needs the values array sorted; a value not in it gives a negative
                // result, and the list then starts on its first entry.
                int selected = Arrays.binarySearch(values, epg.updateHours);

				final ChoiceOptionsFragment selector = ChoiceOptionsFragment.newArrayInstance(
					action.getTitle().toString().toUpperCase(), action.getDescription().toString().toUpperCase(), epg.name,
					R.drawable.tv_guidestep_history,
					getResources().getStringArray(R.array.epg_refreshtime_titles),
                        selected>-1?selected:0
				);

				selector.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {
					@Override
					public void onItemSelected(String option, int ordinal) {
						int[] values = getResources().getIntArray(R.array.epg_refreshtime_values);
						// The values and titles arrays are read by the same index, so they must
						// stay the same length and order.
						epg.updateHours = values[ordinal];
                        action.setDescription(getRefreshTitle(epg.updateHours));
					}
				});

				GuidedStepHelper.showGuidedStep(getParentFragmentManager(), selector);
			}

				break;
		}
	}

    @Override
    public boolean onSubGuidedActionClicked(GuidedAction action) {
        return super.onSubGuidedActionClicked(action);
    }

    @Override
    public long onGuidedActionEditedAndProceed(GuidedAction action) {
        CharSequence titleEdit = action.getEditTitle();
        String editText = !TextUtils.isEmpty(titleEdit) ? titleEdit.toString() : "";

        switch ((int) action.getId()) {

            case 2:
                // URL edits go through applyUrl so an empty name can be filled from the new URL.
                this.applyUrl(editText);
                break;

            case 1:
                this.epg.name = editText;
                action.setDescription(editText);
                break;

        }
        notifyActionChanged(getSelectedActionPosition());
        // -3 is the leanback id for staying on the current action, so focus does not jump to the
        // next row after an edit.
        return -3L;
    }

    /**
     * enabled is the flag's current value and is negated here; only ids 3 and 4 change the config,
     * though any action would have its on/off display flipped.
     */
    public void toggleOption(GuidedAction action, boolean enabled) {
        FragmentActivity act = getActivity();
        enabled = !enabled;
        switch ((int) action.getId()) {

            case 3:
                this.epg.enabled = enabled;
                break;

            case 4:
                this.epg.dashboard = enabled;
                break;
        }
        setOnOffState(act, action, enabled);
        notifyActionChanged(getSelectedActionPosition());
    }

    /**
     * Maps hours to a display title through the parallel arrays; for example, with values {6, 12,
     * 24} and 8 hours, binarySearch returns -2 and the first title is used. Any exception, such as
     * a titles array shorter than the values array, yields "".
     */
    public final String getRefreshTitle(int refreshHours) {
        int[] values = getResources().getIntArray(R.array.epg_refreshtime_values);
        try {
            int position = Arrays.binarySearch(values, refreshHours);
            return getResources().getStringArray(R.array.epg_refreshtime_titles)[position>-1?position:0];
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Missing arguments count as a new source, not an edit.
     */
    public final boolean isEditing() {
        Bundle args = getArguments();
        return args != null && !args.getBoolean("isnew");
    }

    public void setListener(AuthCallback listener) {
		this.listener = listener;
    }

    /**
     * Needs the rows from onCreateActions, since it looks up ids 2 and 1; both the description and
     * the edit text are updated so a later edit starts from the new URL.
     */
    public final void applyUrl(String url) {
        epg.urlQuery.url = url;
        GuidedAction action = findActionById(2);
        action.setDescription(epg.urlQuery.url);
        action.setEditTitle(epg.urlQuery.url);
        notifyActionChanged(findActionPositionById(2));

        //name
        if (TextUtils.isEmpty(epg.name)) {
            String title = ViewUtils.getShortTitle(url);
            if (!TextUtils.isEmpty(title)) {
                epg.name = title;
                GuidedAction nameAction = findActionById(1);
				nameAction.setEditTitle(epg.name);
                nameAction.setDescription(epg.name);
                notifyActionChanged(findActionPositionById(1));
            }
        }
    }

}
