package app;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

/**
 * Sets up WorkManager for the app's workers. The libraries' manifest entries are not merged, so
 * the app initializes WorkManager itself before any work is queued.
 */
public class WorkerRegistry {

    /**
     * Synchronized so two callers cannot both pass the isInitialized check, since a second
     * initialize throws.
     */
    public static synchronized void initialize() {
        // Tests initialize WorkManager themselves; a second initialize would throw.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(BaseApplication.getAppContext(), new Configuration.Builder().build());
        }
    }
}
