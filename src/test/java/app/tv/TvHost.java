package app.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseManager;
import app.task.SyncActionTask;
import prefs.ModePrefs;

/** Test side of the TV screen tests: test WorkManager, TV mode, outside services on this machine, static state reset. */
public final class TvHost {
    private static final String[] PROPS = {"lazyiptv.config.url", "http://127.0.0.1:1/config.json",
            "lazyiptv.geo.url", "http://127.0.0.1:1/json", "lazyiptv.ntp.server", "127.0.0.1"};

    public static Context setUp() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        for (int i = 0; i < PROPS.length; i += 2) System.setProperty(PROPS[i], PROPS[i + 1]);
        ModePrefs.setTvMode(context);
        // frames run only as the test's clock moves: an endless animation would keep idle() busy
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return context;
    }

    public static void tearDown() {
        settle();
        if (DatabaseManager.database != null) DatabaseManager.database.close();
        DatabaseManager.database = null;
        BaseApplication.database = null;
        for (int i = 0; i < PROPS.length; i += 2) System.clearProperty(PROPS[i]);
    }

    /** Runs the main looper (delays included) and the program's background queues until both are quiet. */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            CountDownLatch done = new CountDownLatch(1);
            SyncActionTask.execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
                Thread.sleep(20); // ActionTask's pool posts back to the main looper
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
