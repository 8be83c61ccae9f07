package maintenance;

import app.database.DatabaseManager;
import app.task.SyncActionTask;

/**
 * Upkeep run at app start: drops EPG programmes older than the catch-up window and programmes
 * whose channel is gone.
 */
public class MaintenanceTasks {

    public static void run() {
        // The cleanup is handed to SyncActionTask, so run returns before the old programmes are
        // deleted.
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                DatabaseManager.getDatabase().getEpgRepository().cleanOldPrograms();
            }
        });
    }
}
