/*
 * Tracks the selected channel and steps forward or backward through a channel list, wrapping at
 * both ends. The list depends on the source type stored on the playlist: the whole playlist or the
 * group named by the search query, the favorites, or the played channels. getSource reads that
 * type from dataSource, falling back to playlist when there is no data source, and setSource
 * writes it back. Selecting a channel also records it in a recent list that getChannelData reads
 * from.
 */
package app.playback;

import android.text.TextUtils;

import java.util.List;

import app.channel.PlaylistChannel;
import app.device.AppPreferences;
import app.epg2.Playlist;
import app.util.RecentList;

public class ChannelNavigator {
    
    public PlaylistChannel currentChannel;
    public Playlist dataSource;
    public String    searchQuery;
    /**
     * Built from the player-history-items preference; setCurrentChannel adds each selected channel
     * and getChannelData reads back from it.
     */
    public RecentList<PlaylistChannel> channelLoader;
    
    public ChannelNavigator() {
        this(null, null, PlaylistSource.playlist, -1L);
    }
    
    public ChannelNavigator(PlaylistChannel currentChannel, Playlist dataSource) {
        
        this(currentChannel, dataSource, PlaylistSource.playlist, -1L);
    }
    
    public ChannelNavigator(
            PlaylistChannel currentChannel,
            Playlist dataSource,
            PlaylistSource source,
            long channelId) {
        
        this.currentChannel = currentChannel;
        this.dataSource = dataSource;
        this.channelLoader = new RecentList<>(AppPreferences.getPlayerHistoryItems());
    }
    
    /**
     * Returns null when there is no list, no current channel, or the current channel is not found
     * by indexOf (equals-based). A one-element list returns that element even if it is not the
     * current channel.
     */
    public PlaylistChannel previousChannel() {
        
        List<PlaylistChannel> channels = getChannels();
        if (channels != null && this.currentChannel != null) {
            
            if (channels.size() == 1)
                return channels.get(0);
            
            int currentIndex = channels.indexOf(this.currentChannel);
            if (currentIndex > -1) {
                int previousIndex = currentIndex - 1;
                if (previousIndex < 0) {
                    // Wraps from the first entry to the last: with 5 channels and the current one
                    // at index 0, index 4 is returned.
                    previousIndex = channels.size() - 1;
                }
                return channels.get(previousIndex);
            }
        }
        
        return null;
    }
    
    public List<PlaylistChannel> getChannels() {
        
        return getChannels(getSource());
    }
    
    /**
     * Any value not named here reaches the playlist case through default, and a null source throws
     * NullPointerException from the switch; the bookmark and history cases need a non-null
     * dataSource.
     */
    public List<PlaylistChannel> getChannels(PlaylistSource source) {
        
        switch (source) {
            
            default:
            case playlist: {
                
                // The stored searchQuery chooses between a named group and the whole playlist.
                return searchSource(this.searchQuery);
            }
            case local_bookmarks: {
                
                return this.dataSource.getFavorites();
            }
            case history: {
                
                return this.dataSource.getPlayed();
            }
        }
    }
    
    /**
     * Same mapping as getChannels(source), but the playlist case uses the given name instead of
     * the stored searchQuery.
     */
    public List<PlaylistChannel> getChannels(PlaylistSource source, String itemDisplayName) {
        
        switch (source) {
            
            default:
            case playlist: {
                
                return searchSource(itemDisplayName);
            }
            case local_bookmarks: {
                
                return this.dataSource.getFavorites();
            }
            case history: {
                
                return this.dataSource.getPlayed();
            }
        }
    }
    
    public PlaylistSource getSource() {
        
        return (this.dataSource != null) ? this.dataSource.getType() : PlaylistSource.playlist;
        
    }
    
    public boolean hasSearchQuery() {
        
        return !TextUtils.isEmpty(this.searchQuery);
    }
    
    /**
     * A null or empty name returns the whole playlist, and any other name returns getGroup's
     * result for it; dataSource must be non-null either way.
     */
    public Playlist searchSource(String itemDisplayName) {
        
        return !TextUtils.isEmpty(itemDisplayName)
                ? this.dataSource.getGroup(itemDisplayName)
                : this.dataSource;
        
    }
    
    public boolean isPlaying() {
        
        // True only when a data source exists and reports more than one group.
        return (this.dataSource != null) && this.dataSource.hasMultipleGroups();
    }
    
    /**
     * Mirror of previousChannel: with 5 channels and the current one at index 4, nextIndex becomes
     * 5, which is out of range, so it wraps to 0.
     */
    public PlaylistChannel nextChannel() {
        
        List<PlaylistChannel> channels = getChannels();
        if (channels != null && this.currentChannel != null) {
            
            if (channels.size() == 1)
                return channels.get(0);
            int currentIndex = channels.indexOf(this.currentChannel);
            if (currentIndex > -1) {
                
                int nextIndex = currentIndex + 1;
                if (nextIndex >= channels.size()) {
                    nextIndex = 0;
                }
                
                return channels.get(nextIndex);
            }
        }
        
        return null;
    }
    
    public void setSource(PlaylistSource source) {
        
        if (this.dataSource != null) {
            this.dataSource.setType(source);
        }
    }
    
    /**
     * Updates the selection and adds it to the recent list, so every selection made through here
     * is recorded.
     */
    public void setCurrentChannel(PlaylistChannel channel) {
        this.currentChannel = channel;
        channelLoader.addRecent(channel);
    }
    
    public void setSearchQuery(String itemDisplayName) {
        
        this.searchQuery = itemDisplayName;
    }
    
    public long getUpdateTime() {
        
        // Returns 0 when there is no data source.
        return (this.dataSource != null)
                ? this.dataSource.getTimestamp()
                : 0;
        
    }
    
    /**
     * Delegates to the recent list's moveLastToFront and returns its result.
     */
    public PlaylistChannel getChannelData() {
        return channelLoader.moveLastToFront();
    }
}
