/*
 * Playlist configuration plus a count that starts at zero.
 */
package app.channel;

public class PlaylistSummary extends PlaylistConfig {
	public Integer count = 0;
}
