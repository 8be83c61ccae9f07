package taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

/**
 * An implementation of {@link TaskExecutor} that forwards calls to a {@link SerialExecutor}
 * wrapping the given {@link Executor}, and a {@link Handler} for the main thread.
 *
 */
public class WorkTaskExecutor implements TaskExecutor {
    public final SerialExecutorImpl serialExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // Posting to the main looper's handler runs each runnable later on the UI thread, even
            // when called from the UI thread.
            mainHandler.post(runnable);
        }
    };

    public WorkTaskExecutor(Executor backgroundExecutor) {
        // All serial work goes through this one SerialExecutor, which wraps the background
        // executor given here.
        serialExecutor = new SerialExecutorImpl(backgroundExecutor);
    }

    @Override
    public void execute2(Runnable runnable) {
        // Routed through ExecutorUtils so serial execution always uses getSerialTaskExecutor.
        ExecutorUtils.executeSerial(this, runnable);
    }

    @Override
    public SerialExecutorImpl getSerialTaskExecutor() {
        return serialExecutor;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
