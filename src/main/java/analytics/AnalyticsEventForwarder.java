/*
 * Adapts an AnalyticsConnector to AnalyticsEventSink: each event name and Bundle goes to the
 * connector unchanged, preceded by the fixed first argument "clx".
 */
package analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

public class AnalyticsEventForwarder implements AnalyticsEventSink {
    public final AnalyticsConnector delegate;

    public AnalyticsEventForwarder(AnalyticsConnector delegate) {
        this.delegate = delegate;
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
        delegate.logEvent("clx", event, bundle);
    }
}
