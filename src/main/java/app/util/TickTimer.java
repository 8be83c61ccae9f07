package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread at a fixed interval until it is finished.
 */
public class TickTimer {

    public interface TickListener {
        void onStart(long millisTotal);

        void onTick(long count, long millisLeft, int percent, Object[] args);

        void onStopped(long millisTotal, long millisLeft, int percentUp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private final TickListener listener;
    private long count;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, intervalMs);
            listener.onTick(count++, 0L, 0, null);
        }
    };

    public TickTimer(long intervalMs, TickListener listener) {
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    /**
     * Starts ticking after one interval; does nothing while already running.
     */
    public void start() {
        if (!running) {
            running = true;
            listener.onStart(0L);
            handler.postDelayed(tick, intervalMs);
        }
    }

    /**
     * Ticks at once and keeps ticking from now on.
     */
    public void tickNow() {
        handler.removeCallbacks(tick);
        if (!running) {
            running = true;
            listener.onStart(0L);
        }
        tick.run();
    }

    /**
     * Stops ticking; start or tickNow resume it.
     */
    public void finish() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            listener.onStopped(0L, 0L, 0);
        }
    }

    /**
     * Stops ticking and starts the count again from 0.
     */
    public void reset() {
        finish();
        count = 0;
    }
}
