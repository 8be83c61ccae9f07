/*
 * Runs EPG upkeep actions: deleting EPG or program rows, removing a whole EPG source, and setting
 * a playlist flag. Each runs on a background ActionTask, whose run does the database work and
 * whose onDone reports to an optional ActionCallback. The clear actions show a progress dialog
 * first and cancel it in onDone, and the confirm variants wrap two of them in a yes/no dialog.
 * Parse requests are handed to EpgParserWork, and buildTimeSlices builds a list of catchup slices
 * that ends in a live slice.
 */
package app.epg;

import android.app.ProgressDialog;
import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.epg.EpgParserWork;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.device.AppPreferences;

import app.database.DatabaseManager;

import app.channel.PlaylistConfig;
import app.channel.EpgProgram;

import app.task.ActionTask;

import app.sync.SyncModeSettings;

import app.util3.DialogHelper;
import app.util3.TimeFormatter;

import app.epg3.EpgLoader;

import app.callback.ActionCallback;

public class EpgMaintenance {

    /**
     * onSuccess is called in onDone, on the main thread, once the run has finished, and onFailure
     * only if it did not, so callers receive one of them.
     */
    public static void clearChannelEpg(final Context context, final long uniqueId, final ActionCallback callback) {
        // Shown before the task starts and cancelled in onDone whatever the outcome, including
        // when callback is null.
        final ProgressDialog progress = DialogHelper.showProgress(context, context.getString(R.string.clear), context.getString(R.string.processing), true, false);

        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            // Becomes true only after the delete returns, so a throw inside run leaves it false
            // and onDone takes the failure branch if it is reached.
            private boolean succeeded;

            @Override
            public void run() {
                DatabaseManager.getDatabase().epgDao().deleteEpgForSid(uniqueId);

                succeeded = true;
            }

            @Override
            public void onDone() {
                if (callback != null && succeeded) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onFailure();
                }

                progress.cancel();
            }
        });
    }

    /**
     * Same flow as clearChannelEpg, but it removes program rows through deletePrograms instead of
     * the EPG rows for the id.
     */
    public static void clearProgramEpg(final Context context, final long uniqueId, final ActionCallback callback) {
        final ProgressDialog progress = DialogHelper.showProgress(context, context.getString(R.string.clear), context.getString(R.string.processing), true, false);

        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            private boolean succeeded;

            @Override
            public void run() {
                DatabaseManager.getDatabase().epgDao().deletePrograms(uniqueId);

                succeeded = true;
            }

            @Override
            public void onDone() {
                if (callback != null && succeeded) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onFailure();
                }

                progress.cancel();
            }
        });
    }

    /**
     * Deletes the cached download, then the EPG rows, then the source (marked deleted, and
     * unlinked from the playlists that use it) and triggers a sync if data changed; the order
     * keeps a resync from finding stale rows.
     */
    public static void clearRecordingEntry(final Context context, final PlaylistConfig config, final ActionCallback callback) {
        final ProgressDialog progress = DialogHelper.showProgress(context, context.getString(R.string.clear), context.getString(R.string.processing), true, false);

        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            private boolean succeeded;

            @Override
            public void run() {
                // The cached download is found by the config's URL. Its delete result is not
                // checked, so a file that cannot be removed does not stop the rest.
                File file = EpgLoader.tempFile(config.urlQuery.url);

                if (file.exists()) {
                    file.delete();
                }

                DatabaseManager.getDatabase().epgDao().deleteEpgForSid(config.getSyncId());
                // Both deletes use the same sync id taken from config.
                DatabaseManager.getDatabase().configDao().deleteFolder(config.getSyncId());

                // Runs on the task thread before succeeded is set, so a sync that throws also
                // leads to the failure branch.
                SyncModeSettings.syncIfChangedData();

                succeeded = true;
            }

            @Override
            public void onDone() {
                if (callback != null && succeeded) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onFailure();
                }
                progress.cancel();
            }
        });
    }

    /**
     * Declining does nothing, so the callback gets neither onSuccess nor onFailure.
     */
    public static void confirmClearEpg(final Context context, final long uniqueId, final ActionCallback callback) {
        DialogHelper.showResConfirm(context, R.string.dialog_clearepg_title, R.string.dialog_clearepg_description, R.string.yes, R.string.no, new DialogHelper.AcceptCallback() {
            @Override
            public void onAccept() {
                clearChannelEpg(context, uniqueId, callback);
            }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * Accepting runs clearProgramEpg; declining leaves the callback uncalled.
     */
    public static void confirmClearProgramEpg(final Context context, final long uniqueId, final ActionCallback callback) {
        DialogHelper.showResConfirm(context, R.string.dialog_clearprogramepg_title, R.string.dialog_clearprogramepg_description, R.string.yes, R.string.no, new DialogHelper.AcceptCallback() {
            @Override
            public void onAccept() {
                clearProgramEpg(context, uniqueId, callback);
            }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * Schedules a parse with clearFirst set to true.
     */
    public static void parseEpg(final Long configId) {
        parseEpgWith(configId, true);
    }

    public static void parseEpgWith(final Long configId, final boolean clearFirst) {
        EpgParserWork.scheduleParse(configId, clearFirst);
    }


    /**
     * Only cancels the parse scheduled for configId; no new parse is scheduled here.
     */
    public static void parseEpgForce(final Long configId) {
        EpgParserWork.cancelParse(configId);
    }

    /**
     * No progress dialog is shown, and onSuccess or onFailure is called in onDone in the same way
     * as the clear actions.
     */
    public static void setChannelFlag(final long uniqueId, final boolean isEnabled, final ActionCallback callback) {
        ActionTask.execute(new ActionTask.ActionTaskCallback() {

            private boolean succeeded;

            @Override
            public void run() {
                DatabaseManager.getDatabase().playlistDao().setFlag(uniqueId, isEnabled);

                // Triggered on the task thread after the flag write, so the sync sees the new
                // value.
                SyncModeSettings.syncIfChangedData();

                succeeded = true;
            }

            @Override
            public void onDone() {
                if (callback != null && succeeded) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Returns an empty list when catchupMillis is zero or negative. Otherwise start is
     * clearTimeFields of now minus catchupMillis, markers of sliceSize run up to now with the last
     * one cut at now, and a live slice follows. Example with 30-minute slices, start 9:00 and now
     * 10:45: 9:00–9:30, 9:30–10:00, 10:00–10:30, 10:30–10:45, then live 10:45–11:15.
     */
    public static List<EpgProgram> buildTimeSlices(long now, long catchupMillis) {

        List<EpgProgram> slices = new ArrayList<>();

        if(catchupMillis > 0) {

            // Converts minutes to milliseconds; the loop needs a positive slice size to move start
            // forward.
            final long sliceSize = AppPreferences.getCatchupSliceMinutes() * 60000L;

            long start = TimeFormatter.clearTimeFields(now - catchupMillis);
            long end;

            while(start < now) {
                end = start + sliceSize;

                if(end > now) {
                    end = now;
                }

                slices.add(EpgProgram.createCatchupMarker(start, end));
                start = end;
            }

            // When the loop ran, start now equals now, so the live slice begins at the current
            // time; if start was already at or past now, the live slice begins at start.
            slices.add(EpgProgram.createWithResId(start, start + sliceSize, R.string.live));
        }

        return slices;
    }
}
