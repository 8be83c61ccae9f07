/*
 * Downloads an update APK in the background and starts installing it, and reports progress through
 * UpdateStatus along the way. showUpdateDialog shows the pending update and lets the user start
 * startDownload. doInBackground then tries each APK URL in turn and returns the first file that
 * downloads. onPostExecute installs that file only when its package name matches the running
 * app's.
 */
package app.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Pair;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.appconfig.model.APUpdateBase;
import com.calrinor.lazyiptvdeluxe.appconfig.model.AppConfig;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.File;
import java.util.ArrayList;

import app.net.HttpUtil;

import app.util3.DeviceUtils;

import app.strings.StringDecoder;

public class UpdateDownloader extends AsyncTask<Void, Void, File> {

    public static final String NAME = StringDecoder.decode(-4880943825990554230L);
    public Context context;

    public UpdateDownloader(Context context) {
        this.context = context;
        // Each new download resets the shared progress to 0 before any work starts.
        UpdateStatus.setStatus(0);
    }

    public static void startDownload(Context context) {
        new UpdateDownloader(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * With silent set, finding no update shows nothing; otherwise a warning toast appears.
     */
    public static void showUpdateDialog(final Context context, boolean silent) {
        APUpdateBase update = AppConfigManager.getUpdate();
        if (update != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.updater_title);
            builder.setMessage(String.format(context.getString(R.string.updater_description),
                    update.mVersion.toString(), update.mDate.toString(), update.mDescription));
            builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownload(context);
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            builder.create();
            builder.show();

        } else {
            if (!silent) {
                ToastExtended.showWarning(context, R.string.updater_noupdate);
            }
        }
    }

    /**
     * Every URL and every attempt writes to this same cache file.
     */
    public File getApkFile() {
        return new File(BaseApplication.getCacheDirectory(), StringDecoder.decode(-4880943847465390710L));
    }

    @Override
    public void onPostExecute(File result) {
        // A null result, meaning no config, no update or every download failed, ends without
        // installing anything or showing an error here.
        if (result != null) {
            try {
                // The package name inside the archive is compared with the app's own, ignoring
                // case; a mismatch blocks the install and shows an error.
                if (context.getPackageName().equalsIgnoreCase(
                        DeviceUtils.getArchivePackageName(context, result.getAbsolutePath()))) {
                    DeviceUtils.installApk(context, result);
                } else {
                    showError(R.string.updater_incorrect_apk, true);
                }
            } catch (Exception error) {
                error.printStackTrace();
                showError(R.string.updater_error, true);
            }
        }
    }

    /**
     * Shows the warning only when force is true; the calls in onPostExecute always pass true.
     */
    public final void showError(int message, boolean force) {
        if (force) {
            ToastExtended.showWarningUI(context, message);
        }
    }

    @Override
    public File doInBackground(Void... args) {
        File fileOut = null;
        // The update is read again from the current config, so it may differ from the one the
        // dialog showed.
        AppConfig config = AppConfigManager.getInstance().getConfig();
        if (config != null) {
            APUpdateBase update = config.getUpdate();
            if (update != null) {
                File file = getApkFile();
                ArrayList<Pair<String, String>> headers = BaseApplication.getAppInfoPairs();
                // URLs are tried in order, and the first download that returns a file ends the
                // loop.
                for (String url : update.mApkUrls) {
                    fileOut = HttpUtil.downloadFile(url, headers, file,
                            new HttpUtil.ProgressListener() {
                                @Override
                                public void onProgress(long total, long current) {
                                    // Progress is a whole percentage; for example, 512 of 2048
                                    // bytes gives 512 * 100 / 2048 = 25.
                                    UpdateStatus.setStatus((int) (current * 100L / total));
                                }
                            });
                    if (fileOut != null) {
                        UpdateStatus.resetStatus();
                        return fileOut;
                    }
                }
            }
        }
        // Reached when there is no config, no update, or no URL gave a file, and UpdateStatus is
        // told that there is no update.
        UpdateStatus.setNoUpdate();
        return null;
    }
}
