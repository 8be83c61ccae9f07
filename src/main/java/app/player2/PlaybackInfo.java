/*
 * Holds the playback state, scaling mode, position, stream URI and mute flag that a Player reads
 * and updates.
 */
package app.player2;

import android.net.Uri;

import java.io.Serializable;

public class PlaybackInfo implements Serializable {

    public PlaybackState state;
    public AspectModes scaleMode;
    public long position;
    public Uri uri;
    public boolean muted;
    public boolean positionRestored;

    public PlaybackInfo() {
        // Starts paused at position 0 with fit scaling, no URI, not muted, and with the position
        // not yet restored.
        this(PlaybackState.pause, AspectModes.fit, 0);
    }

    /**
     * The ratio argument sets scaleMode, and the int position is widened into the long field.
     */
    public PlaybackInfo(PlaybackState state, AspectModes ratio, int position) {
        this.state = state;
        this.scaleMode = ratio;
        this.position = position;
        this.uri = null;
    }

    public long getPosition() {
        return this.position;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setState(PlaybackState state) {
        this.state = state;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isMuted() {
        return muted;
    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * Whether the start position was applied to the current stream.
     */
    public boolean isPositionRestored() {
        return positionRestored;
    }

    public void setPositionRestored(boolean positionRestored) {
        this.positionRestored = positionRestored;
    }
}
