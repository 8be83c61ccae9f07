package app.cloud;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Progress of the app update download: a percentage while downloading, {@link #IDLE} when no
 * download runs, {@link #NO_UPDATE} when there was nothing to download.
 */
public class UpdateStatus {

    /**
     * Both are negative, so neither can be mistaken for a 0–100 percentage.
     */
    public static final int IDLE = -1;

    public static final int NO_UPDATE = -2;

    private static final MutableLiveData<Integer> LIVE_DATA = new MutableLiveData<>(IDLE);

    public static LiveData<Integer> getInstance() {
        return LIVE_DATA;
    }

    /** Safe to call from any thread. */
    public static void setStatus(int percent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LIVE_DATA.setValue(percent);
        } else {
            // postValue keeps only the latest pending value, so fast progress updates may be
            // skipped.
            LIVE_DATA.postValue(percent);
        }
    }

    public static void resetStatus() {
        setStatus(IDLE);
    }

    public static void setNoUpdate() {
        setStatus(NO_UPDATE);
    }
}
