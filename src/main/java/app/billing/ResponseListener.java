package app.billing;

/** Listener that receives a {@link BillingResult}. */
public interface ResponseListener {

    /**
     * Called with the result of a request.
     *
     * @param billingResult {@link BillingResult} passed to the listener
     */
    void onResult(BillingResult billingResult);
}
