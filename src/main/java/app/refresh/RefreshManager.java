package app.refresh;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Pending refresh requests. Registering an event publishes the map to the observers of
 * {@link #getInstance()}; the screen that handles an event unregisters it.
 */
public class RefreshManager {

    private static final RefreshMap EVENTS = new RefreshMap();

    private static final MutableLiveData<RefreshMap> LIVE_DATA = new MutableLiveData<>(EVENTS);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static LiveData<RefreshMap> getInstance() {
        return LIVE_DATA;
    }

    /** Registers the event and notifies the observers; safe to call from any thread. */
    public static void register(RefreshEvent event) {
        // The same map instance is republished, so observers see its current contents, including
        // changes made after the post.
        EVENTS.put(event, Boolean.TRUE);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LIVE_DATA.setValue(EVENTS);
        } else {
            // a posted setValue rather than postValue: a post the main thread never runs leaves nothing pending
            MAIN.post(() -> LIVE_DATA.setValue(EVENTS));
        }
    }

    public static void unregister(RefreshEvent event) {
        // Unregistering does not notify observers.
        EVENTS.remove(event);
    }

    public static boolean isRegistered(RefreshEvent event) {
        return EVENTS.containsKey(event);
    }
}
