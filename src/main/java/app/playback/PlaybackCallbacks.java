/*
 * Defines the calls that playback code and its host make to each other: notices when an entry
 * changes or fails, session start and end events that carry the channel and program window, and
 * hooks for seeking, stopping, muting and toggling playback, plus access to the PlaybackManager
 * and Player.
 */
package app.playback;

import app.channel.EpgProgram;
import app.channel.PlaylistChannel;
import app.player2.Player;

public interface PlaybackCallbacks {

    void onEntryError(PlaylistChannel channel, boolean lastTry);

    void onEntryChanged(PlaylistChannel channel, boolean endOfPlaylist, boolean isUserSelected);

    boolean shouldRetry(boolean mime);

    void onSessionStarted2(PlaylistChannel channel, EpgProgram window, boolean isVod);

    void onSessionEnded2(PlaylistChannel channel, EpgProgram window, boolean isVod);

    void onSeek(long position);

    void onRelease();

    void onStop2();

    void togglePlayback();



    void getPosition();

    /**
     * Returns the playback manager.
     */
    PlaybackManager getController();

    /**
     * Returns the player.
     */
    Player getPlayer();

    boolean isBuffering();

    boolean setMuted(boolean isMute);
}
