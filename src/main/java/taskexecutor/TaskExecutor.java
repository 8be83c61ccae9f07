package taskexecutor;

import java.util.concurrent.Executor;

/**
 * Interface for running tasks on different threads. Allows for injectable executors and the
 * requirement of main thread execution.
 *
 */
public interface TaskExecutor {
    /**
     * Executes a runnable on the serial task executor.
     *
     * @param runnable to execute
     */
    void execute2(Runnable runnable);

    /**
     * Returns the serial task executor.
     *
     * @return Executor
     */
    androidx.work.impl.utils.taskexecutor.SerialExecutor getSerialTaskExecutor();

    /**
     * Returns an Executor that makes runnables run on the main (UI) thread.
     *
     * @return Executor
     */
    Executor getMainThreadExecutor();
}
