/*
 * One-shot background job that, on Android TV devices only, makes sure the home-screen channels
 * are published. buildRequest creates the tagged request to enqueue, and doWork reports success on
 * every device, including those where it does nothing.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.garverio;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.OneTimeWorkRequest;

import app.util3.DeviceUtils;

import app.garverio.HomeChannelPublisher;

public class HomeChannelWork extends Worker {

    public HomeChannelWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        Log.w("WWW~", "HomeChannelWork start");

        Context context = getApplicationContext();

        // Non-TV devices skip publishing but still return success, so WorkManager does not retry
        // the job.
        if (DeviceUtils.isAndroidTv(context)) {
            HomeChannelPublisher.ensureChannels(context);
        }

        Log.w("WWW~", "HomeChannelWork end");

        return ListenableWorker.Result.success();
    }

    public static OneTimeWorkRequest buildRequest() {
        return new OneTimeWorkRequest.Builder(HomeChannelWork.class).addTag("HomeChannelWork").build();
    }

}
