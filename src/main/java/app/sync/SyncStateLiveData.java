/*
 * Keeps the sync state, idle or sync, in a single lazily created LiveData. It builds status text
 * from that state plus the last start time and result stored in AppPreferences. markSyncStarted
 * and markIdle bracket a sync, and markSyncStarted also records the start time.
 */
package app.sync;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.AppPreferences;
import androidx.lifecycle.MutableLiveData;
import app.util3.FileUtils;
import app.util3.TimeFormatter;

public class SyncStateLiveData extends MutableLiveData<SyncStateLiveData.SyncState> {
    /**
     * While syncing, shows only the running text. Otherwise it shows the last-sync label, then the
     * formatted time or the never text, then ", " and the result message unless the stored result
     * is unknow.
     */
    public static SyncStateLiveData instance;    public static String getSyncStatusText(Context ctx) {
        long lastSyncTime = AppPreferences.getLastSyncStartTime();
        StringBuilder sb = new StringBuilder();
        if (isSyncing()) {
            sb.append(ctx.getString(R.string.sync_state_runing));
        } else {
            sb.append(ctx.getString(R.string.sync_state_lastsync));
            if (lastSyncTime == 0) {
                sb.append(ctx.getString(R.string.sync_state_never));
            } else {
                sb.append(TimeFormatter.formatDateTime(lastSyncTime));
            }
            SyncResult lastSyncResult = getLastSyncResult(ctx);
            if (lastSyncResult != SyncResult.unknow) {
                sb.append(", ");
                sb.append(lastSyncResult.getMessage(ctx));
            }
        }
        return sb.toString();
    }

    public static String getSyncStatusShort(Context ctx) {
        long lastSyncTime = AppPreferences.getLastSyncStartTime();
        if (isSyncing()) {
            return ctx.getString(R.string.sync_state_runing);
        }
        // A start time of zero means never synced and gives the uppercased sync label instead of a
        // time.
        return lastSyncTime == 0 ? ctx.getString(R.string.sync).toUpperCase() : TimeFormatter.formatDateTime(lastSyncTime);
    }

    public static String getSyncSuffix(Context ctx) {
        return isSyncing() ? "" : getLastSyncResult(ctx).getMessage(ctx);
    }

    public static SyncResult getLastSyncResult(Context ctx) {
        return SyncResult.fromIndex(AppPreferences.getLastSyncResultIndex());
    }

    public static SyncStateLiveData getInstance() {
        if (instance == null) {
            instance = new SyncStateLiveData();
            // setState writes to the static instance, so instance must be assigned before the
            // initial idle state is set.
            instance.setState(SyncState.idle);
        }
        return instance;
    }

    public static boolean isIdle() {
        SyncStateLiveData instance2 = getInstance();
        // Reads getValue, which does not reflect a postValue made from a background thread until
        // the main thread applies it.
        return instance2 == null || instance2.getValue() == SyncState.idle;
    }

    public static void markSyncStarted() {
        getInstance().setState(SyncState.sync);
        AppPreferences.setLastSyncStartTime(System.currentTimeMillis());
    }

    public static void markIdle() {
        getInstance().setState(SyncState.idle);
    }

    public static boolean isSyncing() {
        return !isIdle();
    }

    public static void saveLastSyncResult(Context ctx, SyncResult syncResult) {
        // Stores the ordinal, which getLastSyncResult maps back through SyncResult.fromIndex.
        AppPreferences.setLastSyncResultIndex(syncResult.ordinal());
    }

    public void setState(SyncState syncState) {
        // Applied directly on the main thread, queued from other threads
        if (FileUtils.isMainThread()) {
            instance.setValue(syncState);
        } else {
            instance.postValue(syncState);
        }
    }

    public enum SyncState {
        idle,
        sync
    }
}
