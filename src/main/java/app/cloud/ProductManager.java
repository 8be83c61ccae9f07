package app.cloud;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.lazyiptvdeluxe.appconfig.ProductWork;

import java.util.HashSet;

import app.settings.AccountType;

/**
 * The account's products. {@code premium} is the unlocked state; {@code check} (a purchase the
 * store confirmed) or {@code freemium} (a timed free activation) is the reason it holds.
 * Observers get a copy of the set on every change.
 */
public class ProductManager {

    /**
     * Guarded by the class lock. Observers get copies, not this set.
     */
    private static final HashSet<AccountType> PRODUCTS = new HashSet<>();

    private static final MutableLiveData<HashSet<AccountType>> LIVE_DATA = new MutableLiveData<>(new HashSet<>());

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static LiveData<HashSet<AccountType>> getInstance() {
        return LIVE_DATA;
    }

    /** True while premium holds, bought or through freemium. */
    public static boolean hasPremiumAndFreemium() {
        return hasProduct(AccountType.premium);
    }

    public static synchronized boolean hasProduct(AccountType type) {
        return PRODUCTS.contains(type);
    }

    public static synchronized void removeProduct(AccountType type) {
        if (PRODUCTS.remove(type)) {
            publish();
        }
    }

    /** A confirmed purchase: premium, held by the store check. */
    public static synchronized void resetToPremium() {
        PRODUCTS.add(AccountType.premium);
        PRODUCTS.add(AccountType.check);
        publish();
    }

    /** No purchase was found: everything goes unless a freemium activation is running. */
    public static synchronized void resetIfNotFreemium() {
        // A running freemium activation keeps premium, so a store result cannot end it early.
        if (!PRODUCTS.contains(AccountType.freemium)) {
            PRODUCTS.clear();
            publish();
        }
    }

    /** Freemium activated: premium for a while; ProductWork takes freemium away after an hour. */
    public static void initProducts() {
        // Only the set change holds the lock; scheduling the freemium check happens outside it.
        synchronized (ProductManager.class) {
            PRODUCTS.add(AccountType.premium);
            PRODUCTS.add(AccountType.freemium);
            publish();
        }
        ProductWork.scheduleFreemiumCheck();
    }

    private static void publish() {
        // The copy is taken while the caller holds the class lock, so a later change cannot alter
        // what observers received.
        HashSet<AccountType> copy = new HashSet<>(PRODUCTS);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LIVE_DATA.setValue(copy);
        } else {
            // a posted setValue rather than postValue: a post the main thread never runs leaves nothing pending
            MAIN.post(() -> LIVE_DATA.setValue(copy));
        }
    }
}
