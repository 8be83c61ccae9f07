/*
 * Runs as a one-shot background job that first resolves the device country, then fetches an app
 * configuration from the external source and falls back to the bundled copy when the download
 * yields null. Whichever configuration is found is stored through AppConfigManager.
 */
package com.calrinor.lazyiptvdeluxe.appconfig;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calrinor.lazyiptvdeluxe.appconfig.geo.GeoWork;
import com.calrinor.lazyiptvdeluxe.appconfig.model.AppConfig;

import androidx.work.OneTimeWorkRequest;

import app.cloud.AppConfigManager;

public class AppConfigWork extends Worker {

    public static String workName = "appconfig";

    public AppConfigWork(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    public static OneTimeWorkRequest buildRequest() {
        return new OneTimeWorkRequest.Builder(AppConfigWork.class).addTag(workName).build();
    }

    @Override
    public Result doWork() {
        Log.w("WWW~", "AppConfigWork start");

        GeoWork.resolveCountry();

        AppConfig appConfig = AppConfig.downloadExternal();
        if (appConfig == null)
            appConfig = AppConfig.getInternal(getApplicationContext());

        if (appConfig != null)
            AppConfigManager.save(appConfig);

        Log.w("WWW~", "AppConfigWork end ");

        // Success is reported even when neither source yields a config, so the job is never
        // retried.
        return Result.success();
    }
}
