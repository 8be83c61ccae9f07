/*
 * Supplies the Cast framework's options: a media notification with four transport actions, the
 * activity used for expanded controls, and the receiver app settings.
 * getAdditionalSessionProviders adds none.
 */
package com.calrinor.lazyiptvdeluxe.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The index array {1, 3} picks the second and fourth actions, toggle playback and stop
        // casting, for the compact notification view. The skip actions jump 30000 ms, which is 30
        // seconds.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_PREV,
                        MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                        MediaIntentReceiver.ACTION_SKIP_NEXT,
                        MediaIntentReceiver.ACTION_STOP_CASTING), new int[]{1, 3})
                .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                .setSkipStepMs(30000)
                .build();
        // Notification taps and the expanded controller both open ExpandedControlsActivity.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName()).build();

        return new CastOptions.Builder()
                .setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID")
                .setReceiverApplicationId("YOUR_SECOND_CAST_RECEIVER_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers beyond the default Cast one.
        return null;
    }
}
