/*
 * Reads and changes the sync mode and starts syncs according to it. The mode is stored through
 * AppPreferences and mapped to a SyncMode. Three parallel resource arrays supply each mode's
 * label, description and icon by ordinal. Each entry point chooses USWork.syncImmediately,
 * USWork.syncDelayed or no sync from whether sync is enabled and which mode is set.
 */
package app.sync;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.universalsync.USWork;

import app.database.DatabaseManager;
import app.device.AppPreferences;
import app.task.SyncActionTask;
import app.util3.DialogHelper;

public class SyncModeSettings {
    /**
     * All three arrays are indexed by SyncMode ordinal, so their order must match hand, startapp,
     * changedata.
     */
    public static final int[] modeLabels = {R.string.sync_mode_hand, R.string.sync_mode_startapp, R.string.sync_mode_changedata};
    public static final int[] modeDescriptions = {R.string.sync_mode_hand_description, R.string.sync_mode_startapp_description, R.string.sync_mode_changedata_description};
    public static final int[] modeIcons = {R.drawable.ic_preference_sync_type1, R.drawable.ic_preference_sync_type2, R.drawable.ic_preference_sync_type3};

    public static boolean isSyncEnabled() {
        return AppPreferences.isSynchronizationEnabled();
    }

    public static void syncIfChangedData() {
        // Only changedata mode uses the delayed sync; the other modes ignore data changes.
        if (isSyncEnabled() && getSyncMode() == SyncMode.changedata) {
            USWork.syncDelayed();
        }
    }

    public static void syncOrSchedule() {
        if (isSyncEnabled()) {
            SyncMode mode = getSyncMode();
            // With sync on and the mode set to startapp or changedata, sync starts now and the
            // cleanup below is skipped.
            if (mode == SyncMode.changedata || mode == SyncMode.startapp) {
                USWork.syncImmediately();
                return;
            }
        }
        // Reached when sync is off or the mode is hand. The task resets sync records with
        // resetSync(0), and when sync is disabled it also clears all of them.
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getSyncDao().resetSync(0);
                if (!AppPreferences.isSynchronizationEnabled()) {
                    DatabaseManager.getDatabase().getSyncDao().clearAllSync();
                }
            }
        });
    }

    /**
     * Makes the same check as syncOrSchedule but does nothing when sync is off or the mode is
     * hand.
     */
    public static void syncOnStartup() {
        if (isSyncEnabled()) {
            SyncMode mode = getSyncMode();
            if (mode == SyncMode.changedata || mode == SyncMode.startapp) {
                USWork.syncImmediately();
            }
        }
    }

    public static void showSyncModePicker(Context ctx, final DialogHelper.ItemSelectListener itemSelectListener) {
        DialogHelper.showOptionsDialog(ctx, ctx.getString(R.string.settings_sync_mode), modeLabels, modeDescriptions, modeIcons, new DialogHelper.ItemSelectListener() {
            @Override
            public void onItemSelected(int i, String str) {
                // The chosen index is saved as a mode before the caller's listener runs, and an
                // out-of-range index is saved as hand.
                AppPreferences.putDeviceKey(SyncMode.fromOrdinal(i));
                itemSelectListener.onItemSelected(i, str);
            }
        });
    }

    public static SyncMode getSyncMode() {
        return AppPreferences.getDeviceConfig(BaseApplication.getAppContext());
    }

    public enum SyncMode {
        hand,
        startapp,
        changedata;

        public String getKey() {
            return name();
        }

        /**
         * Matches names ignoring case, so "StartApp" gives startapp; null or unknown text gives
         * hand.
         */
        public static SyncMode fromName(String str) {
            try {
                SyncMode[] values = values();
                for (SyncMode syncMode : values) {
                    if (syncMode.name().equalsIgnoreCase(str)) {
                        return syncMode;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hand;
        }

        public static SyncMode fromOrdinal(int i) {
            // An out-of-range index throws and is caught, so fromOrdinal(1) gives startapp while
            // fromOrdinal(3) or fromOrdinal(-1) gives hand.
            try {
                return values()[i];
            } catch (Exception e) {
                e.printStackTrace();
                return hand;
            }
        }

        public String getLabel(Context ctx) {
            // Relies on modeLabels having one entry per constant, in ordinal order.
            return ctx.getString(modeLabels[ordinal()]);
        }

        public static String[] getModeLabels(Context ctx) {
            // Resolves each resource id in order, giving one string per mode.
            String[] strArr = new String[modeLabels.length];
            int i = 0;
            while (true) {
                int[] iArr = modeLabels;
                if (i >= iArr.length) {
                    return strArr;
                }
                strArr[i] = ctx.getString(iArr[i]);
                i++;
            }
        }

        public static String[] getModeDescriptions(Context ctx) {
            String[] strArr = new String[modeDescriptions.length];
            int i = 0;
            while (true) {
                int[] iArr = modeDescriptions;
                if (i >= iArr.length) {
                    return strArr;
                }
                strArr[i] = ctx.getString(iArr[i]);
                i++;
            }
        }
    }
}
