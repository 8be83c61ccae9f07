package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * A callback interface to be notified when an asynchronous query for purchases history has
 * finished.
 */
public interface PurchaseHistoryListener {
    /**
     * Called with the billing result and the list of {@link PurchaseHistoryRecord} objects.
     */
    void onPurchaseHistoryResponse(
            BillingResult billingResult,
            List<PurchaseHistoryRecord> purchaseHistoryList
    );
}
