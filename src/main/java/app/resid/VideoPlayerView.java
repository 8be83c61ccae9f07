/*
 * Plays a video URI through Android's MediaPlayer, drawing it on a SurfaceView placed inside an
 * AspectRatioFrameLayout. attachToView must run first: it creates the surface and registers this
 * object for surface events, and later calls rely on that surface. Each prepare releases any old
 * MediaPlayer, builds a new one wired to this object's listeners, and starts asynchronous loading.
 * onPrepared starts playback, while the info, error and completion callbacks move the shared
 * playback state between prepare, play, error and stop. Size changes update the layout's aspect
 * ratio, and scale changes update its resize mode.
 */
package app.resid;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.player2.AspectModes;
import app.player2.PlaybackState;
import app.player2.Player;

public class VideoPlayerView extends Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    /**
     * Created and added to the layout by attachToView; getSurfaceHolder dereferences it, so it
     * must be set before prepare or the surface-callback helpers are used.
     */
    public SurfaceView surfaceView;
    public AspectRatioFrameLayout aspectRatioLayout;
    /**
     * Holds the current player or null; prepare replaces it with a fresh instance each time, and
     * releasePlayer sets it back to null.
     */
    public MediaPlayer mediaPlayer = null;


    @Override
    public String getPlayerName() {
        return "MediaPlayer";
    }

    public String getTag() {
        return "";
    }

    @Override
    public long getDuration() {
        // Returns 0 when no player exists, so callers get a duration before prepare or after
        // release.
        return this.mediaPlayer != null ? (long) this.mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return this.mediaPlayer != null ? (long) this.mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    public boolean canPause() {
        return false;
    }

    public boolean canSeek() {
        if (this.mediaPlayer == null) {
            return false;
        }
        // MediaPlayer reports -1 when no duration is known, as with a live stream, which makes it
        // unseekable here. The cap of 36000000 ms (10 hours) also rules out very long reported
        // durations.
        int duration = this.mediaPlayer.getDuration();
        return duration > -1 && duration < 36000000;
    }

    public boolean canSeekBackward() {
        return false;
    }

    public boolean canSeekForward() {
        return false;
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void addSurfaceCallback(SurfaceHolder.Callback callback) {
        SurfaceHolder holder = getSurfaceHolder();
        if (holder != null) {
            holder.addCallback(callback);
        }
    }

    public void removeSurfaceCallback(SurfaceHolder.Callback callback) {
        SurfaceHolder holder = getSurfaceHolder();
        if (holder != null) {
            holder.removeCallback(callback);
        }
    }

    @Override
    public void setScaleMode(AspectModes aspectModes) {
        super.setScaleMode(aspectModes);
        // Passes the enum's index straight to the layout as its resize mode, so the order of
        // AspectModes must match the layout's resize-mode constants.
        aspectRatioLayout.setResizeMode(aspectModes.getIndex());
    }

    public SurfaceHolder getSurfaceHolder() {
        return this.surfaceView.getHolder();
    }

    public void attachToView(View parent) {
        // Any other parent type leaves surfaceView and aspectRatioLayout unset.
        if (parent instanceof AspectRatioFrameLayout) {
            this.aspectRatioLayout = (AspectRatioFrameLayout) parent;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.surfaceView = new SurfaceView(this.aspectRatioLayout.getContext());
            this.surfaceView.setLayoutParams(layoutParams);
            // Index 0 places the surface beneath any views already in the layout. Registering this
            // object as a callback lets surfaceCreated attach the display once the surface exists.
            this.aspectRatioLayout.addView(this.surfaceView, 0);
            addSurfaceCallback(this);
        }
    }

    public void onPlayerReady() {
    }

    public void setDataSource(Uri uri, String btUserAgent) {
        info.setUri(uri);
        // The URI is stored first because prepare reads it back from info when it sets the data
        // source.
        setState(PlaybackState.prepare);
        prepare();
    }

    @Override
    public void resume() {
        super.resume();
        // Only a paused state with a live player restarts the existing instance. Any other state,
        // or a missing player, builds a new player from the stored URI through prepare.
        if (getPlaybackInfo().getState() == PlaybackState.pause && this.mediaPlayer != null) {
            setState(PlaybackState.play);
            mediaPlayer.start();
        } else {
            prepare();
        }
    }

    @Override
    public void pause() {
        super.pause();
         if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        super.seekTo(position);
         if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void stop() {
        super.stop();
         if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Synchronized so two callers cannot release the same instance at once. A playing player is
     * stopped before release, and the field is cleared even when stop or release throws.
     */
    public final synchronized void releasePlayer(boolean async) {
         if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field makes later calls such as pause, seekTo and getDuration treat the
            // view as having no player.
            mediaPlayer = null;
        }
    }

    public void prepare() {
        try {
            // Releasing first means at most one MediaPlayer is held at a time, even when prepare
            // is called repeatedly by resume or setDataSource.
            releasePlayer(false);
            setState(PlaybackState.prepare);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            // When the surface is not valid yet, the display is not set here; surfaceCreated sets
            // it later on the same player.
            if (getSurfaceHolder().getSurface().isValid()) {
                this.mediaPlayer.setDisplay(getSurfaceHolder());
            }
            if (this.headers != null) {
                this.mediaPlayer.setDataSource(this.context, this.info.getUri(), this.headers);
            } else {
                this.mediaPlayer.setDataSource(this.context, this.info.getUri());
            }
            // Loading continues in the background and ends in onPrepared or onError. Exceptions
            // from setup are only printed, so the state stays at prepare.
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        releasePlayer(false);
        // Unregistering after release stops surfaceCreated from reattaching a display to a later
        // player until attachToView runs again.
        removeSurfaceCallback(this);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
         if (mediaPlayer != null) {
            mediaPlayer.setDisplay(getSurfaceHolder());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called when playback reaches the end, and also after an error that onError does not
        // handle.
        setState(PlaybackState.stop);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as loading finishes, so prepare alone is enough to begin
        // playing.
        if (mp != null) {
            mp.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // For example, 1920x1080 gives 1.777…; a zero width or height falls back to a square ratio
        // of 1.0 instead of dividing by zero.
        float ratio = (height == 0 || width == 0) ? 1.0f : ((float) width) / ((float) height);
        this.aspectRatioLayout.setAspectRatio(ratio);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.setState(PlaybackState.error);
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which moves the state on to stop.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.playerListener != null) {
            // Only runs when a listener is set. Rendering start and buffering end both fall
            // through to the play state. Bad interleaving and buffering start go back to prepare,
            // and every other code is ignored. The method always returns false.
            if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING || what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    this.setState(PlaybackState.prepare);
                    return false;
                }
                if (what != MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    return false;
                }
            }
            this.setState(PlaybackState.play);
        }
        return false;
    }
}
