package constraints;

import androidx.work.Logger;

/**
 * Log tag of the work constraints tracker.
 */
public final class ConstraintsTrackerTag {
    public static final String TAG;

    static {
        // Computed once when the class loads and shared by all tracker log calls.
        TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    public static final String getTag() {
        return TAG;
    }
}
