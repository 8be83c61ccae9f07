/*
 * Supplies the configuration the Cast framework reads when it starts. It targets the default media
 * receiver, builds a media notification with rewind, play/pause, forward and stop-casting actions,
 * and sends taps on it to ExpandedControlsActivity.
 */
package com.calrinor.lazyiptvdeluxe;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.calrinor.lazyiptvdeluxe.cast.ExpandedControlsActivity;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // Indices 1 and 3 pick play/pause and stop casting for the compact notification. 30 * 1000
        // = 30000 ms, so rewind and forward jump 30 seconds.
        NotificationOptions notificationOptions =new NotificationOptions.Builder()
                .setActions(Arrays.asList(MediaIntentReceiver.ACTION_REWIND, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_FORWARD, MediaIntentReceiver.ACTION_STOP_CASTING), new int[]{1, 3})
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .setSkipStepMs(30 * 1000).build();

        // Define CastMediaOptions
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                .build();

        // No custom receiver app is used; media plays in the Cast default media receiver.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }



    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null adds no session providers beyond Cast's own.
        return null;
    }
}
