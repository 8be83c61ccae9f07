package com.calrinor.lazyiptvdeluxe.wizard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.channel.Playlist;
import app.database.DatabaseManager;

/**
 * Start-up job that probes each saved wizard's source and flags the wizards whose content changed
 * (Playlist.save sets needUpdate), so the wizard lists mark them as new.
 */
public class WizardCheckerWork extends Worker {

    public WizardCheckerWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static OneTimeWorkRequest buildRequest() {
        // The tag lets callers find or cancel this work by name.
        return new OneTimeWorkRequest.Builder(WizardCheckerWork.class)
                .addTag("WizardCheckerWork")
                .build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // doWork runs on WorkManager's background thread, so the database read and the source
        // probes stay off the main thread.
        for (Playlist wizard : DatabaseManager.getDatabase().wizardDao().getAllPlaylists()) {
            try {
                wizard.save();
            } catch (Exception e) {
                // One unreachable source must not stop the others or the rest of the chain.
                e.printStackTrace();
            }
        }
        // The result is success even when some wizards failed, so the work is not retried and any
        // work chained after it still runs.
        return ListenableWorker.Result.success();
    }
}
