package com.calrinor.lazyiptvdeluxe.filebrowser.touch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

import app.tv.actions.GuidedStepHelper;

import filebrowser.PickerMode;

import filebrowser2.FileBrowserFragment;

/**
 * Touch file manager: the same browser step as the TV file manager (open, copy, paste, delete),
 * started at the app's data folder or at a given path.
 */
public class ActivityTouchFileManager extends ActivityTouchBase {

    /**
     * Starts at the app's data folder with no extension filter.
     */
    public static void start(Context context) {
        startAtPath(context, BaseApplication.getAppDir().getAbsolutePath(), "");
    }

    /**
     * extensions is a comma-separated filter; in file-manager mode every file is listed anyway.
     */
    public static void startAtPath(Context context, String path, String extensions) {
        Intent intent = new Intent(context, ActivityTouchFileManager.class);
        intent.putExtra("path", path);
        intent.putExtra("ext", extensions);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is absent when the intent was not built by startAtPath; null becomes "", so
        // the fragment never gets a null filter.
        String extensions = getIntent().getStringExtra("ext");
        // The "path" extra is passed as it is and is null when absent.
        GuidedStepHelper.restoreStep(this,
                FileBrowserFragment.newInstance(R.string.filemanager, R.string.filebrowser_desc, R.string.empty,
                        R.drawable.tv_guidestep_folder, extensions != null ? extensions : "",
                        PickerMode.FileManager, 7, getIntent().getStringExtra("path")),
                android.R.id.content);
    }
}
