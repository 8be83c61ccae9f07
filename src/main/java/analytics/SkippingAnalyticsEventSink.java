/*
 * Discards every event: both arguments are ignored, and each call writes the same fixed message
 * through ChannelNameMap's logger.
 */
package analytics;

import android.os.Bundle;

import logging.ChannelNameMap;

public class SkippingAnalyticsEventSink implements AnalyticsEventSink{
    @Override
    public void logEvent(String event, Bundle bundle) {
        ChannelNameMap.getLogger().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
