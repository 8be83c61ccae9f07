package app.callback;

/**
 * Receives the account information loaded for the signed-in cloud account.
 */
public interface AccountInfoCallback {

    /**
     * The values arrive untyped, so the receiver must know their order and types.
     */
    void onResult(Object... values);
}
