/*
 * Keeps one lazily created LiveData of BusEvent values as a process-wide bus; posting wraps a type
 * and payload into a BusEvent and hands it to observers of that shared instance.
 */
package app.events;

import androidx.lifecycle.MutableLiveData;
import app.util3.FileUtils;

public class EventBus extends MutableLiveData <BusEvent> {
    public static EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public static void post(BusEvent event) {
        // Delivered directly on the main thread, queued from other threads
        if (FileUtils.isMainThread()) {
            getInstance().setValue(event);
        } else {
            getInstance().postValue(event);
        }
    }

    /**
     * Locks on the EventBus class, so concurrent postEvent calls run one at a time.
     */
    public static synchronized void postEvent(EventType eventType, Object payload) {
        post(new BusEvent(eventType, payload));
    }
}
