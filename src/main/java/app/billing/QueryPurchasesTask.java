/*
 * Callable that runs BillingClientImpl.queryPayments for the token on whatever thread calls it and
 * passes the schedule's plan and payments straight to onPurchaseHistoryResponse; unlike
 * PurchaseTask it does not replace a null payments value.
 */
package app.billing;

import java.util.concurrent.Callable;

/** Queries the client and passes the result to the listener. */
public final class QueryPurchasesTask implements Callable {

    public final BillingClientImpl client;
    public final String purchaseToken;
    public final PurchaseHistoryListener listener;

    public QueryPurchasesTask(
        BillingClientImpl client, String purchaseToken, PurchaseHistoryListener listener) {
        this.client = client;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {

        PaymentSchedule historyList =
                BillingClientImpl.queryPayments(client, purchaseToken);
        listener.onPurchaseHistoryResponse(historyList.getPlan(), historyList.getPayments());
        // Returns null; the listener call is the only output.
        return null;
    }
}
