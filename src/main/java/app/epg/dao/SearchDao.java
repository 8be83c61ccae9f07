/*
 * Declares three text searches over the playlist data, each taking one search string and returning
 * items, summaries or channel configurations.
 */
package app.epg.dao;

import java.util.List;

import app.channel.PlaylistSummary;
import app.channel.ChannelConfig;
import app.channel.PlaylistItem;

public abstract class SearchDao  {
    public abstract List<PlaylistItem> searchItems(String searchString);
    public abstract List<PlaylistSummary> searchAlbums(String searchString);
    public abstract List<ChannelConfig> searchTracks(String searchString);
}
