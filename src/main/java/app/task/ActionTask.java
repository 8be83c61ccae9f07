package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a callback's {@code run()} on a background thread, then its {@code onDone()} on the main
 * thread.
 */
public class ActionTask {

    /** The work to do in the background and what to do on the main thread afterwards. */
    public interface ActionTaskCallback {
        void run();

        void onDone();
    }

    /**
     * A cached pool runs each task at once on an idle or new thread, and order between tasks is
     * not kept.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(final ActionTaskCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If run() throws, onDone is not posted.
                callback.run();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }
        });
    }
}
