package app.billing;

/**
 * Callback for setup process. This listener's {@link #onServiceConnected(BillingResult)} method is
 * called when setup is finished.
 */
public interface ServiceListener {
    /**
     * Called to notify that setup is complete.
     *
     * @param result The billing result of the setup.
     */
    void onServiceConnected(BillingResult result);

    /**
     * Called to notify that connection to Google Play was lost.
     */
    void onServiceDisconnected();
}
