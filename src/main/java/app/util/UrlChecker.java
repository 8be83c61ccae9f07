package app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

import app.epg2.StreamSource;
import app.net.HttpUtil;
import okhttp3.OkHttpClient;

/**
 * Checks a queue of sources (playlists, EPGs, channels) one after another on a background thread.
 * Each result, and the end of the pass, is reported to the listener on the main thread.
 * An http(s) source passes when a HEAD request answers 2xx or 3xx; any other source passes when
 * it names an existing file.
 */
public class UrlChecker {

    /** Receives the result of each queued source, the end of the pass, and queue changes. */
    public interface CheckListener {
        void onResult(CheckResult result);

        void onAllDone();

        void onQueueUpdated();
    }

    /** The outcome for one queued source; {@code tag} is the object it was queued with. */
    public static class CheckResult {
        public final Object tag;

        public final int code;

        public CheckResult(Object tag, int code) {
            this.tag = tag;
            this.code = code;
        }

        public boolean isSuccess() {
            // 2xx and 3xx pass; -1 for a missing source or URL and every other code fail.
            return code >= 200 && code < 400;
        }
    }

    /**
     * Shared by every checker; one count per running pass.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** True for channel lists, false for playlists and EPG sources; kept as given. */
    public final boolean channels;

    /**
     * Each entry is {tag, source}; guarded by this object's lock.
     */
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();

    private CheckListener callback;

    private Thread worker;

    public UrlChecker(boolean channels) {
        this.channels = channels;
    }

    /** True while any checker runs a pass. */
    public static boolean isServiceRunning() {
        return RUNNING.get() > 0;
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    public synchronized void enqueue(Object tag, StreamSource source) {
        queue.add(new Object[]{tag, source});
    }

    /** True while a pass runs. */
    public synchronized boolean hasPending() {
        return worker != null;
    }

    /** Starts a pass over the queue, unless one is already running. */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        RUNNING.incrementAndGet();
        worker = new Thread(this::runPass, "UrlChecker");
        worker.start();
    }

    /** Drops the queue and ends the running pass after the source being checked. */
    public synchronized void stop() {
        queue.clear();
        if (worker != null) {
            // Clearing worker is what ends the pass: the thread sees the mismatch before its next
            // item and exits without onAllDone. The count drops here, so the thread doesn't drop
            // it again.
            worker.interrupt();
            worker = null;
            RUNNING.decrementAndGet();
        }
    }

    /** Tells the listener that the queue or the items' states changed. */
    public void notifyQueueUpdated() {
        MAIN.post(() -> {
            // The callback is read when the post runs, so one cleared in the meantime receives
            // nothing.
            if (callback != null) {
                callback.onQueueUpdated();
            }
        });
    }

    private void runPass() {
        Thread self = Thread.currentThread();
        // One client for the whole pass.
        OkHttpClient client = HttpUtil.createClient();
        while (true) {
            Object[] next;
            synchronized (this) {
                if (worker != self) {
                    return;
                }
                next = queue.poll();
                if (next == null) {
                    // Cleared in the same locked step that finds the queue empty, so anything
                    // enqueued afterwards needs a new start().
                    worker = null;
                    RUNNING.decrementAndGet();
                    break;
                }
            }
            // Checked outside the lock so enqueue and stop aren't blocked during network or file
            // access.
            final CheckResult result = new CheckResult(next[0], check((StreamSource) next[1], client));
            // The result of the source being checked is still posted when stop() comes during its
            // check.
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAllDone();
            }
        });
    }

    private static int check(StreamSource source, OkHttpClient client) {
        if (source == null || source.url == null) {
            return -1;
        }
        // Surrounding spaces are ignored; the scheme test is case-sensitive, so an upper-case
        // scheme is checked as a file path.
        String url = source.url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpUtil.getStatusCode(source, client, HttpUtil.buildHeaders(null, source.referrer));
        }
        // Files map onto 200 or 404 so they share isSuccess with HTTP results.
        return new File(url).exists() ? 200 : 404;
    }
}
