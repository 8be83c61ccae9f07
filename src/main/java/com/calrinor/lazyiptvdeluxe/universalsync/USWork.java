/*
 * Runs a background sync as a WorkManager worker and schedules it as one named one-time request.
 * enqueueSync checks SyncStateLiveData before building a request. doWork marks the state started,
 * runs SyncRunner, resets the sync record it returns and marks the state idle again, so that idle
 * flag gates every new schedule.
 */
package com.calrinor.lazyiptvdeluxe.universalsync;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import app.database.DatabaseManager;

import java.util.concurrent.TimeUnit;

import app.sync.SyncRunner;
import app.sync.SyncStateLiveData;

import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;

public class USWork extends Worker {
    public static String workName = "work_sync";
    public static String syncTag = "syncronization";
    public static int syncIntervalSeconds = 240;

    public USWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void syncImmediately(){
        enqueueSync(0);
    }

    public static void syncDelayed(){
        enqueueSync(syncIntervalSeconds);
    }

    // Schedules a sync only while no other sync is running
    public static void enqueueSync(int delaySeconds){
        boolean isIdle = SyncStateLiveData.isIdle();
        if(isIdle) {
            try {
                OneTimeWorkRequest uploadWorkRequest =
                        new OneTimeWorkRequest.Builder(USWork.class)
                                .addTag(syncTag)
                                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                                .build();
                // Enqueued under the fixed workName with REPLACE, so a pending request of that
                // name is replaced rather than joined. Any exception here is printed and nothing
                // is scheduled.
                BaseApplication.getDatabase().enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, uploadWorkRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Result doWork() {

        SyncStateLiveData.markSyncStarted();

        try {
        Context context = getApplicationContext();
        SyncRunner syncRunner = new SyncRunner(context);

        long fileInfoId = syncRunner.run();

        // A result of -1 or less means there is no record to reset.
        if(fileInfoId > -1) {
            DatabaseManager.getDatabase().getSyncDao().resetSync(fileInfoId);
        }
        } finally {
        // Must run on every path, or isIdle stays false and later syncs are
        // never scheduled.
        SyncStateLiveData.markIdle();
        }

        // Success is returned whenever run completes; an exception from the sync instead passes
        // out through the finally block.
        return Result.success();
    }

}
