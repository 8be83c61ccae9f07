/*
 * Wraps one consume call so it can be submitted where a Callable is expected: the constructor
 * captures gateway, parameters and listener, and call forwards them.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final BillingClientImpl gateway;
    public final ConsumeParams key;
    public final ResponseListener errorHandler;

    public CallableTask(BillingClientImpl gateway, ConsumeParams key, ResponseListener errorHandler) {
        this.gateway = gateway;
        this.key = key;
        this.errorHandler = errorHandler;
    }

    /**
     * Returns null because the outcome is not carried by the return value; any exception thrown by
     * consume propagates out of call.
     */
    public final Object call() throws Exception {
        this.gateway.consume(this.key, this.errorHandler);
        return null;
    }
}
