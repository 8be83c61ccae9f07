/*
 * Callable that asks BillingClientImpl.queryInstallments about the given token and forwards the
 * result's plan and installments to the listener, then returns null.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.concurrent.Callable;

/** Task to execute querying purchases. */
public final class PurchaseTask implements Callable {

    public final BillingClientImpl client;
    public final String purchaseToken;

    public final PurchasesListener listener;

    public PurchaseTask(
            BillingClientImpl client, String purchaseToken, PurchasesListener listener) {
        this.client = client;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {

        InstallmentSchedule purchasesResult = BillingClientImpl.queryInstallments(client, purchaseToken);
        // When getInstallments returns null, the value from zzu.zzl() is passed to the listener in
        // place of that null.
        if (purchasesResult.getInstallments() != null) {
            listener.onQueryPurchasesResponse(
                    purchasesResult.getPlan(),
                    purchasesResult.getInstallments());
        } else {
            listener.onQueryPurchasesResponse(
                    purchasesResult.getPlan(),
                    zzu.zzl());
        }
        // The return value carries nothing; results reach the caller only through the listener
        // callback.
        return null;
    }
}
