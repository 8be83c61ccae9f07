package app.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseManager;
import app.task.SyncActionTask;
import prefs.ModePrefs;

/** Test side of the TV screen tests: test WorkManager, TV mode, static state reset (the pom's argLine points outside services at this machine). */
public final class TvHost {
    /**
     * Clearing the database field before each test keeps the test's WorkManager and storage free
     * of what an earlier test left behind.
     */
    public static Context setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.database = null; // the WorkManager the program keeps from an earlier test
        // With a SynchronousExecutor, WorkManager's internal tasks run on the calling thread, so
        // its state is settled when a call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ModePrefs.setTvMode(context);
        // frames run only as the test's clock moves: an endless animation would keep idle() busy
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return context;
    }

    /**
     * Static, so it outlives a test. tearDown empties it every time.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts an activity as the system would; tearDown closes it, so no screen of one test keeps observing shared state in the next. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    public static void tearDown() {
        // Lets pending work finish before screens are destroyed. The second settle takes what
        // destroy posts.
        settle();
        // Closed in reverse order of opening, so a screen opened on top goes before the one
        // beneath it.
        for (int i = OPEN.size() - 1; i >= 0; i--) OPEN.get(i).pause().stop().destroy();
        OPEN.clear();
        settle();
        // Closes and drops the database, so no test picks up a handle another test closed.
        if (DatabaseManager.database != null) DatabaseManager.database.close();
        DatabaseManager.database = null;
        BaseApplication.database = null;
        app.device.AppPreferences.disableEnabledFlag(); // set by a mode or interface change, it ends the process on the main screen's next resume
    }

    /** Runs the main looper (delays included) and the program's background queues until both are quiet. */
    public static void settle() {
        // Background work can post to the main looper, and main-looper work can queue more
        // background work, so both are drained in turn six times. That covers 6 × 1100 ms = 6.6 s
        // of main-looper delays.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            CountDownLatch done = new CountDownLatch(1);
            // The countdown runs only when this queued task is reached. The wait is capped at 10 s
            // per round.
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
