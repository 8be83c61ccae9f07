/*
 * Exercises BillingFactory with the real billing library, bound to PlayBillingStandIn through
 * Robolectric's package manager and bindService shadows. The store object holds the products and
 * purchases. setUp registers the premium product in the store and resets the shared BillingFactory
 * singleton. It then starts the factory as the main screen would and waits until the store's
 * answer has turned premium off. The tests cover the price shown on the premium screen, restoring
 * a purchase, and which purchase updates grant premium and get acknowledged. They also cover the
 * hour-long freemium period, run as delayed WorkManager work. ProductManager state is static, so
 * each assert reads what the earlier steps left.
 */
package com.calrinor.lazyiptvdeluxe.appconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.calrinor.lazyiptvdeluxe.ui.tv.activities.ActivityTvGuidedStep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.cloud.ProductManager;
import app.settings.AccountType;
import standin.PlayBillingStandIn;
import app.tv.TvHost;

/** J27: BillingFactory over the real billing library, bound to the Play Store billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingFactoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PlayBillingStandIn store = new PlayBillingStandIn();
    // the premium product the program queries (id and type are hidden strings: taken from the program, never written)
    private final QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) BillingFactory.productQueryList.get(0);
    /**
     * This value serves both as the store's product key and as productId in the purchase JSON
     * below, so the program recognizes the purchases the test makes.
     */
    private final String premium = product.zza();
    private BillingFactory billing;

    @Before
    public void setUp() throws Exception {
        // Price amounts are in micros: 2,990,000 / 1,000,000 gives the 2.99 EUR the premium screen
        // must show.
        store.addProduct(premium, product.zzb(), "Premium", 2_990_000L, "EUR");
        // The service, its billing bind filter and the binder are registered together so the
        // library's bindService call connects in-process to the store object.
        ComponentName service = new ComponentName(PlayBillingStandIn.STORE_PACKAGE, PlayBillingStandIn.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, store);
        ProductManager.resetToPremium(); // a stale state the store's answer must correct
        com.calrinor.lazyiptvdeluxe.BaseApplication.database = null; // the WorkManager the program keeps from an earlier test
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Cleared so getInstance builds a new instance bound to this test's store instead of
        // returning the previous test's one.
        BillingFactory.instance = null;
        billing = BillingFactory.getInstance(app); // the one the screens use
        billing.create(); // ON_CREATE of the main screen: connect, query the product, query purchases
        // Setup ends only after the purchase query has answered: nothing is bought yet, so premium
        // must go from on to off.
        await(() -> !ProductManager.hasPremiumAndFreemium());
    }

    @After
    public void tearDown() {
        billing.destroy(); // ON_DESTROY: ends the connection
        TvHost.tearDown();
    }

    /**
     * Polls up to 750 rounds, idling the main looper and sleeping 10 ms each, which is about 7.5 s
     * for the billing library's threads. A final idle and check fails the test if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void premiumScreenShowsPriceAndRestoresPurchase() throws Exception {
        Intent intent = new Intent(app, ActivityTvGuidedStep.class).putExtra("type", 2);
        ActivityTvGuidedStep screen = TvHost.open(ActivityTvGuidedStep.class, intent);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager());
        assertEquals("2.99 EUR", step.findActionById(1).getDescription().toString());
        assertFalse(ProductManager.hasPremiumAndFreemium());
        // The purchase is made in the store directly, outside the app's flow, so the app stays
        // unpaid until restore queries purchases again.
        store.purchase(app.getPackageName(), premium);
        step.onGuidedActionClicked(step.findActionById(3)); // restore: history found -> owned purchases queried again
        await(ProductManager::hasPremiumAndFreemium);
    }

    @Test
    public void purchaseUpdatesGrantOnlyCompletedPremiumAndAcknowledgeIt() throws Exception {
        // Response code 0 is the billing library's OK code.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        String token = store.purchase(app.getPackageName(), premium);
        // The JSON is left open after purchaseState so each call below appends its own state and
        // the closing brace.
        String json = "{\"productId\":\"" + premium + "\",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false,\"purchaseState\":";
        // a pending purchase (state 4) grants nothing
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json + "4}", "")));
        assertFalse(ProductManager.hasPremiumAndFreemium());
        // a user-cancelled flow (code 1) leaves it unpaid too
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        assertFalse(ProductManager.hasPremiumAndFreemium());
        // the completed purchase grants premium and is acknowledged at the store
        billing.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json + "0}", "")));
        assertTrue(ProductManager.hasPremiumAndFreemium());
        // Acknowledgement reaches the store on the library's threads, so it is awaited rather than
        // asserted at once.
        await(() -> store.isAcknowledged(token));
    }

    @Test
    public void freemiumEndsAfterItsHourUnlessBought() throws Exception {
        ProductManager.initProducts(); // freemium activated: premium for an hour
        assertTrue(ProductManager.hasPremiumAndFreemium());
        expireFreemium();
        assertFalse(ProductManager.hasPremiumAndFreemium());
        // bought meanwhile: the end of freemium leaves premium
        ProductManager.initProducts();
        ProductManager.resetToPremium();
        expireFreemium();
        assertTrue(ProductManager.hasPremiumAndFreemium());
    }

    /**
     * Marks the initial delay as met for each unfinished job of the unique freemium work, so the
     * synchronous executor runs it now instead of after the hour. It then idles the main looper
     * for anything queued there.
     */
    private void expireFreemium() throws Exception {
        WorkManager work = WorkManager.getInstance(app);
        for (WorkInfo info : work.getWorkInfosForUniqueWork(AccountType.freemium.name()).get()) {
            if (!info.getState().isFinished()) WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(info.getId());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
