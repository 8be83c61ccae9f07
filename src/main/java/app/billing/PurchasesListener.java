package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * A callback interface to be notified when an asynchronous query for purchases has finished.
 */
public interface PurchasesListener {
    /**
     * Called with the billing result and a list of {@link Purchase} objects.
     */
    void onQueryPurchasesResponse(
            BillingResult billingResult,
            List<Purchase> purchases
    );
}
