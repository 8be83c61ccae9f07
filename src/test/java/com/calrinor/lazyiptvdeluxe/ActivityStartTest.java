/*
 * Covers ActivityStart's launch flows. On a first launch with no mode chosen, picking touch opens
 * the touch main screen. A showChangeMode launch saves the new mode and only flags a restart. On a
 * later launch, once the logo plays, the chosen main screen opens. setUp installs the synchronous
 * test WorkManager itself instead of calling TvHost.setUp, which would also set TV mode. TvHost
 * still opens the activities and closes them in tearDown. The results are read from ModePrefs,
 * AppPreferences and the activity each screen starts next.
 */
package com.calrinor.lazyiptvdeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dashboard2.FragmentTouchPlaylists;
import app.device.AppPreferences;
import prefs.ModePrefs;
import app.tv.TvHost;

/** J1: first start shows the mode choice; touch opens the touch main screen; later starts play the logo and open it; "change mode" only flags a restart. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.database = null; // the WorkManager the program keeps from an earlier test
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    @Test
    public void touchChoiceOpensTouchMain() {
        // The package's launcher intent starts ActivityStart the way a launcher tap does.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityStart start = TvHost.open(ActivityStart.class, launch);
        assertFalse(ModePrefs.isModeChosen());
        // Picking touch must store the mode, finish the start screen and start ActivityTouchMain.
        start.findViewById(R.id.mode_touch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ModePrefs.isModeChosen());
        assertFalse(ModePrefs.isTvMode());
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityTouchMain.class.getName(), next.getComponent().getClassName());

        // The started intent is then opened to check that the touch main screen shows
        // FragmentTouchPlaylists in its content container and stays open.
        ActivityTouchMain main = TvHost.open(ActivityTouchMain.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentTouchPlaylists);
        assertFalse(main.isFinishing());
    }

    @Test
    public void changeModeFlagsRestartWithoutOpeningMain() {
        ModePrefs.setTouchMode(context);
        Intent intent = new Intent(context, ActivityStart.class).putExtra("showChangeMode", true);
        ActivityStart start = TvHost.open(ActivityStart.class, intent);
        // With showChangeMode set, picking TV saves the mode and sets the enabled flag that
        // TvHost.tearDown clears. The start screen then finishes without starting any main screen.
        start.findViewById(R.id.mode_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ModePrefs.isTvMode());
        assertTrue(AppPreferences.isEnabled());
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void laterStartPlaysLogoThenOpensChosenMain() {
        ModePrefs.setTouchMode(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityStart start = TvHost.open(ActivityStart.class, launch);
        // Focus is given by hand, and then two seconds of main-looper time are run so the logo's
        // delayed step can finish the start screen and start the chosen touch main screen.
        start.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        assertEquals(ActivityTouchMain.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
