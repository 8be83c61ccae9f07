/*
 * Defines the sync housekeeping sequence in terms of abstract per-table operations: clearAllSync
 * removes rows flagged with sync_time -1, and resetSync follows it by stamping every remaining row
 * with one time. Subclasses supply the per-table statements.
 */
package app.epg.dao;

import app.parentcontrol.ParentControlManager;
import app.device.AppPreferences;

public abstract class SyncDao extends QueryBase {

    public void resetSync(long time) {
        // The whole reset does nothing unless AppPreferences.isSynchronizationEnabled() returns
        // true.
        if (AppPreferences.isSynchronizationEnabled()) {
            // Cleanup must run before the marks, or the marks would overwrite -1 and the flagged
            // rows would survive. With time 5000, a row at -1 is deleted and a row at 1200 ends at
            // 5000; if time itself is -1, every row is flagged for the next cleanup.
            clearAllSync();
            markPlaylistsSynced(time);
            markNotificationsSynced(time);
            markAllSynced(time);
            markEpgsSynced(time);
            markFoldersSynced(time);
            markChannelsSynced(time);
            markWizardsSynced(time);
            markSettingsSynced(time);
            // Runs only after all tables are stamped, so it is skipped if any earlier step throws.
            ParentControlManager.reset();
        }
    }

    public void clearAllSync() {
        deleteSyncedWizardsAll();
        deleteSyncedPlaylistsAll();
        deleteSyncedFoldersAll();
        deleteSyncedChannelsAll();
        markDashboardSynced();
        deleteSyncedSettingsAll();
        deleteSyncedEpgsAll();
        deleteSyncedNotificationsAll();
    }

    public abstract void deleteSyncedPlaylistsAll();

    public abstract void deleteSyncedChannelsAll();

    public abstract void deleteSyncedFoldersAll();

    public abstract void deleteSyncedWizardsAll();

    public abstract void deleteSyncedEpgsAll();

    public abstract void deleteSyncedNotificationsAll();

    public abstract void deleteSyncedSettingsAll();

    public abstract void markNotificationsSynced(long syncTime);

    public abstract void markPlaylistsSynced(long syncTime);

    public abstract void markChannelsSynced(long syncTime);

    public abstract void markFoldersSynced(long syncTime);

    public abstract void markEpgsSynced(long syncTime);

    public abstract void markWizardsSynced(long syncTime);

    public abstract void markSettingsSynced(long syncTime);

    public abstract void markAllSynced(long syncTime);

    public abstract void markDashboardSynced();
}
