/*
 * Receives player events; Player.setState reports each state change through onStateChanged.
 */
package app.player2;

public interface PlayerListener {

    void onStateChanged(PlaybackState state);

    void onPrepared();

    void onCompletion();

    boolean shouldAutoPlay();
}
