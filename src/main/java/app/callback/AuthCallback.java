package app.callback;

/**
 * Result of an authentication prompt or an edit screen: success with a value, failure, or
 * cancel.
 */
public interface AuthCallback {

    void onSuccess(Object result);

    /**
     * Failure and cancel default to doing nothing; only success must be handled.
     */
    default void onFailure() {
    }

    default void onCancel() {
    }
}
