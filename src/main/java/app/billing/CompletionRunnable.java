/*
 * Runnable that tells the captured listener the purchase history query finished with ResultCode.OK
 * and a null record list.
 */
package app.billing;

public final class CompletionRunnable implements Runnable {
    public final PurchaseHistoryListener handler;

    public CompletionRunnable(PurchaseHistoryListener handler) {
        this.handler = handler;
    }

    public final void run() {
        this.handler.onPurchaseHistoryResponse(ResultCode.OK, null);
    }
}
