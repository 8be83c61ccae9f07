/*
 * Shows a folder-picking file browser that starts at the app's external folder and opens the
 * wizard export dialog for the selected folder. The dialog's completion callback finishes the
 * activity, so the screen stays under the dialog until then. Only onItemSelected acts; the other
 * listener events are ignored.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.touch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import java.io.File;

import app.callback.Callback;
import app.tv.actions.GuidedStepHelper;
import app.wizard.WizardExporter;

import filebrowser.FileSelectionListener;
import filebrowser.PickerMode;
import filebrowser.StorageItem;

import filebrowser2.FileBrowserFragment;

/**
 * Exports a wizard file into a folder the user picks (the pre-Android 10 path, with storage
 * permission); the screen closes after the export message.
 */
public class ActivityTouchCreateWizard extends ActivityTouchBase {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityTouchCreateWizard.class));
    }

    /**
     * Same as start.
     */
    public static void launch(Context context) {
        start(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SelectFolder mode with an empty extension filter. The folder arrives through
        // onItemSelected, not onFileSelected.
        FileBrowserFragment fragment = FileBrowserFragment.newInstance(R.string.dialog_createwizard, R.string.dialog_createwizard_folder,
                R.string.empty, R.drawable.tv_guidestep_folder, "", PickerMode.SelectFolder, 1,
                BaseApplication.getExternalAppDir().getAbsolutePath());
        fragment.setFilePicker(new FileSelectionListener() {
            @Override
            public void onItemSelected(StorageItem item) {
                // The selected item's local path becomes the export target. finish runs only when
                // the dialog reports completion, not when the item is picked.
                WizardExporter.showCreateDialog(ActivityTouchCreateWizard.this, new File(item.getLocalPath()), new Callback() {
                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
            }

            @Override
            public void onItemOpened(StorageItem item) {
            }

            @Override
            public void onFileSelected(File file) {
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
