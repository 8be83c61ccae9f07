package callbacks;

/**
 * Changes one selected item in a background step (update), then runs a follow-up on the main
 * thread once all items are saved (run).
 */
public interface ItemUpdateCallback {

    /**
     * Runs off the main thread, so it must not touch any views.
     */
    void update(Object item);

    void run();
}
