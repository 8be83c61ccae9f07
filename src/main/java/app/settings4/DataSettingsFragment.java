/*
 * Builds a Leanback guided-step settings screen for app data. It has folder and cache rows that
 * show live size summaries, a wizard row, a home-channel reset row on Android TV devices, and
 * backup and restore tools. onCreateActions lays out the rows by numeric id, onGuidedActionClicked
 * dispatches on those same ids, and refreshSummaries rewrites the descriptions of ids 1 to 4, so
 * the ids must stay in step across all three methods. On Android 10 or later, backup and restore
 * use direct export or a system document picker. On older versions they go through the in-app file
 * browser behind a WRITE_EXTERNAL_STORAGE check, with permission launchers that resume the backup
 * or restore once permission is granted.
 */
package app.settings4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.filebrowser.tv.ActivityTvFileManager;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.device.AppPreferences;
import app.device.FolderNavigator;
import app.device.PrefKeys;
import app.device.TvActivityContracts;

import app.cloud.BackupManager;

import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.ImageLoaderManager;

import app.settings3.SettingsDataFragment;

import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

import app.guidance.ChoiceOptionsFragment;
import app.guidance.GuidedOptionsBaseFragment;

import app.player.CreateFolderWizard;

import app.tv.actions.GuidedStepHelper;

import app.wizard.WizardExporter;

import app.garverio.HomeChannelPublisher;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import androidx.fragment.app.FragmentActivity;

import app.callback.Callback;

public class DataSettingsFragment extends GuidedOptionsBaseFragment {

