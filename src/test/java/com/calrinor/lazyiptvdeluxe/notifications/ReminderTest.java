/*
 * Checks reminders for EPG programs: confirming one stores it and keeps a single alarm set for the
 * earliest stored start. The first test adds two reminders and fires the earlier alarm through
 * NotificationReceiver. It expects the reminder screen for that program and the alarm moved to the
 * later one. It then clears the alarm and lets NotificationWork set it again. The second test
 * removes the only reminder and expects no alarm to remain. Both tests check which thread ran the
 * callback.
 */
package com.calrinor.lazyiptvdeluxe.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.calrinor.lazyiptvdeluxe.ActivityStart;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityNotification;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEditPlaylistTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executors;

import app.channel.EpgProgram;
import app.channel.NotificationEvent;
import app.database.DatabaseManager;
import app.tv.TvHost;

/** J20: reminders are stored with an alarm on the earliest one; the alarm opens the reminder screen and arms the next; NotificationWork re-arms. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    private AlarmManager manager;
    private volatile Thread callbackThread; // callers update views from the add and remove callbacks
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(AlarmManager.class);
        alarms = shadowOf(manager);
    }

    @After
    public void tearDown() {
        TvHost.tearDown(); // waits for the program's background queue, then closes the database
    }

    private void add(ActivityStart host, String title, long start) throws Exception {
        // Each program lasts one hour: 3,600,000 ms after its start.
        EpgProgram program = EpgProgram.create(start, start + 3_600_000L);
        program.title = title;
        // Only the positive button of the confirmation dialog, clicked next, stores the reminder;
        // the callback records the thread it ran on.
        NotificationEvent.confirmAddNotification(host, 42L, "Sport", null, program, () -> callbackThread = Thread.currentThread());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the one alarm set is the one at the given time. */
    private void awaitAlarm(long at) throws Exception {
        // Polled rather than read once, since the alarm may be set after the click returns.
        ActivityTouchEditPlaylistTest.await(() -> alarms.getScheduledAlarms().size() == 1 && alarms.peekNextScheduledAlarm().getTriggerAtMs() == at);
    }

    @Test
    public void addFireAndRearm() throws Exception {
        ActivityStart host = TvHost.open(ActivityStart.class,
                new Intent(app, ActivityStart.class).putExtra("showChangeMode", true));
        // now + 7,200,000 ms is two hours ahead and now + 3,600,000 ms one hour; adding the later
        // one first shows that the alarm moves to the earlier one.
        long now = System.currentTimeMillis();
        add(host, "Final", now + 7_200_000L);
        awaitAlarm(now + 7_200_000L);
        add(host, "Match", now + 3_600_000L);
        awaitAlarm(now + 3_600_000L);
        assertSame(Looper.getMainLooper().getThread(), callbackThread);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        // Cancelled by hand as though it had gone off, so the single alarm awaited next is the one
        // the receiver sets for the remaining reminder.
        manager.cancel(alarm.operation);
        new NotificationReceiver().onReceive(app, fired);
        awaitAlarm(now + 7_200_000L);
        // The receiver starts the screen from the application context, so the intent is taken from
        // the application's shadow.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotification.class.getName(), screen.getComponent().getClassName());
        assertEquals("Match", screen.getStringExtra("title"));
        TvHost.open(ActivityNotification.class, screen);
        assertEquals("Match", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // One of the two stored reminders is gone after firing, and the remaining alarm points at
        // the other.
        assertEquals(1, DatabaseManager.getDatabase().getNotificationDao().getAllEntries().size());

        // With no alarm left, the work must set the alarm again for the earliest stored reminder.
        manager.cancel(alarms.peekNextScheduledAlarm().operation);
        assertNull(alarms.peekNextScheduledAlarm());
        NotificationWork work = TestWorkerBuilder.from(app, NotificationWork.class, Executors.newSingleThreadExecutor()).build();
        assertEquals(ListenableWorker.Result.success(), work.doWork());
        awaitAlarm(now + 7_200_000L);
    }

    @Test
    public void removingTheLastReminderCancelsItsAlarm() throws Exception {
        ActivityStart host = TvHost.open(ActivityStart.class,
                new Intent(app, ActivityStart.class).putExtra("showChangeMode", true));
        long start = System.currentTimeMillis() + 3_600_000L;
        add(host, "Match", start);
        awaitAlarm(start);
        // Cleared so the assert below sees the thread of the remove callback, not the one recorded
        // by add.
        callbackThread = null;
        // computeSid rebuilds the stored entry's key from the same channel name and start passed
        // in add.
        NotificationEvent.confirmRemoveEntry(host, "Match", NotificationEvent.computeSid("Sport", start), () -> callbackThread = Thread.currentThread());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityTouchEditPlaylistTest.await(() -> alarms.getScheduledAlarms().isEmpty());
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }
}
