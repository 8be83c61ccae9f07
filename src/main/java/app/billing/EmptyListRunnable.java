/*
 * Runnable that answers the captured listener with ResultCode.OK and a newly created empty list on
 * every run.
 */
package app.billing;

import java.util.ArrayList;

public final class EmptyListRunnable implements Runnable {
    public final SkuDetailsListener handler;

    public EmptyListRunnable(SkuDetailsListener handler) {
        this.handler = handler;
    }

    public final void run() {
        this.handler.onSkuDetailsResponse(ResultCode.OK, new ArrayList());
    }
}
