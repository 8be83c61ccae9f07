package init;

import app.WorkerRegistry;

/**
 * Setup that every start needs before the first screen reads work state.
 */
public class CoreInitializer {

    public static void initialize() {
        WorkerRegistry.initialize();
    }
}
