package app.player2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashMap;

/**
 * Base for playback engines. The shared state lives in PlaybackInfo, and subclasses supply
 * position, duration and status queries.
 */
public abstract class Player {

    public HashMap<String, String> headers;
    public PlayerListener playerListener;
    public Context context;
    public String userAgent;
    public PlaybackInfo info;
    public VideoBufferModes quality;
    public AspectModes scaleMode;

    public Player(Context context) {
        this.context = context;
        this.userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36";
        this.info = new PlaybackInfo();
        this.scaleMode = AspectModes.getDefault();
        this.quality = VideoBufferModes.getDefault();
    }

    /**
     * Two nulls count as equal, one null alone does not. Otherwise equals decides.
     */
    public static boolean objectsEqual(Object one, Object other) {
        if (one == null && other == null) {
            return true;
        } else if (one != null && other != null) {
            return one.equals(other);
        } else {
            return false;
        }
    }

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public AspectModes getScaleMode() {
        return this.scaleMode;
    }

    public abstract long getCurrentPosition();

    public PlaybackInfo getPlaybackInfo() {
        return this.info;
    }

    public abstract String getUrl();

    public abstract long getDuration();

    public VideoBufferModes getQuality() {
        return this.quality;
    }

    public void onRelease() {

    }

    public abstract boolean isCompleted();

    public abstract boolean isFullScreen();

    public abstract boolean isPrepared();

    public abstract boolean isSeeking();

    public boolean isLoading() {
        return this.info.getState() == PlaybackState.loading;
    }

    public boolean isPaused() {
        return this.info.getState() == PlaybackState.pause;
    }

    /**
     * Loading counts as active, so this is true while buffering as well as while playing.
     */
    public boolean isActive() {
        return isPlaying() || isLoading();
    }

    public boolean isPlaying() {
        return this.info.getState() == PlaybackState.play;
    }

    public abstract boolean isError();

    public void pause() {
        // Only records the state and notifies the listener.
        setState(PlaybackState.pause);
    }

    /**
     * The state is stored before the listener runs, so getPlaybackInfo already shows the new
     * state. The listener is optional.
     */
    public void setState(PlaybackState state) {
        info.setState(state);
        if (playerListener != null)
            playerListener.onStateChanged(state);
    }

    public void setScaleMode(AspectModes scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void seekTo(long position) {

    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void stop() {
        setState(PlaybackState.stop);
    }

    public void setQuality(VideoBufferModes mode) {
        this.quality = mode;
    }

    public static final AlertDialog.Builder createDialogBuilder(Context ctx) {
        return new AlertDialog.Builder(ctx);
    }

    public static void showScaleDialog(Context ctx, String title, AspectModes currentMode, ChoiceDialogListener listener) {
        String[] items = AspectModes.getLabels(ctx);
        // The ordinal is used as the checked index, so the labels must be in declaration order.
        int currentOrdinal = currentMode.ordinal();
        showSingleChoiceDialog(ctx, title, items, currentOrdinal, listener);
    }

    public static void showSingleChoiceDialog(Context ctx, String title, final String[] items,
                                              int checkedItem, final ChoiceDialogListener listener) {
        AlertDialog.Builder builder = createDialogBuilder(ctx);
        builder.setTitle(title);

        builder.setSingleChoiceItems(items, checkedItem,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first. which indexes items and is passed on with its
                        // label.
                        dialog.cancel();

                        listener.onSelect(which, items[which]);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Cancel button calls onCancel. Back press or a tap outside
                        // closes the dialog without notifying the listener.
                        listener.onCancel();
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Callback for showSingleChoiceDialog. onSelect receives the picked index and label.
     */
    public interface ChoiceDialogListener {
        void onSelect(int which, String label);

        void onCancel();
    }
}
