/*
 * Runnable that, each time it runs, reports ResultCode.OK to the captured response listener and
 * does nothing else.
 */
package app.billing;

public final class DispatchRunnable implements Runnable {
    public final ResponseListener errorHandler;

    public DispatchRunnable(ResponseListener errorHandler) {
        this.errorHandler = errorHandler;
    }

    public final void run() {
        this.errorHandler.onResult(ResultCode.OK);
    }
}
