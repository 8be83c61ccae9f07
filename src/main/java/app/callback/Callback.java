package app.callback;

/**
 * Told when an operation has completed.
 */
public interface Callback {

    /**
     * No result is passed; callers report any failure by other means, if at all.
     */
    void onComplete();
}
