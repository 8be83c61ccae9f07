package app.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects values in one batch per type and hands a batch to the listener when it reaches the
 * limit, or on {@link #flushAll()}.
 */
public class LimitedCache {

    /** Receives a full (or flushed) batch of one type. */
    public interface EvictListener {
        void onEvict(String type, List values);
    }

    private final int limit;

    private final EvictListener listener;

    /**
     * Insertion order, so flushAll hands batches out in the order their types first appeared.
     */
    private final Map<String, List<Object>> batches = new LinkedHashMap<>();

    public LimitedCache(int limit, EvictListener listener) {
        this.limit = limit;
        this.listener = listener;
    }

    public void add(String type, Object value) {
        List<Object> batch = batches.get(type);
        if (batch == null) {
            batch = new ArrayList<>();
            batches.put(type, batch);
        }
        batch.add(value);
        // With a limit of 1 or less, every value is handed out at once as a batch of its own.
        if (batch.size() >= limit) {
            // Removed before the listener runs, so values the listener adds for this type go into
            // a fresh batch.
            batches.remove(type);
            listener.onEvict(type, batch);
        }
    }

    /** Hands every non-empty batch to the listener and starts empty. */
    public void flushAll() {
        // Iterates over a copy because entries are removed inside the loop.
        for (Map.Entry<String, List<Object>> entry : new ArrayList<>(batches.entrySet())) {
            batches.remove(entry.getKey());
            if (!entry.getValue().isEmpty()) {
                listener.onEvict(entry.getKey(), entry.getValue());
            }
        }
    }
}
