package app.billing;

import java.util.concurrent.Callable;

/**
 * Runs the delegate's task as a {@link Callable} that returns null.
 *
 */
public final class VoidCallable implements Callable {

    public final BillingClientOwner delegate;

    public VoidCallable(BillingClientOwner delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object call() throws Exception {

        // Any exception from execute propagates out of call to the executor.
        delegate.execute();
        return null;
    }
}
