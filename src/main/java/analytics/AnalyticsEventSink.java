/*
 * Takes one named event with a Bundle of parameters per call.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventSink {
    void logEvent(String event, Bundle bundle);
}
