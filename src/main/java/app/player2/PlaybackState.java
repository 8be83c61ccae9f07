/*
 * Lifecycle states of playback; Player.setState records them and the Player status queries test
 * them.
 */
package app.player2;

public enum PlaybackState {
    prepare, play, stop, pause, loading, error, idle;

    public static PlaybackState[] getAll() {
        return new PlaybackState[]{
                prepare, play, stop, pause, loading, error, idle
        };
    }
}
