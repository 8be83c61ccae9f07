package taskexecutor;

import java.util.concurrent.Executor;

/**
 * An Executor that ensures that tasks are run in serial order.
 *
 */
public interface SequentialExecutor extends Executor {
    /**
     * Reports whether tasks submitted here run one after another.
     */
    boolean isSerial();
}
