/*
 * Opens a TV screen that browses files, starting in a given folder. Each of the three static
 * launchers builds the same Intent and differs only in the folder path it puts under "mode".
 * onCreate reads "type", "object" and "mode" back and passes them to
 * FileBrowserFragment.newInstance. GuidedStepHelper.restoreStep then shows that fragment in
 * android.R.id.content. onCreate applies the density override, the locale and the theme before
 * calling super.onCreate, so they are in place before the fragment is created.
 */
package com.calrinor.lazyiptvdeluxe.filebrowser.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import app.device.AppPreferences;
import app.device.ThemeUtils;

import app.util3.ContextHelper;
import app.util3.DeviceUtils;

import filebrowser.PickerMode;

import filebrowser2.FileBrowserFragment;

import app.tv.actions.GuidedStepHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;

public class ActivityTvFileManager extends ActivityTouchBase {

    /**
     * Starts at the path held in AppPreferences.getLastBrowsedFolder().
     */
    public static void openFileManager(Context context) {
        Intent intent = new Intent(context, ActivityTvFileManager.class);
        intent.putExtra("type", R.string.filemanager);
        intent.putExtra("object", "");
        // The "mode" extra carries a folder path, not a mode. onCreate passes it as the last
        // argument of FileBrowserFragment.newInstance.
        intent.putExtra("mode", AppPreferences.getLastBrowsedFolder());
        context.startActivity(intent);
    }

    public static void openAppFilesManager(Context context) {
        Intent intent = new Intent(context, ActivityTvFileManager.class);
        intent.putExtra("type", R.string.filemanager);
        intent.putExtra("object", "");
        // Starts in the application's data directory instead of the last browsed folder.
        intent.putExtra("mode", BaseApplication.getDataDirectory().getAbsolutePath());
        context.startActivity(intent);
    }

    public static void openExternalFilesManager(Context context) {
        Intent intent = new Intent(context, ActivityTvFileManager.class);
        intent.putExtra("type", R.string.filemanager);
        intent.putExtra("object", "");
        // Starts in BaseApplication.getCacheDirectory(), whatever the method name suggests.
        intent.putExtra("mode", BaseApplication.getCacheDirectory().getAbsolutePath());
        context.startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by ContextHelper before the activity uses it for resources.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.applyDensityOverride(this);
        ContextHelper.applyLocale(this);
        // setTheme has to run before super.onCreate for the theme to apply.
        // R.style.Theme_TV_GuidedStep is passed next to the styleActivityGuidedstep attribute.
        setTheme(ThemeUtils.getStyledResourceId(this, R.attr.styleActivityGuidedstep, R.style.Theme_TV_GuidedStep));
        super.onCreate(savedInstanceState);
        // "type" falls back to -1 when the Intent lacks it. Every launcher here sets it to
        // R.string.filemanager, and "object" is always "".
        GuidedStepHelper.restoreStep(this,
                FileBrowserFragment.newInstance(
                        getIntent().getIntExtra("type", -1), R.string.filebrowser_desc, R.string.empty,
                        R.drawable.tv_guidestep_folder, getIntent().getStringExtra("object"),
                        PickerMode.FileManager, 7, getIntent().getStringExtra("mode")
                ),
                android.R.id.content);
    }
}
