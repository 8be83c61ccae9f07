/*
 * Program-shaped search hit with a category and query; open launches the touch search activity
 * with the query alone.
 */
package app.channel;

import android.content.Context;

import com.calrinor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

public class SearchResult extends EpgProgram {
	public String category;

	public String query;

	public SearchResult(Long id) {
		super(id);
	}

	public void open(Context context) {
		ActivityTouchSearchPlaylistChannel.start(context, query);
	}
}
