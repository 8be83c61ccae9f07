/*
 * Runnable that, when run, calls the stored listener's onQueryPurchasesResponse with
 * ResultCode.DEFAULT_RESULT and the value returned by zzu.zzl().
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzu;

/** Reports the default result to the listener. */
public final class DefaultResultRunnable implements Runnable {

    public final PurchasesListener client;

    public DefaultResultRunnable(PurchasesListener client) {

        this.client = client;
    }

    @Override
    public final void run() {

        client.onQueryPurchasesResponse(
                ResultCode.DEFAULT_RESULT, zzu.zzl());
    }
}
