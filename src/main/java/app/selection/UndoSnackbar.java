/*
 * Shows one indefinite Snackbar at a time with an undo action, themed colours and a 3.5-second
 * timer that counts expiry as a dismissal. Each show first dismisses the previous Snackbar with
 * its callback, so the earlier pending action gets onDismissed before the new one replaces it.
 * Whichever comes first of an undo click, the timer or dismiss(true) notifies the callback, and
 * then the callback field is cleared. A callback therefore receives at most one of onUndo or
 * onDismissed.
 */
package app.selection;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.calrinor.lazyiptvdeluxe.R;

import app.device.ThemeUtils;

public class UndoSnackbar {
    public Snackbar snackbar = null;
    public Callback callback = null;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs this object, so the
     * timer runs on that thread.
     */
    public Handler handler = new Handler();
    public int backgroundColor;
    public int textColor;
    public int actionColor;

    public UndoSnackbar(Context context) {
        this.backgroundColor = ThemeUtils.getThemeColor(context, R.attr.colorSnackbarBackground, R.color.black4);
        this.textColor = ThemeUtils.getThemeColor(context, R.attr.colorSnackbarText, R.color.white_soft);
        this.actionColor = ThemeUtils.getThemeColor(context, R.attr.colorSnackbarAction, R.color.yellow_soft);
    }

    /**
     * Cancels any pending timer and calls onDismissed only when withCallback is true and a
     * Snackbar is showing. It then clears both fields, so later undo clicks and timers find no
     * callback.
     */
    public final void dismiss(boolean withCallback) {
        handler.removeCallbacks(dismissTask);
        if (snackbar != null) {
            if (callback != null && withCallback) {
                callback.onDismissed();
            }
            snackbar.dismiss();
        }
        snackbar = null;
        callback = null;
    }

    /**
     * Runs 3500 ms after show unless dismiss has removed it first.
     */
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onDismissed();
                dismiss(false);
            }
        }
    };

    public void show(View anchorView, String message, Callback callback) {
        Context context = anchorView.getContext();
        dismiss(true);
        this.callback = callback;
        // LENGTH_INDEFINITE keeps the Snackbar's own timeout from closing it, so only the handler
        // timer or an explicit dismiss ends it.
        snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(context.getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click that arrives after a dismissal finds no callback and is ignored.
                        if (UndoSnackbar.this.callback != null) {
                            UndoSnackbar.this.callback.onUndo();
                            dismiss(false);
                        }
                    }
                });

        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        TextView text = view.findViewById(R.id.snackbar_text);
        text.setTextColor(textColor);
        TextView action = view.findViewById(R.id.snackbar_action);
        action.setTextColor(actionColor);
        handler.postDelayed(dismissTask, 3500);
        snackbar.show();
    }


    public void dismissNow() {
        dismiss(true);
    }

    public interface Callback {
        void onUndo();
        void onDismissed();
    }
}
