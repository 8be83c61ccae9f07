package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs callbacks one after another on a single background thread, in the order they were
 * submitted.
 */
public class SyncActionTask {

    /** The work to run in the background. */
    public interface SyncActionCallback {
        void run();
    }

    /**
     * One thread shared by every caller, so callbacks never run at the same time and always keep
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(final SyncActionCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }
}
