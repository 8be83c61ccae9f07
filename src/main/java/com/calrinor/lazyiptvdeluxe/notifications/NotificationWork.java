/*
 * Lets WorkManager rerun the event-alarm rescheduling. doWork calls
 * NotificationReceiver.handleNotification and always reports success. buildRequest makes a
 * one-time request tagged "NotificationWork", so the work can be found or cancelled by that tag.
 */
package com.calrinor.lazyiptvdeluxe.notifications;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.OneTimeWorkRequest;

public class NotificationWork extends Worker {

    public NotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static OneTimeWorkRequest buildRequest() {
        return new OneTimeWorkRequest.Builder(NotificationWork.class)
                .addTag("NotificationWork")
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.w("WWW~","NotificationWork start");
        NotificationReceiver.handleNotification();
        Log.w("WWW~","NotificationWork end");
        // Success is returned even when no event was found to schedule.
        return ListenableWorker.Result.success();
    }
}
