/*
 * Wraps one querySkuDetails call as a Callable: the constructor captures gateway, request and
 * listener, and call forwards them unchanged.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class PaymentTask implements Callable {
    public final BillingClientImpl gateway;
    public final PaymentRequest request;
    public final SkuDetailsListener handler;

    public PaymentTask(BillingClientImpl gateway, PaymentRequest request, SkuDetailsListener handler) {
        this.gateway = gateway;
        this.request = request;
        this.handler = handler;
    }

    /**
     * Returns null because results are not passed back through the return value; exceptions from
     * querySkuDetails propagate out of call.
     */
    public final Object call() throws Exception {
        this.gateway.querySkuDetails(this.request, this.handler);
        return null;
    }
}
