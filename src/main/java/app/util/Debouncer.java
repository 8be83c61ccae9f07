package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Fires its listener on the main thread once the delay has passed without a new
 * {@link #schedule}; each schedule restarts the delay and replaces the pending arguments.
 */
public class Debouncer {

    /** Called with the number of schedules folded into this firing and the last arguments. */
    public interface FireListener {
        void onFire(int count, Object[] args);
    }

    private final long delayMs;

    private final FireListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Object[] pending;

    private int count;

    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            // State is read and cleared before the listener runs, so a schedule made inside onFire
            // starts a new batch instead of being wiped.
            Object[] args = pending;
            int fired = count;
            pending = null;
            count = 0;
            listener.onFire(fired, args);
        }
    };

    public Debouncer(long delayMs, FireListener listener) {
        this.delayMs = delayMs;
        this.listener = listener;
    }

    /** Restarts the delay with these arguments. */
    public void schedule(Object[] args) {
        pending = args;
        count++;
        // Removing first keeps at most one firing queued; e.g. three schedules 100 ms apart with a
        // 500 ms delay fire once, at 700 ms, with count 3.
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMs);
    }

    /** Restarts the delay with no arguments. */
    public void triggerNow() {
        // Counts as a schedule and still waits the full delay.
        schedule(new Object[0]);
    }

    /** Drops the pending firing. */
    public void cancel() {
        handler.removeCallbacks(fire);
        pending = null;
        count = 0;
    }

    /** The arguments of the pending firing, or null when nothing is pending. */
    public Object[] pendingArgs() {
        return pending;
    }
}
