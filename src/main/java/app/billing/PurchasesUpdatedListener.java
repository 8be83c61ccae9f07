package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Listener to purchase flow events. This listener is provided through
 * {@link BillingManager.Builder#setPurchasesUpdatedListener(PurchasesUpdatedListener)}.
 */
public interface PurchasesUpdatedListener {
    /**
     * Called after performing a purchase operation in order to provide the result.
     *
     * @param result The billing result of the operation.
     * @param purchases The list of updated purchases, if available.
     */
    void onPurchasesUpdated(
            BillingResult result,
            List<Purchase> purchases
    );
}
