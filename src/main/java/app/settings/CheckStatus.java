/*
 * Tracks the state of a check and shows each state on an image view. applyToIcon drives a regular
 * icon and applyToSign a TV-style sign view. Both hide the view when idle, and otherwise show it
 * with the drawable for processing, success or failure.
 */
package app.settings;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.lazyiptvdeluxe.R;

public enum CheckStatus {
    idle, processed, success, failure;

    public static CheckStatus[] allValues() {
        return new CheckStatus[]{idle, processed, success, failure};
    }

    public void applyToIcon(Context context, ImageView iconView) {
        switch (this) {
            case idle:
                // GONE, not INVISIBLE, so the idle icon frees its layout space.
                iconView.setVisibility(View.GONE);
                break;
            case processed:
                // Visibility is set again in each case because the same view may have been hidden
                // by an earlier idle state.
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_touch_urlchecker_process));
                break;
            case success:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_touch_urlchecker_success));
                break;
            case failure:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_touch_urlchecker_failure));
                break;
            default:
                break;
        }
    }

    public void applyToSign(Context context, ImageView signView) {
        // Unlike applyToIcon, a missing sign view is tolerated and nothing happens.
        if (signView == null) {
            return;
        }
        switch (this) {
            case idle:
                // The sign drawables differ from the icon ones, but each state maps to the same
                // visibility.
                signView.setVisibility(View.GONE);
                break;
            case processed:
                signView.setVisibility(View.VISIBLE);
                signView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_sign_urlchecker_process));
                break;
            case success:
                signView.setVisibility(View.VISIBLE);
                signView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_sign_urlchecker_success));
                break;
            case failure:
                signView.setVisibility(View.VISIBLE);
                signView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv_sign_urlchecker_failure));
                break;
            default:
                break;
        }
    }
}
