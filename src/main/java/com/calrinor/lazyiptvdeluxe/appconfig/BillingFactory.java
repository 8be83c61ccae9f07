/*
 * Connects to Google Play Billing for a single one-time product and turns its purchase state into
 * the app's premium status through ProductManager. When its observed lifecycle reaches ON_CREATE
 * it builds the client and connects. A successful setup queries product details, caches them in
 * productDetailsCache, and then queries owned purchases. Both that query and onPurchasesUpdated
 * feed processPurchases, which sets premium on a purchased match and otherwise calls
 * resetIfNotFreemium. buyPremium and launchPurchase need the cache to be filled first, and every
 * method that calls billingClient needs create to have run.
 */
package com.calrinor.lazyiptvdeluxe.appconfig;

import static app.strings.StringDecoder.decode;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import app.util3.TimeLabel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleObserver;

import com.google.common.collect.ImmutableList;

import app.cloud.ProductManager;

public class BillingFactory implements LifecycleObserver, PurchasesUpdatedListener {

    public static final String primarySku = decode(-4880946875417334390L);
    public static final String secondarySku = decode(-4880946892597203574L);
    public static final List<String> skuList = Collections.unmodifiableList(
            new ArrayList<String>() {{
                add(decode(-4880977928030884470L));
            }});
    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built object to other threads.
     */
    public static volatile BillingFactory instance;
    /**
     * The only product whose details are queried; its id is the same one checked in
     * processPurchases, getPrice and buyPremium.
     */
    public static final List productQueryList = ImmutableList.of(QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(decode(-4880946806697857654L))
            .setProductType(decode(-4880946789517988470L))
            .build());
    /**
     * Maps product id to details; it stays null until the first successful details query posts a
     * value.
     */
    public MutableLiveData<Map<String, ProductDetails>> productDetailsCache =
            new MutableLiveData<>();
    public Application application;
    public BillingClient billingClient;
    /**
     * Receives every log message from this class through getDuration.
     */
    public TimeLabel logger;
    /**
     * Shared callback for acknowledgePurchase that only logs the response code and debug message;
     * a failed acknowledgement is not retried here.
     */
    public AcknowledgePurchaseResponseListener responseLogger = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            logger.getDuration(decode(-4880976570821218934L) + responseCode + decode(-4880976476331938422L) + debugMessage);
        }
    };

    public BillingFactory(Application app) {
        this.application = app;
        logger = new TimeLabel(decode(-4880977249426051702L));
    }

    /**
     * Only the first call's Application is used; later calls return the existing instance whatever
     * argument they pass.
     */
    public static BillingFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingFactory.class) {
                if (instance == null) {
                    instance = new BillingFactory(application);
                }
            }
        }
        return instance;
    }

    public static TimeLabel getLogger(BillingFactory factory) {
        return factory.logger;
    }

    /**
     * Static bridge used by the purchases query callback to reach processPurchases on a given
     * instance.
     */
    public static boolean processPurchasesFrom(BillingFactory factory, List list, boolean doAcknowledge) {
        return factory.processPurchases(list, doAcknowledge);
    }

    /**
     * Called by the billing client after a purchase flow. Codes follow BillingResponseCode: 0 OK,
     * 1 user cancelled, 5 developer error, 7 item already owned; all but OK are only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult != null) {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            logger.getDuration(decode(-4880975424064950902L) + responseCode + decode(-4880975325280703094L) + debugMessage);
            switch (responseCode) {
                case 1:
                    logger.getDuration(decode(-4880975149187043958L));
                    break;
                case 5:
                    logger.getDuration(decode(-4880949748750455414L));
                    break;
                case 7:
                    logger.getDuration(decode(-4880948838217388662L));
                    break;
                case 0:
                    // A successful update with purchases returns early because processPurchases
                    // settles the status itself; every other path, including a null result or a
                    // cancellation, drops to resetIfNotFreemium below.
                    if (purchases != null) {
                        processPurchases(purchases, true);
                        return;
                    } else
                        logger.getDuration(decode(-4880975342460572278L));
                    break;
                default:
                    break;
            }
        }
        ProductManager.resetIfNotFreemium();
    }

    /**
     * Returns the formatted one-time price of the tracked product, or a fixed fallback string
     * while no details are cached.
     */
    public String getPrice() {
        Map<String, ProductDetails> cached = productDetailsCache.getValue();
        if (cached != null) {
            ProductDetails skuDetails = cached.get(decode(-4880946806697857654L));
            if (skuDetails != null) {
                return skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
        return decode(-4880946914072040054L);
    }

    public final ProductDetails getProductDetails(String skuId) {
        productDetailsCache.getValue();
        if (productDetailsCache.getValue() != null) {
            return productDetailsCache.getValue().get(skuId);
        }
        return null;
    }

    /**
     * State 1 is PURCHASED, so pending purchases are skipped, and purchases already acknowledged
     * are not sent again.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams consumeParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(consumeParams, responseLogger);
            }
        }
    }

    /**
     * Stops at the first purchased entry whose products include the tracked id, sets premium and
     * returns true. Purchased entries visited up to that point are acknowledged when doAcknowledge
     * is set, and entries after the match are not visited. A null list or no match calls
     * resetIfNotFreemium and returns false. Example: for the list [pending A, purchased B holding
     * the tracked id], A is skipped, B is acknowledged if asked, and the result is true.
     */
    public final boolean processPurchases(List<Purchase> purchaseList, boolean doAcknowledge) {
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getPurchaseState() == 1) {
                    if (doAcknowledge)
                        acknowledgePurchase(purchase);

                    List<String> skuList = purchase.getProducts();
                    if (skuList != null && skuList.contains(decode(-4880946806697857654L))) {
                        ProductManager.resetToPremium();
                        return true;
                    }
                }
            }
        }
        ProductManager.resetIfNotFreemium();

        return false;
    }

    /**
     * Returns false when details for skuId are absent or lack one-time offer details. Otherwise it
     * launches the flow and returns true whatever response code comes back, since the purchase
     * outcome arrives later through onPurchasesUpdated.
     */
    public final boolean launchPurchase(Activity activity, String skuId) {
        ProductDetails skuDetails = getProductDetails(skuId);
        if (skuDetails != null && skuDetails.getOneTimePurchaseOfferDetails() != null) {

            ImmutableList productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams
                            .newBuilder()
                            .setProductDetails(skuDetails)
                            .build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            logger.getDuration(decode(-4880948357181051510L) + responseCode + decode(-4880948236921967222L) + debugMessage);

            return true;
        }
        return false;
    }

    /**
     * On success, replaces the cached details with a fresh map; a non-zero code leaves the cache
     * unchanged and skips the purchase query.
     */
    public void queryProductDetails() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productQueryList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // check billingResult
                        // process returned productDetailsList
                        if (billingResult == null) {
                            logger.getDuration(decode(-4880976467742003830L));
                            return;
                        }
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        logger.getDuration(decode(-4880976300238279286L) + responseCode + decode(-4880977292375724662L) + debugMessage);
                        switch (responseCode) {
                            case 0:
                                if (productDetailsList != null) {
                                    Map<String, ProductDetails> cached = new HashMap<>();
                                    for (ProductDetails details : productDetailsList) {
                                        cached.put(details.getProductId(), details);
                                    }
                                    productDetailsCache.postValue(cached); // the library calls back on its own thread
                                }
                                // Runs even when the details list was null, so owned purchases are
                                // checked whether or not details arrived.
                                queryPurchases();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Returns after an error log when the client is not connected, leaving the premium status
     * untouched.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e(decode(-4880976776979649142L), decode(-4880975625928413814L));
            return;
        }
        // Query for existing purchases.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(decode(-4880946789517988470L)).build(),
                new PurchasesResponseListener() {
                    // doAcknowledge is false here, so purchases found by this query are not
                    // acknowledged. The billingResult is not checked, and a null list leads to
                    // resetIfNotFreemium.
                    @Override
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult, List<Purchase> purchaseList) {
                        // Process the result
                        processPurchasesFrom(BillingFactory.this, purchaseList, false);
                    }
                });
    }

    /**
     * The toast reports success whenever the history holds any record, without checking the
     * product id; the follow-up queryPurchases is what actually updates the premium status.
     */
    public void restorePurchases(final Context context) {
        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder().setProductType(decode(-4880946789517988470L)).build(),
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(
                            BillingResult billingResult, List<PurchaseHistoryRecord> purchasesHistoryList) {
                        // check billingResult
                        // process returned purchasesHistoryList
                        if (
                                billingResult != null
                                        && billingResult.getResponseCode() == 0
                                        && purchasesHistoryList != null
                                        && purchasesHistoryList.size() > 0)
                            ToastExtended.showWarningUI(context, R.string.restore_premium_success);
                        else
                            ToastExtended.showErrorUI(context, R.string.restore_premium_failure);

                        queryPurchases();
                    }
                });
    }

    /**
     * Returns false until details for the tracked id are cached, which happens only after both
     * setup and the details query succeed.
     */
    public boolean buyPremium(Activity activity) {
        if (getProductDetails(decode(-4880946806697857654L)) != null)
            return launchPurchase(activity, decode(-4880946806697857654L));

        return false;
    }

    /**
     * Must run before any other method that touches billingClient, which stays null until here.
     * This instance is registered as the purchase listener, so completed flows reach
     * onPurchasesUpdated.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        logger.getDuration(decode(-4880977266605920886L));

        billingClient =
                BillingClient
                        .newBuilder(application)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build();

        if (!billingClient.isReady()) {
            logger.getDuration(decode(-4880977223656247926L));
        }

        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();

                        String debugMessage = billingResult.getDebugMessage();
                        logger.getDuration(decode(-4880977910851015286L) + responseCode + decode(-4880976712555139702L) + debugMessage);
                        // Code 0 means the connection is ready; any setup failure falls back to
                        // resetIfNotFreemium so the status is still settled.
                        if (responseCode == 0) {
                            queryProductDetails();
                        } else {
                            ProductManager.resetIfNotFreemium();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // A dropped connection is only logged; later calls then meet a client that
                        // is not ready, which queryPurchases checks for.
                        logger.getDuration(decode(-4880976669605466742L));
                    }
                });
    }

    /**
     * Ends the connection only when it is ready; a client that never connected is left as it is.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        logger.getDuration(decode(-4880977047562588790L));
        if (billingClient.isReady()) {
            logger.getDuration(decode(-4880977026087752310L));
            billingClient.endConnection();
        }
    }
}
