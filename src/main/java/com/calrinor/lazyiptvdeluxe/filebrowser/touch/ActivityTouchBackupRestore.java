/*
 * Hosts one file browser step whose mode is fixed by the boolean extra "restore": restore picks an
 * existing backup file, backup picks where to write one. The two static starters only set that
 * flag. onCreate reads it once, and the listener's callbacks branch on the same final value, so
 * each mode reacts to just one browser event. Both modes give BackupManager a shared close
 * callback whose onComplete finishes the activity.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.touch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import java.io.File;

import app.callback.Callback;
import app.cloud.BackupManager;
import app.device.AppPreferences;
import app.device.PrefKeys;
import app.tv.actions.GuidedStepHelper;

import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

/**
 * Database backup (choose where to write it) or restore (choose the backup file) with the file
 * browser, as the TV data settings do; the screen closes when BackupManager is done.
 */
public class ActivityTouchBackupRestore extends ActivityTouchBase {

    /**
     * Backup mode sets the flag to false, the same value onCreate falls back to when the extra is
     * missing.
     */
    public static void startBackup(Context context) {
        context.startActivity(new Intent(context, ActivityTouchBackupRestore.class).putExtra("restore", false));
    }

    public static void startRestore(Context context) {
        context.startActivity(new Intent(context, ActivityTouchBackupRestore.class).putExtra("restore", true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra opens in backup mode.
        final boolean restore = getIntent().getBooleanExtra("restore", false);
        final Callback close = new Callback() {
            @Override
            public void onComplete() {
                finish();
            }
        };
        // The two branches differ only in their texts and picker mode, SelectFile for restore and
        // UploadFile for backup. Both start at the last browsed folder under the backupLocation
        // key.
        final FileBrowserFragment fragment = restore
                ? FileBrowserFragment.newInstance(R.string.settings_tools_restore_description, R.string.playlist_selectfile,
                        R.string.settings_tools_restore, R.drawable.tv_guidestep_folder, PrefKeys.backupLocation,
                        PickerMode.SelectFile, 0, AppPreferences.getLastBrowsedFolder())
                : FileBrowserFragment.newInstance(R.string.settings_tools_backup_description, R.string.playlist_selectfile,
                        R.string.settings_tools_backup, R.drawable.tv_guidestep_folder, PrefKeys.backupLocation,
                        PickerMode.UploadFile, 0, AppPreferences.getLastBrowsedFolder());
        // Only backup mode presets the path with the backup label text.
        if (!restore) {
            fragment.setPath(getString(R.string.settings_tools_backup));
        }
        fragment.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemOpened(StorageItem item) {
                // Restore acts only when an item is opened, and that item is passed on for
                // confirmation.
                if (restore) {
                    BackupManager.confirmRestore(ActivityTouchBackupRestore.this, item, close);
                }
            }

            @Override
            public void onFileSelected(File file) {
                // Backup acts only on a file selection, but the File argument is unused: the
                // fragment's browser is passed instead.
                if (!restore) {
                    BackupManager.confirmBackup(ActivityTouchBackupRestore.this, fragment.getFileBrowser(), close);
                }
            }

            @Override
            public void onItemSelected(StorageItem item) {
            }

            @Override
            public void onLoading(boolean status) {
            }

            @Override
            public void onPathChanged(String path) {
            }
        });
        GuidedStepHelper.restoreStep(this, fragment, android.R.id.content);
    }
}
