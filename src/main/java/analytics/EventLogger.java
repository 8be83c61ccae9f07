package analytics;

import android.os.Bundle;

/**
 * Takes an event name plus a Bundle of parameters per call.
 */
public interface EventLogger {
    void logEvent(String name, Bundle params);
}
