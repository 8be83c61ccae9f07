package app.callback;

/**
 * Told when a background operation is done.
 */
public interface DoneCallback {

    /**
     * Carries no result; it only signals that the background work ended.
     */
    void onDone();
}
