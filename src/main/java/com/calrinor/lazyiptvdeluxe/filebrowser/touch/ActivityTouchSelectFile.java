/*
 * Returns one user-chosen file to a caller that started this screen for a result. The static
 * helpers pack a title and an extension filter into the intent. onCreate opens a SelectFile
 * browser at the last browsed folder. Opening an item downloads it into the app folder, and only a
 * finished download sets RESULT_OK with the local path and closes the screen. A failure shows an
 * error and leaves the browser open; backing out leaves the default canceled result.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.touch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;

import app.device.AppPreferences;
import app.tv.actions.GuidedStepHelper;

import filebrowser.FileBrowser;
import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

/**
 * Picks one file with the file browser: the chosen item is copied into the app folder and its
 * local path is returned as RESULT_OK with the extra "result_data".
 */
public class ActivityTouchSelectFile extends ActivityTouchBase {

    /**
     * Both extras may be null; onCreate turns a null filter into an empty string.
     */
    public static Intent createIntent(Activity activity, String title, String extensions) {
        Intent intent = new Intent(activity, ActivityTouchSelectFile.class);
        intent.putExtra("title", title);
        intent.putExtra("ext", extensions);
        return intent;
    }

    /**
     * Started from the fragment, the result goes to that fragment's onActivityResult with
     * requestCode.
     */
    public static void launch(Fragment fragment, int requestCode, String title, String extensions) {
        fragment.startActivityForResult(createIntent(fragment.requireActivity(), title, extensions), requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, String title, String extensions) {
        activity.startActivityForResult(createIntent(activity, title, extensions), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        String extensions = getIntent().getStringExtra("ext");
        // A null "ext" extra becomes "", so newInstance never receives null for the filter.
        FileBrowserFragment fragment = FileBrowserFragment.newInstance(R.string.playlist_selectfile, R.string.filebrowser_desc,
                R.string.empty, R.drawable.tv_guidestep_folder, extensions != null ? extensions : "",
                PickerMode.SelectFile, 0, AppPreferences.getLastBrowsedFolder());
        fragment.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemOpened(StorageItem item) {
                // The caller gets the download's local target path, not the item's original
                // location.
                item.downloadTo(BaseApplication.getAppDir(), new FileBrowser.DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDownloaded(File localTarget) {
                        // The result is set before finish so it travels back with the closing
                        // activity.
                        setResult(RESULT_OK, new Intent().putExtra("result_data", localTarget.getPath()));
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // No result is set and the screen stays open, so the user can open another
                        // item.
                        ToastExtended.showError(ActivityTouchSelectFile.this, R.string.failure);
                    }
                });
            }

            @Override
            public void onFileSelected(File file) {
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
