/*
 * Looks up WorkManager work by tag or by unique name and reports the first matching state among
 * those requested. It also turns a state into a display label. Both lookups query the object
 * returned by BaseApplication.getDatabase() and block on the returned future until the query
 * completes. Errors, empty lists and no match all give null.
 */
package app.util3;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.work.WorkInfo;

public class WorkStateUtils
{
    public static boolean isEnqueuedOrRunning(String uniqueName) {
        // Matching is by tag, through findStateByTag, whatever the parameter name suggests.
        return findStateByTag(uniqueName, WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING) != null;
    }

    /**
     * Items are checked in list order, and the first whose state is among states wins: items
     * [SUCCEEDED, RUNNING] with (ENQUEUED, RUNNING) give RUNNING. With no states passed the result
     * is always null.
     */
    public static WorkInfo.State findStateByTag(String tag, WorkInfo.State... states) {
        try {
            // get() blocks the calling thread; interruption or a failed query is caught and gives
            // null.
            List<WorkInfo> list = BaseApplication.getDatabase().getWorkInfosByTag(tag).get();
            if (list != null && list.size() > 0) {
                for (WorkInfo info: list) {
                    WorkInfo.State state = info.getState();
                    for (WorkInfo.State filterState: states) {
                        if (state == filterState) {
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

    /**
     * Same matching as findStateByTag, but over the work enqueued under one unique name.
     */
    public static WorkInfo.State findStateByUniqueName(String uniqueName, WorkInfo.State... states) {
        try {
            List<WorkInfo> list = BaseApplication.getDatabase().getWorkInfosForUniqueWork(uniqueName).get();
            if (list != null && list.size() > 0) {
                for (WorkInfo info: list) {
                    WorkInfo.State state = info.getState();
                    for (WorkInfo.State filterState: states) {
                        if (state == filterState) {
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
        // RUNNING and ENQUEUED get localised, upper-cased labels; any other state returns its enum
        // name, such as "SUCCEEDED". state must be non-null, because a switch on a null enum
        // throws.
        switch (state) {
            case RUNNING: return context.getString(R.string.processing).toUpperCase();
            case ENQUEUED: return context.getString(R.string.enqueued).toUpperCase();
            default: return state.toString();
        }
    }

}
