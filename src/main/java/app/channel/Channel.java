/*
 * Models one channel of a playlist, with tags and a stream source, and can derive a reduced copy
 * of itself for playback.
 */
package app.channel;

import android.text.TextUtils;

import java.io.Serializable;

import app.epg2.ChannelTags;
import app.epg2.StreamSource;

public class Channel extends SyncItem implements Serializable {
    public String url;
    public String caption;
    public String label;
    public ChannelTags tags;
    public int position;
    public StreamSource urlQuery;
    public Long syncId;
    public Long localId;


    public Channel() {
        urlQuery = new StreamSource();
        tags = new ChannelTags();
    }


    /**
     * Builds a new Channel that carries only url, position, urlQuery and tags; the last two are
     * shared with this object, not copied, while caption, label and both ids stay unset.
     */
    public Channel toPlayable() {
        Channel p = new Channel();
        p.url = url;
        p.position = position;
        p.urlQuery = urlQuery;
        p.tags = tags;
        return p;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url) && urlQuery.hasUrl();
     }

}
