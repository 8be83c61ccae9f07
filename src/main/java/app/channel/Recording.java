/*
 * Models a recording entry with a catch-up schedule, tags and a stream source, and can convert
 * itself into a ChannelConfig task.
 */
package app.channel;

import android.text.TextUtils;

import java.io.Serializable;

import app.catchup.CatchupSettings;
import app.epg2.ChannelTags;
import app.epg2.StreamSource;

public class Recording extends SyncItem implements Serializable {
    public String url;
    public String description;
    public int offsetHours;
    public ChannelTags tags;
    public CatchupSettings schedule;
    public String title;
    public StreamSource urlQuery;
    public Long syncId;
    public Long localId;

    public Recording() {
        schedule = new CatchupSettings();
        urlQuery = new StreamSource();
        tags = new ChannelTags();
    }

    /**
     * Converts hours to seconds for refreshTime, so offsetHours 2 gives 7200; urlQuery, tags and
     * schedule are shared with the task, not copied.
     */
    public ChannelConfig toTask() {
        ChannelConfig task = new ChannelConfig();
        task.name = url;
        task.refreshTime = offsetHours * 60 * 60;
        task.urlQuery = urlQuery;
        task.tagConfig = tags;
        task.catchupConfig = schedule;
        return task;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url) && urlQuery.hasUrl();
    }
}
