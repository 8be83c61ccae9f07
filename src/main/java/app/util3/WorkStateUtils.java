package app.util3;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.BaseApplication;
import com.calrinor.lazyiptvdeluxe.R;

import java.util.List;

import app.work.EpgEntry;

public class WorkStateUtils
{
    /**
     * Despite the parameter name, the lookup is by tag.
     */
    public static boolean isEnqueuedOrRunning(String uniqueName) {
        return findStateByTag(uniqueName, EpgEntry.State.ENQUEUED, EpgEntry.State.RUNNING) != null;
    }

    /**
     * Returns the first entry state that matches any filter, in list order; null when nothing
     * matches, on no filters, or on any query failure.
     */
    public static EpgEntry.State findStateByTag(String tag, EpgEntry.State... states) {
        try {
            // get() blocks until the query finishes, so this must not run on the main thread.
            List<EpgEntry> list = BaseApplication.getDatabase().getWorkInfosByTag(tag).get();
            if (list != null && list.size() > 0) {
                for (EpgEntry info: list) {
                    EpgEntry.State state = info.getState();
                    for (EpgEntry.State filterState: states) {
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

    public static EpgEntry.State findStateByUniqueName(String uniqueName, EpgEntry.State... states) {
        try {
            List<EpgEntry> list = BaseApplication.getDatabase().getWorkInfosByUniqueName(uniqueName).get();
            if (list != null && list.size() > 0) {
                for (EpgEntry info: list) {
                    EpgEntry.State state = info.getState();
                    for (EpgEntry.State filterState: states) {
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

    public static String getStateLabel(Context context, EpgEntry.State state) {
        switch (state) {
            case RUNNING: return context.getString(R.string.processing).toUpperCase();
            case ENQUEUED: return context.getString(R.string.enqueued).toUpperCase();
            // States other than running and enqueued show their enum name unlocalized.
            default: return state.toString();
        }
    }

}
