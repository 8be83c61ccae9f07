package app.billing;

import java.util.List;

/**
 * A callback interface to be notified when an asynchronous query for SKU details has finished.
 */
public interface SkuDetailsListener {
    /**
     * Called with the billing result and a list of {@link SkuDetails} objects.
     *
     * @see BillingManager#querySkuDetailsAsync(PaymentRequest,SkuDetailsListener)
     */
    void onSkuDetailsResponse(
            BillingResult result,
            List<SkuDetails> skuDetailsList
    );
}
