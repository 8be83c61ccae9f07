package app.util;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers an activity's key-down events to the registered handlers before the default handling.
 */
public class KeyEventDispatcher {

    /** A screen part that wants key-down events while it is visible. */
    public interface KeyEventHandler {
        boolean isKeyEventsVisible();

        /** Returns true when the event is consumed. */
        boolean onKeyEventsKeyDown(KeyEvent event);
    }

    private final List<KeyEventHandler> handlers = new ArrayList<>();

    public void addHandler(KeyEventHandler handler) {
        // A handler is kept once, so adding it again doesn't make it see each event twice.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(KeyEventHandler handler) {
        handlers.remove(handler);
    }

    public void clearHandlers() {
        handlers.clear();
    }

    /** Returns true when a visible handler consumed the key-down event. */
    public boolean dispatch(KeyEvent event) {
        // Key-up and other actions are never offered and fall through to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Iterates over a copy so a handler may add or remove handlers while handling; the
        // earliest added visible handler that consumes wins.
        for (KeyEventHandler handler : new ArrayList<>(handlers)) {
            if (handler.isKeyEventsVisible() && handler.onKeyEventsKeyDown(event)) {
                return true;
            }
        }
        return false;
    }
}
