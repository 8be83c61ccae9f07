package app;

import android.content.Context;

import app.epg.EpgWorkScheduler;
import app.sync.SyncModeSettings;

/**
 * Work started once the main screen is up: the start-up cloud sync (when its mode asks for it)
 * and the refresh of EPG sources that are due.
 */
public class StartupTasks {

    /**
     * The start-up sync is requested before the EPG refresh work is scheduled.
     */
    public static void run(Context context) {
        SyncModeSettings.syncOnStartup();
        EpgWorkScheduler.scheduleDataList();
    }
}
