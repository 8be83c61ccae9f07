/*
 * Names the channel lists ChannelNavigator can step through: playlist or group, favorites, or
 * played channels.
 */
package app.playback;

public enum PlaylistSource {
    playlist,
    local_bookmarks,
    history
}
