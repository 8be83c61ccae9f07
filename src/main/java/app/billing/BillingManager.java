package app.billing;

import android.app.Activity;
import android.content.Context;

public abstract class BillingManager {

    /**
     * Builder to configure and create a {@link BillingManager} instance.
     */
    public static final class Builder {
        /**
         * Volatile so a listener or flag set on one thread is seen by build() on another.
         */
        public volatile PurchasesUpdatedListener purchasesUpdatedListener;
        public volatile boolean pendingPurchasesEnabled;
        public final Context context;

        /**
         * The token argument is not stored; newBuilder always passes null for it.
         */
        public Builder(Context context, BuilderToken token) {
            this.context = context;
        }

        /**
         * Sets the listener which will be invoked when the purchases are updated.
         */
        public Builder setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        /**
         * Enables support for pending purchases.
         * This must be called before {@link #build()}, otherwise it throws an exception.
         */
        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        /**
         * Creates a {@link BillingManager} instance.
         *
         * @throws IllegalArgumentException if context or purchasesUpdatedListener was not
         *                                  provided, or pending purchases were not enabled
         * @see #setPurchasesUpdatedListener(PurchasesUpdatedListener)
         * @see #enablePendingPurchases()
         */
        public BillingManager build() {
            // The checks run in this order, so the first missing requirement decides which
            // exception message the caller sees.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (purchasesUpdatedListener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            // Listener and context alone are not enough; build() rejects any builder on which
            // enablePendingPurchases() was never called.
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException(
                        "Support for pending purchases must be enabled. Enable this by calling"
                                + " 'enablePendingPurchases()' on BillingClientBuilder."
                );
            }
            if (purchasesUpdatedListener != null) {
                // The built instance keeps the Context and listener held by this builder at the
                // moment build() runs.
                return new BillingClientImpl(
                        null,
                        pendingPurchasesEnabled,
                        context,
                        purchasesUpdatedListener,
                        null
                );
            }
            return new BillingClientImpl(
                    null,
                    pendingPurchasesEnabled,
                    context,
                    null
            );
        }
    }

    /**
     * Returns new {@link Builder} instance for {@link BillingManager}.
     *
     * @param context a valid {@link Context}
     */
    public static Builder newBuilder(Context context) {
        // A null context is accepted here and only rejected later by build().
        return new Builder(context, null);
    }

    /**
     * Show In-app Purchases content inside of an activity.
     *
     * @param activity The activity that acts as a context for displaying UI.
     * @return The billing result.
     */
    public abstract BillingResult launchBillingFlow(
            Activity activity,
            BillingFlowParams params
    );

    public abstract boolean isReady();

    /**
     * Callers should wait for the setup result on the listener before issuing queries or launching
     * a billing flow.
     */
    public abstract void startConnection(ServiceListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(
            PaymentRequest params,
            SkuDetailsListener listener
    );

    public abstract void queryPurchasesAsync(
            Price params,
            PurchasesListener listener
    );

    public abstract void queryPurchaseHistoryAsync(
            Product params,
            PurchaseHistoryListener listener
    );

    public abstract void setConnectionHandler(
            ConsumeParams consumeParams,
            ResponseListener listener
    );
}
