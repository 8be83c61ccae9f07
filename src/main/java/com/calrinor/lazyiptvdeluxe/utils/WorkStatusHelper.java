/*
 * Queries WorkManager for work by tag or by unique name and returns the first state that matches
 * the caller's list, or null. getStateLabel turns a state into display text. The lookups call
 * get() on the returned future, so the calling thread waits until WorkManager answers.
 */
package com.calrinor.lazyiptvdeluxe.utils;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

public class WorkStatusHelper {

    public static boolean hasEnqueuedOrRunning(String name) {
        // True when any work with this tag is ENQUEUED or RUNNING.
        return findStateByTag(name, WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING) != null;
    }

    public static WorkInfo.State findStateByTag(String name, WorkInfo.State... toFind) {
        try {
            List<WorkInfo> status = WorkManager.getInstance().getWorkInfosByTag(name).get();
            if (status != null && status.size() > 0) {
                // Returns the state of the first WorkInfo in list order that matches any wanted
                // state; an empty toFind list always yields null.
                for (WorkInfo workInfo : status) {
                    WorkInfo.State state = workInfo.getState();
                    for (WorkInfo.State stateToFind : toFind) {
                        if (state == stateToFind) {
                            return state;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure of the lookup or the wait is printed and reported as null, just as when
            // nothing matched.
            e.printStackTrace();
        }
        return null;
    }

    public static WorkInfo.State findStateByName(String name, WorkInfo.State... toFind) {
        try {
            List<WorkInfo> status = WorkManager.getInstance().getWorkInfosForUniqueWork(name).get();
            if (status != null && status.size() > 0) {
                for (WorkInfo workInfo : status) {
                    WorkInfo.State state = workInfo.getState();
                    for (WorkInfo.State stateToFind : toFind) {
                        if (state == stateToFind) {
                            return state;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getStateLabel(Context context, WorkInfo.State state) {
        // The state must be non-null, because a switch on a null enum throws.
        switch (state) {
            case RUNNING:
                return context.getString(R.string.processing).toUpperCase();
            case ENQUEUED:
                return context.getString(R.string.enqueued).toUpperCase();
            default:
                // Other states are shown by their enum name, for example SUCCEEDED.
                return state.toString();
        }
    }
}
