package taskexecutor;

/**
 * A set of utility functions for executors in a {@link TaskExecutor}.
 *
 */
public final class ExecutorUtils {
    /**
     * Runs the runnable on the task executor's serial task executor.
     *
     * @param taskExecutor The {@link TaskExecutor} to run the {@link Runnable} with.
     * @param runnable The {@link Runnable} to run serially.
     */
    public static void executeSerial(TaskExecutor taskExecutor,
                                     Runnable runnable) {
        // Delegates to the serial executor, so runnables passed here keep their submission order.
        taskExecutor.getSerialTaskExecutor().execute(runnable);
    }
}
