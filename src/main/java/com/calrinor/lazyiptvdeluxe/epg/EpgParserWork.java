/*
 * Schedules and runs background EPG parsing for one playlist through androidx.work requests.
 * scheduleParse appends each request to one shared unique chain, so parses run one after another.
 * doWork loads the PlaylistConfig by id and runs an EpgLoader refresh, and onStopped reaches that
 * same loader through the parser field.
 */
package com.calrinor.lazyiptvdeluxe.epg;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import app.channel.PlaylistConfig;

import app.database.DatabaseManager;

import app.epg3.EpgLoader;

public class EpgParserWork extends Worker {
    public EpgParserWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static String uniqueWorkName(long idEpg) {
        // Per-id tag used by cancelParse, e.g. id 42 gives "EpgParseWork42".
        return "EpgParseWork" + idEpg;
    }

    public static void scheduleParse(long idEpg, boolean softMode) {
        // APPEND_OR_REPLACE queues the request behind pending work in the chain, or starts a new
        // chain if the existing one failed or was cancelled.
        BaseApplication.getDatabase()
                .enqueueUniqueWork("EpgComplexWork", ExistingWorkPolicy.APPEND_OR_REPLACE, buildParseRequest(idEpg, softMode));
    }

    /**
     * Cancels the job of this id in the shared chain by its per-id tag.
     */
    public static void cancelParse(long idEpg) {
        BaseApplication.getDatabase().cancelAllWorkByTag(uniqueWorkName(idEpg));
    }

    public static OneTimeWorkRequest buildParseRequest(long idEpg, boolean softMode) {
        Data data = new Data.Builder()
                .putLong("id_epg", idEpg)
                .putBoolean("soft_mode", softMode)
                .build();
        // Carries the chain tag, a shared type tag and the per-id tag; the job waits 3 seconds
        // before it may start.
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(EpgParserWork.class)
                        .addTag("EpgComplexWork")
                        .addTag("EpgParseWork")
                        .addTag(uniqueWorkName(idEpg))
                        .setInitialDelay(3, TimeUnit.SECONDS)
                        .setInputData(data)
                        .build();


        return request;
    }

    public EpgLoader parser;

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // A missing id reads as 0, and a missing soft_mode defaults to true.
        long idEpg = getInputData().getLong("id_epg", 0);
        boolean softMode = getInputData().getBoolean("soft_mode", true);
        PlaylistConfig epgConfig = DatabaseManager.getDatabase().getDao().findBySid(idEpg);
        // With no matching config nothing is parsed, yet the job still succeeds and reports the
        // id.
        if (epgConfig != null) {
            parser = EpgLoader.create(epgConfig, softMode, "ru");
            parser.refresh(context);
        }

        return Result.success(new Data.Builder()
                .putLong("ID", idEpg)
                .build());
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // parser is null when the job stopped before a config was found.
        if (parser != null) {
            parser.markForceRefresh();
        }
    }
}
