/*
 * Shows where the app keeps its data and lets the user act on it. Each resume fills the folder,
 * database, cache and image-cache rows with size summaries. A tap on a row opens the file manager,
 * creates a wizard, runs a backup or restore, browses the cache folder or clears the image cache.
 * The wizard, backup and restore rows take one of two routes depending on
 * DeviceUtils.isAndroid10OrLater. Two result launchers are registered as fields so they exist
 * before the fragment starts, which registerForActivityResult requires.
 */
package app.settings3;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchBackupRestore;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchCreateWizard;
import com.calrinor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchFileManager;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;

import java.io.File;

import app.callback.Callback;
import app.device.FolderNavigator;
import app.device.TvActivityContracts;
import app.cloud.BackupManager;
import app.util3.DeviceUtils;
import app.util3.DialogHelper;
import app.util3.ImageLoaderManager;
import app.util3.StringUtils;
import app.wizard.WizardExporter;

public class SettingsDataFragment extends BaseTouchFragment {

    /**
     * Used by the wizard row when storage permission is not held; once the permission dialog
     * returns, the wizard screen is opened.
     */
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean isOK) {
                    ActivityTouchCreateWizard.start(getActivity());
                }
            });

    /**
     * Used by the first option of the restore dialog: it opens a document picker and hands the
     * chosen Uri to BackupManager.restoreFromUri with a null third argument.
     */
    public ActivityResultLauncher<Void> restoreLauncher = registerForActivityResult(
            new TvActivityContracts.OpenDocument(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri result) {
                    BackupManager.restoreFromUri(getActivity(), result, null);
                }
            });

    // Canonical path, total size and file count of the folder, or "read error"
    public static String describeFolder(File folder) {
        // This fallback is returned when folder is null or does not exist, or when sizing or
        // getCanonicalFile throws; the exception is only printed. On success the second line ends
        // in, for example, ", 12 files" for a folder holding 12 files, with the size part from
        // StringUtils.formatCount.
        String info = "read error";
        try {
            if (folder != null && folder.exists()) {
                Pair<Long, Long> size = DeviceUtils.getDirectorySize(folder);
                info = folder.getCanonicalFile() + "\n" + StringUtils.formatCount(size.first) + ", " + size.second.toString() + " files";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return info;
    }

    public final void updateSummaries() {
        // Each key must exist in preference_touch_data, since findPreference returns null for an
        // unknown key and setSummary would then throw. The image-cache row uses the loader's own
        // size text instead of describeFolder.
        findPreference("folder_app").setSummary(describeFolder(BaseApplication.getAppDir()));
        findPreference("database_app").setSummary(describeFolder(BaseApplication.getDatabaseDir()));
        findPreference("cache_app").setSummary(describeFolder(BaseApplication.getCacheDirectory()));
        findPreference("cache_image").setSummary(ImageLoaderManager.getInstance().getCacheSizeInfo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_touch_data);
        // styleCategories runs after the XML is added, so the loaded categories are present when
        // it runs.
        styleCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an AppCompatActivity with a support action bar; otherwise the cast
        // or setTitle fails.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setTitle(StringUtils.formatText(getResources().getString(R.string.settings)));
        supportActionBar.setSubtitle(StringUtils.formatText(getResources().getString(R.string.settings_data)));

        // Refreshing here brings the sizes up to date after returning from the file manager,
        // backup or restore screens that the click handler opens.
        updateSummaries();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        FragmentActivity hostActivity = getActivity();
        ActivityTouchPreferences activity = (ActivityTouchPreferences) getActivity();
        // Every path returns true, so the click counts as handled even for keys with no case.
        switch (preference.getKey()) {
            case "folder_app":
                ActivityTouchFileManager.start(getActivity());
                break;
            case "wizard":
                // On the first branch an export dialog for the app folder is shown and the file
                // manager opens when it completes. Otherwise the wizard screen opens directly if
                // storage permission is held, or permissionLauncher asks for
                // WRITE_EXTERNAL_STORAGE first and opens it afterwards.
                if (DeviceUtils.isAndroid10OrLater()) {
                    WizardExporter.showCreateDialog(hostActivity, BaseApplication.getAppDir(), new Callback() {
                        @Override
                        public void onComplete() {
                            ActivityTouchFileManager.start(getActivity());
                        }
                    });
                } else if (BaseApplication.hasStoragePermission(getActivity())) {
                    ActivityTouchCreateWizard.start(getActivity());
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case "backup":
                // Either BackupManager exports from this screen or the separate backup activity is
                // started.
                if (DeviceUtils.isAndroid10OrLater()) {
                    BackupManager.exportBackup(hostActivity);
                } else {
                    ActivityTouchBackupRestore.startBackup(getActivity());
                }
                break;
            case "restore":
                if (DeviceUtils.isAndroid10OrLater()) {
                    // Offers two restore sources: position 0 picks a document through
                    // restoreLauncher, and any other position opens the file-based restore
                    // activity.
                    DialogHelper.showOptionsDialog(hostActivity, null, new int[]{
                                    R.string.settings_tools_restore_request_uri,
                                    R.string.settings_tools_restore_request_file},
                            new int[]{
                                    R.string.settings_tools_restore_request_uri_description,
                                    R.string.settings_tools_restore_request_file_description},
                            null, new DialogHelper.ItemSelectListener() {
                                @Override
                                public void onItemSelected(int position, String item) {
                                    if (position == 0) {
                                        restoreLauncher.launch(null);
                                    } else {
                                        ActivityTouchBackupRestore.startRestore(getActivity());
                                    }
                                }
                            });
                } else {
                    ActivityTouchBackupRestore.startRestore(getActivity());
                }
                break;
            case "cache_app":
                // Opens the file manager at the cache directory, with an empty third argument.
                ActivityTouchFileManager.startAtPath(getActivity(), BaseApplication.getCacheDirectory().toString(), "");
                break;
            case "cache_image":
                // The callback refreshes every summary so the image-cache row shows its size after
                // clearing.
                FolderNavigator.clearImageCache(hostActivity, new Callback() {
                    @Override
                    public void onComplete() {
                        updateSummaries();
                    }
                });
                break;
        }
        return true;
    }
}