    /**
     * All launchers are registered in field initializers because AndroidX only accepts
     * registerForActivityResult before the fragment is created; registering later throws. This one
     * backs the pre-Android-10 wizard path, and its result callback does nothing, so after
     * granting, the user picks the wizard row again.
     */
    public ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
            }
    );
    /**
     * On a grant this goes straight into the backup file browser; a denial leaves the screen as it
     * is.
     */
    public ActivityResultLauncher<String> backupPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                if (result)
                    startBackup();
            }
    );
    /**
     * On a grant this reruns startRestore, which now finds the permission present and only pushes
     * the browser.
     */
    public ActivityResultLauncher<String> restorePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                if (result)
                    startRestore();
            }
    );
    /**
     * Opens a document picker through the app's own contract and passes the chosen URI to
     * BackupManager.restoreFromUri. The contract input is Void, so callers launch it with null.
     */
    public ActivityResultLauncher<Void> fileUriLauncher = registerForActivityResult(new TvActivityContracts.OpenDocument(),
            uri -> BackupManager.restoreFromUri(getActivity(), uri, null));


    /**
     * Pushes a file browser in upload mode, titled for backup and opened at the last browsed
     * folder, with PrefKeys.backupLocation as its preference key. Picking a file asks
     * BackupManager to confirm writing the backup there.
     */
    public final void startBackup() {
        FileBrowserFragment fileBrowser = FileBrowserFragment.newInstance(R.string.settings_tools_backup_description,
                R.string.playlist_selectfile, R.string.settings_tools_backup, R.drawable.tv_guidestep_folder,
                PrefKeys.backupLocation, PickerMode.UploadFile, 0, AppPreferences.getLastBrowsedFolder());
        fileBrowser.setPath(getString(R.string.settings_tools_backup));
        fileBrowser.setFilePicker(new FileSelectionListener() {

            public void onItemSelected(StorageItem item) {

            }

            public void onPathChanged(String path) {

            }
            @Override
            public void onLoading(boolean loading) {

            }

            // This is the only listener callback here that does any work; a chosen file triggers
            // the backup confirmation.
            public void onFileSelected(java.io.File file) {
                BackupManager.confirmBackup(getActivity(), fileBrowser.getFileBrowser(), new Callback() {
                    @Override
                    public void onComplete() {
                        // Pops the browser once the backup finishes, so the user lands back on
                        // this settings screen.
                        getParentFragmentManager().popBackStack();
                    }
                });
            }

            @Override
            public void onItemOpened(StorageItem item) {
            }
        });
        // The browser is pushed on the parent fragment manager, the same one that the popBackStack
        // calls above act on.
        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fileBrowser);
    }

    /**
     * Rows with id -1 are section headers. Several share that id and no click case matches them,
     * so selecting one does nothing. Rows 1 to 4 are built without descriptions, and
     * refreshSummaries fills those in on every resume.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        actions.add(new GuidedAction.Builder(context)
                .id(-1)
                .title(getString(R.string.settings_info).toUpperCase())
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(1)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.settings_data_folder_app)
                .hasNext(true)
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(2)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.settings_data_cache_app)
                .hasNext(true)
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(3)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.settings_data_database)
                .hasNext(true)
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(4)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_info))
                .title(R.string.settings_data_cache_images)
                .hasNext(true)
                .build());
        // WIZARD
        actions.add(new GuidedAction.Builder(context)
                .id(-1)
                .title(getString(R.string.wizards).toUpperCase())
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(5)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_wizard))
                .title(R.string.settings_wizard_create)
                .description(R.string.settings_wizard_create_description)
                .hasNext(true)
                .build());
        // AndroidTV Home
        if (DeviceUtils.isAndroidTv(context)) {
            // The Android TV home section, holding row 8, is only added when DeviceUtils reports
            // an Android TV device, so case 8 below can only be reached there.
            actions.add(new GuidedAction.Builder(context)
                    .id(-1)
                    .title("ANDROID TV HOME")
                    .build());
            actions.add(new GuidedAction.Builder(context)
                    .id(8)
                    .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_reset))
                    .title(R.string.settings_data_androidtv_reset)
                    .description(R.string.settings_data_androidtv_reset_description)
                    .build());
        }
        // tools
        actions.add(new GuidedAction.Builder(context)
                .id(-1)
                .title(getString(R.string.settings_tools).toUpperCase())
                .build());
        // Rows 6 and 7 start backup and restore; which flow each one takes depends on the Android
        // version checks in the click handler.
        actions.add(new GuidedAction.Builder(context)
                .id(6)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_backup))
                .title(R.string.settings_tools_backup)
                .description(R.string.settings_tools_backup_description)
                .hasNext(true)
                .build());
        actions.add(new GuidedAction.Builder(context)
                .id(7)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidedaction_restore))
                .title(R.string.settings_tools_restore)
                .description(R.string.settings_tools_restore_description)
                .hasNext(true)
                .build());
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Guidance panel with the screen's title and description, the settings breadcrumb and the
        // data icon.
        return new GuidanceStylist.Guidance(getString(R.string.settings_data),
                getString(R.string.settings_data_description), getString(R.string.settings),
                ContextCompat.getDrawable(getActivity(), R.drawable.tv_guidestep_data));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        final Context context = getActivity();
        // Passed to the database and image-cache dialogs so rows 3 and 4 show new sizes once those
        // dialogs complete.
        Callback done = new Callback() {
            @Override
            public void onComplete() {
                refreshSummaries();
            }
        };
        // Action ids are longs and are cast to int for the switch; header rows with id -1 match no
        // case.
        switch ((int) action.getId()) {
            case 1:
                ActivityTvFileManager.openAppFilesManager(context);
                break;
            case 2:
                ActivityTvFileManager.openExternalFilesManager(context);
                break;
            case 3:
                FolderNavigator.showDatabaseDialog(context, done);
                break;
            case 4:
                FolderNavigator.clearImageCache(context, done);
                break;
            case 5:
                // On Android 10 or later the wizard dialog writes under the app directory without
                // a permission check. Earlier versions need storage permission before the folder
                // wizard step is pushed, and otherwise request it.
                if (DeviceUtils.isAndroid10OrLater()) {
                    WizardExporter.showCreateDialog(context, BaseApplication.getAppDir(), new Callback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    if (BaseApplication.hasStoragePermission(getActivity()))
                        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), CreateFolderWizard.create(this));
                    else
                        storagePermissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 6:
                // On Android 10 or later, exportBackup runs directly. Older versions need storage
                // permission first, and backupPermissionLauncher continues into startBackup once
                // it is granted.
                if (DeviceUtils.isAndroid10OrLater()) {
                    BackupManager.exportBackup(context);
                } else {
                    if (BaseApplication.hasStoragePermission(getActivity()))
                        startBackup();
                    else
                        backupPermissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
                }
                break;
            case 7:
                // On Android 10 or later the user first chooses between a document picker and the
                // in-app browser. Older versions go straight to the browser flow.
                if (DeviceUtils.isAndroid10OrLater()) {
                    showRestoreSourceDialog();
                } else {
                    startRestore();
                }
                break;
            case 8:
                DialogHelper.showConfirm(context,
                        context.getString(R.string.settings_data_androidtv_reset),
                        context.getString(R.string.settings_data_androidtv_reset_description),
                        context.getString(R.string.reset),
                        context.getString(R.string.cancel),
                        new DialogHelper.AcceptCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onAccept() {
                                // Removes every channel this app has published to the TV home
                                // screen, then reports success through the warning-styled toast.
                                HomeChannelPublisher.removeAllChannels(context);
                                ToastExtended.showWarning(context, R.string.success);
                            }
                        });
                break;
        }
    }

    /**
     * Recomputes the row descriptions from current folder contents and the image cache size, then
     * notifies each row's position so the list redraws it. Rows are found by id, so the update
     * order (1, 3, 2, 4) does not matter. Ids 1 to 4 are always added by onCreateActions, so the
     * lookups have a row to find.
     */
    public void refreshSummaries() {
        findActionById(1).setDescription(SettingsDataFragment.describeFolder(BaseApplication.getAppDir()));
        notifyActionChanged(findActionPositionById(1));
        findActionById(3).setDescription(SettingsDataFragment.describeFolder(BaseApplication.getDatabaseDir()));
        notifyActionChanged(findActionPositionById(3));
        findActionById(2).setDescription(SettingsDataFragment.describeFolder(BaseApplication.getCacheDirectory()));
        notifyActionChanged(findActionPositionById(2));
        findActionById(4).setDescription(ImageLoaderManager.getInstance().getCacheSizeInfo());
        notifyActionChanged(findActionPositionById(4));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so sizes are current after returning from the file managers, the
        // wizard or a backup or restore.
        refreshSummaries();
    }

    public final void startRestore() {
        // Without storage permission this requests it; on a grant the launcher calls startRestore
        // again. The browser below is pushed right away in either case.
        if (!BaseApplication.hasStoragePermission(getActivity()))
            restorePermissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
        FileBrowserFragment fileBrowser = FileBrowserFragment.newInstance(R.string.settings_tools_restore_description,
                R.string.playlist_selectfile, R.string.settings_tools_restore, R.drawable.tv_guidestep_folder,
                PrefKeys.backupLocation, PickerMode.SelectFile, 0, AppPreferences.getLastBrowsedFolder());
        // In SelectFile mode the restore starts from onItemOpened with the opened StorageItem, not
        // from onFileSelected.
        fileBrowser.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemOpened(StorageItem item) {
                BackupManager.confirmRestore(getActivity(), item, new Callback() {
                    @Override
                    public void onComplete() {
                        // Pops the browser after BackupManager reports that the restore is
                        // complete.
                        getParentFragmentManager().popBackStack();
                    }
                });
            }

            public void onItemSelected(StorageItem item) {

            }

            public void onFileSelected(java.io.File file) {
            }

            public void onPathChanged(String path) {

            }
            @Override
            public void onLoading(boolean loading) {

            }
        });
        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), fileBrowser);
    }

    public final void showRestoreSourceDialog() {
        // Two choices: position 0 is the document picker and position 1 is the in-app file
        // browser. Each label is paired by index with the description in the second array.
        ChoiceOptionsFragment chooser = ChoiceOptionsFragment.newArrayInstanceWithIcons(
                getString(R.string.settings_tools_restore_description),
                getString(R.string.playlist_selectfile),
                getString(R.string.settings_tools_restore),
                R.drawable.tv_guidestep_folder,
                new String[]{
                        getString(R.string.settings_tools_restore_request_uri),
                        getString(R.string.settings_tools_restore_request_file),
                },
                new String[]{
                        getString(R.string.settings_tools_restore_request_uri_description),
                        getString(R.string.settings_tools_restore_request_file_description),
                },
                null, 0);
        // The chooser does not close itself on a selection. The listener pops it explicitly before
        // launching the next step, so it is not left on the back stack under the browser or
        // picker.
        chooser.setFinishOnSelect(false);
        chooser.setSelectionListener(new ChoiceOptionsFragment.SelectionListener() {

            public void onItemSelected(String key, int position) {
                getParentFragmentManager().popBackStack();
                if (position == 0)
                    fileUriLauncher.launch(null);
                else
                    startRestore();
            }
        });
        GuidedStepHelper.showGuidedStep(getParentFragmentManager(), chooser);
    }
}
