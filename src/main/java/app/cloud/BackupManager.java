/*
 * Moves the database out of and into the app along three paths. exportBackup hands an exported
 * copy to the share sheet. confirmBackup uploads the export into a FileBrowser folder.
 * confirmRestore and restoreFromUri feed a downloaded file or a picked document to the database
 * importer. Each path does its database or file work in ActionTask's run() on a background thread
 * and shows its toast in onDone() on the main thread, so fields set in run() are only read in
 * onDone(). Both restore paths go through restore() and differ only in the Import they pass.
 */
package app.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;

import app.callback.Callback;
import app.database.DatabaseManager;
import app.task.ActionTask;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import filebrowser.FileBrowser;
import filebrowser.StorageItem;

/**
 * Database backup and restore: the export (the database file, or a zip with its journal files)
 * goes to a file-browser location or to the share sheet; a restore replaces the database with a
 * picked file or document.
 */
public class BackupManager {

    /** Exports the database and offers it to the apps that can take a file (Android 10+). */
    public static void exportBackup(final Context context) {
        // The export and the copy run off the main thread. The copy field stays null unless both
        // succeed, which is what onDone() checks.
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            File copy;

            @Override
            public void run() {
                File exported = DatabaseManager.exportDatabase();
                if (exported != null) {
                    // The share goes out from the cache directory, so the export is copied there
                    // under its own name. When exportDatabase already wrote it there, the equals
                    // check skips copying a file onto itself.
                    File target = new File(BaseApplication.getCacheDirectory(), exported.getName());
                    try {
                        if (exported.equals(target) || FileUtils.copyFile(exported, target)) {
                            copy = target;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onDone() {
                // A null copy covers a failed export, a failed copy and an exception in either.
                if (copy == null) {
                    ToastExtended.showError(context, R.string.failure);
                    return;
                }
                try {
                    // FileProvider only gives URIs for files under the paths configured for this
                    // authority. getUriForFile throws otherwise, and the catch below turns that
                    // into the failure toast.
                    Uri uri = FileProvider.getUriForFile(context, "com.calrinor.lazyiptvdeluxe.provider", copy);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("application/octet-stream");
                    send.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without the read grant the receiving app could not open the content URI.
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(send, context.getString(R.string.settings_tools_backup));
                    // NEW_TASK lets the chooser start from a context that is not an Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastExtended.showError(context, R.string.failure);
                }
            }
        });
    }

    /** After confirmation, writes the export into the browser's current folder. */
    public static void confirmBackup(final Activity activity, final FileBrowser browser, final Callback callback) {
        DialogHelper.showConfirm(activity,
                activity.getString(R.string.settings_tools_backup),
                activity.getString(R.string.settings_tools_backup_description),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel),
                new DialogHelper.AcceptCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAccept() {
                        // The export runs only after the user accepts; cancelling leaves nothing
                        // done.
                        ActionTask.execute(new ActionTask.ActionTaskCallback() {
                            File exported;

                            @Override
                            public void run() {
                                exported = DatabaseManager.exportDatabase();
                            }

                            @Override
                            public void onDone() {
                                if (exported == null) {
                                    ToastExtended.showError(activity, R.string.failure);
                                    return;
                                }
                                // The upload goes to whatever folder the browser shows at this
                                // moment. The callback runs only on success; a failure shows only
                                // the toast.
                                browser.uploadToCurrent(exported, exported.getName(), new FileBrowser.TransferCallback() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ToastExtended.showWarning(activity, R.string.success);
                                        if (callback != null) {
                                            callback.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        ToastExtended.showError(activity, R.string.failure);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /** After confirmation, fetches the picked file and replaces the database with it. */
    public static void confirmRestore(final Activity activity, final StorageItem item, final Callback callback) {
        DialogHelper.showConfirm(activity,
                activity.getString(R.string.settings_tools_restore),
                activity.getString(R.string.settings_tools_restore_description),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel),
                new DialogHelper.AcceptCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onAccept() {
                        // The picked item is first copied into the cache directory. Only
                        // onDownloaded continues to the import, passing the downloaded file on
                        // unchanged.
                        item.downloadTo(BaseApplication.getCacheDirectory(), new FileBrowser.DownloadCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onDownloaded(final File targetFile) {
                                // The import itself still runs in restore()'s background task,
                                // whatever thread this callback arrives on.
                                restore(activity, callback, () -> DatabaseManager.importFromFile(targetFile));
                            }

                            @Override
                            public void onFailure() {
                                ToastExtended.showError(activity, R.string.failure);
                            }
                        });
                    }
                });
    }

    /** Replaces the database with a picked document; a null uri (a cancelled pick) does nothing. */
    public static void restoreFromUri(final Context context, final Uri uri, final Callback callback) {
        if (uri == null) {
            return;
        }
        restore(context, callback, () -> DatabaseManager.importFromUri(context, uri));
    }

    /**
     * Lets restore() take either import source; run() performs the import and returns true only on
     * success.
     */
    private interface Import {
        boolean run();
    }

    private static void restore(final Context context, final Callback callback, final Import importer) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            // Stays false until importer.run() returns, so onDone() shows the failure toast unless
            // the import reported success.
            boolean ok;

            @Override
            public void run() {
                ok = importer.run();
            }

            @Override
            public void onDone() {
                if (ok) {
                    ToastExtended.showWarning(context, R.string.success);
                    // The callback is optional here, as in confirmBackup; the success toast is
                    // shown either way.
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    ToastExtended.showError(context, R.string.failure);
                }
            }
        });
    }
}
