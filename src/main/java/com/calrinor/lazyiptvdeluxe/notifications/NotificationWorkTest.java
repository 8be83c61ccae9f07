/*
 * Worker that deletes the event whose id is in its input data under "sid", using 0 when the key is
 * absent, and then reports success. configure is called first with the application context and the
 * input data. Here it does nothing.
 */
package com.calrinor.lazyiptvdeluxe.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.database.DatabaseManager;

public class NotificationWorkTest extends Worker {

    public NotificationWorkTest(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // Intentionally empty.
    public void configure(Context context, Data input) {

    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        configure(getApplicationContext(), getInputData());
        // The input's "sid" is the same key NotificationReceiver reads from the alarm Intent.
        DatabaseManager.getDatabase().getEventDao().deleteById(getInputData().getLong("sid", 0));
        return ListenableWorker.Result.success();
    }
}
