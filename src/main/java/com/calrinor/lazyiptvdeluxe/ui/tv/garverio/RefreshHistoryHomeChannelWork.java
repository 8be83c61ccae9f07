/*
 * Refreshes the history home-screen channel shortly after a request. enqueueRefresh submits the
 * delayed request from buildRequest as unique work. doWork runs the update on WorkManager's
 * background thread and always reports success.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.garverio;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import app.garverio.HomeChannelPublisher;

public class RefreshHistoryHomeChannelWork extends Worker {

    public static String workName = "refresh_history_channel";
    public static String uniqueWorkName = "refreshhistorychannel";

    public RefreshHistoryHomeChannelWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueRefresh() {
        try {
            // REPLACE drops any pending request with the same unique name. Calls made within the 5
            // second delay therefore collapse into one run, 5 seconds after the last call. Any
            // failure to enqueue is printed and swallowed.
            BaseApplication.getDatabase().enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, buildRequest());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static OneTimeWorkRequest buildRequest() {
        return new OneTimeWorkRequest.Builder(RefreshHistoryHomeChannelWork.class)
                .setInitialDelay(5L, TimeUnit.SECONDS)
                .addTag(workName)
                .build();
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.w("REF~", "RefreshHistoryHomeChannelWork");

        Context context = getApplicationContext();
        HomeChannelPublisher.updateHistory(context);

        return ListenableWorker.Result.success();
    }

}
