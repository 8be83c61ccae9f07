/*
 * Reacts to a fired event alarm. It deletes that event by its "sid" extra in a background task,
 * then opens ActivityNotification with the same Intent and reschedules. Rescheduling asks the
 * event DAO for the next event and sets its alarm. When no event is left, it cancels the shared
 * alarm PendingIntent.
 */
package com.calrinor.lazyiptvdeluxe.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityNotification;

import app.database.DatabaseManager;

import app.channel.NotificationEvent;

import app.task.ActionTask;
import app.task.SyncActionTask;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * The action name is the package name with ".notification" appended.
     */
    public static final String NOTIFICATION_ACTION = "com.calrinor.lazyiptvdeluxe".concat(".notification");

    public static void handleNotification() {
        // refresh() returns the next event to alarm for, or null when none remains; both cases are
        // handled below.
        NotificationEvent event = DatabaseManager.getDatabase().getEventDao().refresh();
        if (event != null) {
            event.scheduleAlarm();
        } else {
            // No event left (the last one was removed): its alarm must not fire. Every event's alarm uses this same
            // PendingIntent (request 0, extras do not count), as NotificationEvent.createPendingIntent builds it.
            Context context = BaseApplication.getAppContext();
            ((android.app.AlarmManager) context.getSystemService("alarm")).cancel(android.app.PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), 268435456 | 67108864));
        }
    }

    public static void dispatchNotification() {
        // The rescheduling is wrapped in a SyncActionTask callback, so callers do not invoke
        // handleNotification directly.
        SyncActionTask.execute(new SyncActionTask.SyncActionCallback() {
            @Override
            public void run() {
                handleNotification();
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ActionTask.execute(new ActionTask.ActionTaskCallback() {
            @Override
            public void run() {
                // A missing "sid" extra yields id 0.
                DatabaseManager.getDatabase().getEventDao().deleteById(intent.getLongExtra("sid", 0));
            }

            @Override
            public void onDone() {
                // This runs in onDone, after the delete. Rescheduling therefore reads the events
                // without the one that just fired.
                ActivityNotification.start(BaseApplication.getAppContext(), intent);
                dispatchNotification();
            }
        });
    }
}
