/*
 * A channel config together with its cached channel list, with checks for whether the list has
 * items and whether the cache is due for refresh.
 */
package app.epg2;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.List;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;

public class PlaylistCache extends ChannelConfig {
    public List<PlaylistChannel> items;

    public boolean isEmpty() {
        return !hasItems();
    }

    public boolean hasItems() {
        return this.items != null && this.items.size() > 0;
    }

    public boolean isExpired() {
        // Expired when never refreshed, or when refreshTime is not -1 and refreshTime*1000 is
        // below the elapsed time; the long cast keeps the product from overflowing int.
        return contentParams.clientLastRefresh == 0
                || (refreshTime > -1 && (((long) refreshTime) * 1000) < (BaseApplication.getCurrentTime() - contentParams.clientLastRefresh));
    }
}
