package app.callback;

/**
 * Outcome of an action: success or failure, and optionally when it has finished either way.
 */
public interface ActionCallback {

    void onSuccess();

    /**
     * Failure and finish are optional; implementers override only what they need.
     */
    default void onFailure() {
    }

    default void onFinished() {
    }
}
