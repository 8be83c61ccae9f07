/*
 * Abstract base for playback engines. It keeps shared settings and a PlaybackInfo whose state
 * answers status queries such as isPlaying and isPaused. setState is the one path that writes the
 * state and notifies the listener; pause and stop here do only that. Media operations, track hooks
 * and lifecycle hooks do nothing here and are meant to be overridden by the engines. Static
 * helpers build single-choice dialogs, including the aspect mode picker.
 */
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashMap;

public abstract class Player {

    public HashMap<String, String> headers;
    public PlayerListener playerListener;
    public Context context;
    public String userAgent;
    public PlaybackInfo info;
    public VideoBufferModes quality;
    public AspectModes scaleMode;
    public String currentUrl;

    public Player(Context context) {
        this.context = context;
        // Default desktop browser user agent; setUserAgent replaces it.
        this.userAgent = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36";
        this.info = new PlaybackInfo();
        this.scaleMode = AspectModes.getDefault();
        this.quality = VideoBufferModes.getDefault();
    }

    /**
     * Null-safe equality: two nulls are equal, a single null is not, and otherwise equals decides.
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

    /**
     * Lifecycle hooks of the hosting activity; the engines override the ones they need.
     */
    public void onActivityCreated(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Forwards only to onActivityCreated; the resume, pause and destroy hooks are not called from
     * here.
     */
    public void attachLifecycle(Activity activity) {
        onActivityCreated(activity);
    }

    public abstract String getPlayerName();

    public AspectModes getScaleMode() {
        return this.scaleMode;
    }

    public abstract long getCurrentPosition();

    public PlaybackInfo getPlaybackInfo() {
        return this.info;
    }

    public String getUrl() {
        return currentUrl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public abstract long getDuration();

    public VideoBufferModes getQuality() {
        return this.quality;
    }

    public void onRelease() {

    }

    public boolean isCompleted() {
        return this.info.getState() == PlaybackState.stop;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * True in the play, loading or pause states; prepare, stop, error and idle count as not
     * prepared.
     */
    public boolean isPrepared() {
        return isActive() || isPaused();
    }

    public boolean isSeeking() {
        return false;
    }

    public boolean isReady() {
        return isPrepared();
    }

    /**
     * True while a stream is playing or loading; the player screens toggle playback on it.
     */
    public boolean isBuffering() {
        return isActive();
    }

    public boolean isSeekable() {
        return false;
    }

    /**
     * True for a local file, which can be sought even when the engine reports no seeking.
     */
    public boolean isFilePlayback() {
        return this.info.getUri() != null && "file".equals(this.info.getUri().getScheme());
    }

    public boolean hasVideoTrack() {
        return false;
    }

    public boolean hasAudioTrack() {
        return false;
    }

    public boolean hasTextTrack() {
        return false;
    }

    public void showVideoTrackSelection(Activity activity) {
    }

    public void showAudioTrackSelection(Activity activity) {
    }

    public void showTextTrackSelection(Activity activity) {
    }

    /**
     * Technical details of the current stream, or null when the engine gives none.
     */
    public String getDebugInfo() {
        return null;
    }

    public boolean hasInfo() {
        // True exactly when getDebugInfo returns non-null, so an engine only needs to override
        // that method.
        return getDebugInfo() != null;
    }

    public boolean isLoading() {
        return this.info.getState() == PlaybackState.loading;
    }

    public boolean isPaused() {
        return this.info.getState() == PlaybackState.pause;
    }

    public boolean isActive() {
        return isPlaying() || isLoading();
    }

    public boolean isPlaying() {
        return this.info.getState() == PlaybackState.play;
    }

    public boolean isError() {
        return this.info.getState() == PlaybackState.error;
    }

    public void pause() {
        // Here only the state changes and the listener is told.
        setState(PlaybackState.pause);
    }

    /**
     * The engines continue a paused stream or reload the current one; the state follows from
     * their callbacks.
     */
    public void resume() {
    }

    public void setState(PlaybackState state) {
        // The info is updated before the listener runs, so status queries made inside
        // onStateChanged already see the new state.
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
        // The checked position is the ordinal, which matches the order of the labels from
        // getLabels.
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
                        // Tapping an item closes the dialog and reports the item's index and
                        // label.
                        dialog.cancel();

                        listener.onSelect(which, items[which]);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button reports onCancel before closing; closing the dialog
                        // any other way, such as with the back key, calls neither listener method,
                        // because no cancel listener is set.
                        listener.onCancel();
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Receives a dialog result: either the chosen index with its label, or a cancel press.
     */
    public interface ChoiceDialogListener {
        void onSelect(int which, String label);

        void onCancel();
    }
}
