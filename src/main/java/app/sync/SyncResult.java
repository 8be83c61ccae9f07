/*
 * Outcomes of a sync run, each tied to a user-facing string resource by its position.
 */
package app.sync;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.R;

public enum SyncResult {
    unknow, success, noneed, error_auth, error_internal;

    /**
     * Indexed by ordinal, so a new constant needs its string inserted at the same position.
     */
    public static final int[] messageIds = new int[] {R.string.empty, 
        R.string.sync_success, 
        R.string.sync_noneed, 
        R.string.sync_auth, 
        R.string.sync_internal};

    /**
     * An out-of-range index such as 9 or -1 falls back to unknow.
     */
    public static SyncResult fromIndex(int idx) {
        try {
            return SyncResult.values()[idx];
        } catch (Exception ex) {
            ex.printStackTrace();
            return SyncResult.unknow;
        }
    }

    public static SyncResult[] allResults() {
        return new SyncResult[] { unknow, success, noneed, error_auth, error_internal };
    }

    public String getMessage(Context context) {
        return context.getString(messageIds[this.ordinal()]);
    }

}
