package com.calrinor.lazyiptvdeluxe.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Full-screen remote controls of the Cast session; the Cast framework opens it from the media
 * notification and the mini controller (named in both CastOptionsProviders).
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
