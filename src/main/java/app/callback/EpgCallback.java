package app.callback;

/**
 * Receives a single result value (a loaded programme window, a chosen item, ...).
 */
public interface EpgCallback {

    /**
     * The value is untyped; the receiver casts it to the type it expects.
     */
    void onResult(Object result);
}
