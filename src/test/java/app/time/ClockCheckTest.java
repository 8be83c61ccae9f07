/*
 * Starts a local SNTP server before each test and points the lazyiptv.ntp.server and
 * lazyiptv.ntp.port system properties at it; tearDown closes the server and restores the earlier
 * values. TimeCheckTask.execute must report a time within one second of the device clock.
 * checkTime on ActivityStart must show no dialog for a 50-minute offset and must show the
 * incorrect-time dialog for an offset of minus two hours. That dialog's positive button must open
 * the date settings.
 */
package app.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylistTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;

import standin.SntpStandIn;
import app.tv.TvHost;

/** J29: the clock check asks the (local stand-in) SNTP server and warns only when the device clock is off by more than an hour. */
@RunWith(RobolectricTestRunner.class)
public class ClockCheckTest {

    private SntpStandIn server;
    /**
     * These are the property values before the test, read at construction; a property that was
     * unset gives null.
     */
    private final String host = System.getProperty("lazyiptv.ntp.server"), port = System.getProperty("lazyiptv.ntp.port");

    @Before
    public void setUp() throws Exception {
        server = SntpStandIn.start();
        System.setProperty("lazyiptv.ntp.server", "127.0.0.1");
        System.setProperty("lazyiptv.ntp.port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.close();
        restore("lazyiptv.ntp.server", host);
        restore("lazyiptv.ntp.port", port);
        TvHost.tearDown();
    }

    private static void restore(String key, String value) {
        // A null earlier value means the property was unset, so it is cleared rather than set.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    @Test
    public void warnsOnlyWhenClockIsOffByMoreThanAnHour() throws Exception {
        AtomicLong time = new AtomicLong();
        // The result is kept in an AtomicLong, and await polls it until it becomes non-zero.
        TimeCheckTask.execute(result -> time.set(result));
        ActivityTouchEditPlaylistTest.await(() -> time.get() != 0);
        assertTrue(Math.abs(time.get() - System.currentTimeMillis()) < 1000);

        ActivityStart activity = TvHost.open(ActivityStart.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityStart.class).putExtra("showChangeMode", true));
        // Fifty minutes is within the one-hour limit, so no dialog may appear. Because no event
        // signals that nothing happened, the sleep and idle give the check time to post a dialog
        // before the assert.
        server.setOffsetMillis(50 * 60 * 1000L);
        TimeCheckTask.checkTime(activity);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Minus two hours is more than an hour off in the other direction, so this check must
        // warn.
        server.setOffsetMillis(-2 * 60 * 60 * 1000L);
        TimeCheckTask.checkTime(activity);
        ActivityTouchEditPlaylistTest.await(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_incorrecttime),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.getAction());
    }
}
