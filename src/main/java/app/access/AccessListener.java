package app.access;

/**
 * Result of a freemium access check.
 */
public interface AccessListener {

    /**
     * Called when the access check passes; onFailure is called when it does not.
     */
    void onSuccess();

    void onFailure();
}
