/*
 * Wraps four DialogHelper dialogs, each of which starts work only after the user confirms or
 * picks. createFolder saves through FolderItem.saveAsync. The cache and database actions run in
 * ActionTask and call back on the main thread. The density choice writes AppPreferences directly.
 * Cancelling any of them does no work, and only createFolder reports the cancel, through
 * ActionCallback.onFailure.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.Arrays;

import app.callback.ActionCallback;
import app.callback.Callback;
import app.channel.FolderItem;
import app.database.DatabaseManager;
import app.task.ActionTask;
import app.util3.DialogHelper;
import app.util3.ImageLoaderManager;

/**
 * Dialogs shared by the bookmark and settings screens: creating a bookmark folder, compacting
 * the database, clearing the image cache and choosing the screen density.
 */
public class FolderNavigator {

    /** Asks for a name and creates a bookmark folder under parentId; an empty name fails. */
    public static void createFolder(final Context context, final long parentId, final ActionCallback callback) {
        // The input dialog starts with an empty default text.
        DialogHelper.showInputDialogResDefault(context,
                R.string.folder_add,
                R.string.folder_add_description,
                R.string.folder_name,
                R.string.save,
                R.string.cancel,
                "",
                new DialogHelper.InputCallback() {
                    @Override
                    public void onResult(String text) {
                        // TextUtils.isEmpty rejects only null and "", so a name made of spaces
                        // passes and becomes the folder name.
                        if (TextUtils.isEmpty(text)) {
                            ToastExtended.showError(context, R.string.toast_empty_name);
                            // Unlike the other methods here, the callback is used without a null
                            // check, so callers must pass one.
                            callback.onFailure();
                            return;
                        }
                        // The folder is saved asynchronously, and callback.onSuccess runs through
                        // saveAsync's completion.
                        FolderItem.folderNamed(text, parentId).saveAsync(callback::onSuccess);
                    }

                    @Override
                    public void onCancel() {
                        callback.onFailure();
                    }
                });
    }

    /** After confirmation, clears the image cache in the background, then calls back. */
    public static void clearImageCache(final Context context, final Callback callback) {
        DialogHelper.showConfirm(context,
                context.getString(R.string.settings_data_cache_images),
                ImageLoaderManager.getInstance().getCacheSizeInfo(),
                context.getString(R.string.clear),
                context.getString(R.string.cancel),
                new DialogHelper.AcceptCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAccept() {
                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            @Override
                            public void run() {
                                // Clearing runs off the main thread; the callback, when given,
                                // runs on the main thread after it.
                                ImageLoaderManager.getInstance().clearCache();
                            }

                            @Override
                            public void onDone() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    /** After confirmation, compacts the database (checkpoint and VACUUM) in the background, then calls back. */
    public static void showDatabaseDialog(final Context context, final Callback callback) {
        DialogHelper.showConfirm(context,
                context.getString(R.string.settings_data_database),
                context.getString(R.string.settings_data_database_description),
                context.getString(R.string.ok),
                context.getString(R.string.cancel),
                new DialogHelper.AcceptCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAccept() {
                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            @Override
                            public void run() {
                                // VACUUM rewrites the whole database file, so compaction runs in
                                // the background and the dialog returns at once.
                                DatabaseManager.compactDatabase();
                            }

                            @Override
                            public void onDone() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Lets the user pick the screen density; the value is saved and flagged for the next start
     * (as the TV interface settings do), then the callback runs.
     */
    public static void showDensityDialog(final Context context, String title, final Callback callback) {
        final String[] values = context.getResources().getStringArray(R.array.set_density_value);
        // The saved float is matched against the value strings by its toString text. For example,
        // 1.5 matches an entry "1.5" but not "1.50". With no match, the first entry is
        // preselected.
        int selected = Arrays.asList(values).indexOf(AppPreferences.getFloatSetting().toString());
        // Labels in set_density and values in set_density_value are paired by index, so both
        // arrays must keep the same order and length.
        DialogHelper.showRadioChoice(context, title,
                context.getResources().getStringArray(R.array.set_density),
                selected == -1 ? 0 : selected,
                new DialogHelper.ItemChoiceCallback() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        // values[index] must parse as a float; a malformed entry throws
                        // NumberFormatException here.
                        AppPreferences.putFloatSetting(context, Float.parseFloat(values[index]));
                        AppPreferences.enableEnabledFlag();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Cancelling saves nothing and does not call back.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
