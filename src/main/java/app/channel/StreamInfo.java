/*
 * Serializable stream description with id, title, url, host and path. hasTitleAndUrl requires both
 * title and url to be non-empty, and toString joins the four text fields with commas.
 */
package app.channel;

import android.text.TextUtils;

import app.epg2.ChannelTags;
import app.util3.StringUtils;

import java.io.Serializable;

public class StreamInfo implements Serializable {
	public Long id;
	public Long streamId;
	public String title;
	public String url;
	public String host;
	public String path;
	public ChannelTags links;

	public StreamInfo(Long id) {
		this.id = id;
		links = new ChannelTags();
	}

	public boolean hasTitleAndUrl() {
		return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
	}

	@Override
	public String toString() {
		return StringUtils.join(", ", title, url, host, path);
	}
}
