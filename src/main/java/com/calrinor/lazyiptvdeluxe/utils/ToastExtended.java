/*
 * Builds and shows custom toasts that share one layout, tinted by a theme color for each kind:
 * warning, error and play. Every public entry ends in the five-argument show, which inflates the
 * view, colors it, sets its icon, applies the app font and places the toast at the bottom right.
 * The UI variants post the same work to the main looper, so they can be called from any thread.
 */
package com.calrinor.lazyiptvdeluxe.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

import androidx.core.content.ContextCompat;

import app.util3.FontUtils;

public class ToastExtended {

    public static void showDone(Context context) {
        // Uses the warning style with the done string, so it shares the warning color rather than
        // having a color of its own.
        showWarning(context, R.string.done);
    }
    public static void showWarning(Context context, int resId) {
        showWarning(context, context.getResources().getString(resId));
    }
    public static void showWarning(Context context, String message){
        int background = ThemeUtils.getThemeColor(context, R.attr.colorToastIconWarningBackground, R.color.green_soft);
        show(context, background, message, 0);
    }

    public static void showError(Context context, int resId) {
        showError(context, context.getResources().getString(resId));
    }
    public static void showError(Context context, String message){
        int background = ThemeUtils.getThemeColor(context, R.attr.colorToastIconErrorBackground,  R.color.red_soft);
        show(context, background, message, 0);
    }

    public static void showWarningUI(final Context context, int resId) {
        // A handler on the main looper defers the toast until the UI thread runs the posted task;
        // the calling thread does not wait for it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int bgColor = ThemeUtils.getThemeColor(context, R.attr.colorToastIconWarningBackground, R.color.green_soft);
                show(context, bgColor, context.getResources().getString(resId), 0);
            }
        });
    }

    public static void showErrorUI(final Context context, int resId) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int bgColor = ThemeUtils.getThemeColor(context, R.attr.colorToastIconErrorBackground, R.color.red_soft);
                show(context, bgColor, context.getResources().getString(resId), 0);
            }
        });
    }

    public static void showPlay(Context context, String message){
        int background = ThemeUtils.getThemeColor(context, R.attr.colorToastIconPlayBackground, R.color.teal_soft);
        Integer drawableRes = R.drawable.ic_toast_play;
        show(context, drawableRes, background, message, 0);
    }

    public static void show(Context context, int drawableBackground, String message, int duration){
        // Always uses the warning icon; only showPlay passes a different drawable to the
        // five-argument show.
        show(context, Integer.valueOf(R.drawable.ic_toast_warning), drawableBackground, message, duration);
    }

    public static void show(Context context, Integer drawableRes, int drawableBackground, String message, int duration){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the view gets no layout params from a root before it is
        // handed to the toast below.
        View view = inflater.inflate(R.layout.tv_toast_extended2, null);

        TextView messageTv = view.findViewById(R.id.message);
        messageTv.setText(message);
        messageTv.setTextColor(ThemeUtils.getThemeColor(context, R.attr.colorToastText, android.R.color.black));
        view.findViewById(R.id.icon_container).setBackgroundColor(drawableBackground);
        // The same color fills both the icon area and the outer container.
        view.findViewById(R.id.container).setBackgroundColor(drawableBackground);

        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));

        FontUtils.applyFontRecursive(view, 0);

        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int externalMargin = context.getResources().getDimensionPixelOffset(R.dimen.toast_external_margin);
        // Portrait uses a quarter of the dimension with integer division, so a 50 px margin
        // becomes 12 px, while landscape keeps all 50.
        if(!isLandscape) externalMargin = externalMargin / 4;

        Toast toast = new Toast(context);
        toast.setView(view);
        // The offsets push the toast inward from the bottom right corner by the same amount on
        // both axes.
        toast.setGravity(Gravity.BOTTOM|Gravity.RIGHT, externalMargin, externalMargin);
        // Every caller here passes 0, which is Toast.LENGTH_SHORT.
        toast.setDuration(duration);
        toast.show();
    }
}
