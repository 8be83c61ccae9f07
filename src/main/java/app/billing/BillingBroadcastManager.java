package app.billing;

import android.content.Context;
import android.content.IntentFilter;

/** Registers a receiver for Play Store billing broadcasts. */
public final class BillingBroadcastManager {

    public final Context context;
    public final CountdownTimer receiver;

    /**
     * Creates an instance of {@link BillingBroadcastManager} with the given listeners.
     *
     */
    public BillingBroadcastManager(
        final Context context, PurchasesUpdatedListener listener, AlternativeBillingListener alternativeListener) {

        this.context = context;
        // The purchases and alternative billing listeners are handed to the receiver; this manager
        // keeps no direct reference to them.
        this.receiver =
            new CountdownTimer(
                    this, listener, alternativeListener, null);
    }

    /**
     * Creates an instance of {@link BillingBroadcastManager}; the given listener is not used.
     *
     */
    public BillingBroadcastManager(
            final Context context,
            final PurchaseUpdateListener listener) {
        this.context = context;
        // The given listener is not passed on, so the receiver is built without any listener.
        this.receiver =
                new CountdownTimer(
                        this, null, null);
    }

    public static CountdownTimer getReceiver(BillingBroadcastManager manager) {

        return manager.receiver;
    }

    public final void register() {

        // One filter covers both purchase-update and alternative-billing broadcasts, so a single
        // registration receives both actions.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        receiver.register(context, intentFilter);
    }

    public final void unregister() {

        // Uses the same context as register, so register must have been called first.
        receiver.unregister(context);
    }

    /**
     * Returns the current {@link PurchasesUpdatedListener} object held by the receiver.
     *
     * @return the current {@link PurchasesUpdatedListener} object held by the receiver.
     */
    public final PurchasesUpdatedListener getListener() {

        return CountdownTimer.getListener(receiver);
    }

    /**
     * Calls {@link CountdownTimer#clear} on the receiver and always returns null.
     */
    public final PurchaseUpdateListener clearListener() {

        CountdownTimer.clear(receiver);
        // Callers get null back even though the receiver's listener was cleared.
        return null;
    }
}
