/*
 * Variant of BaseChannelAdapter that creates EpgChannelCard2 views; the channel and the adapter's
 * EPG service, selection set and number and detail flags reach the card through the same bind call
 * as in the base class.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistItem;
import app.garvelia.EpgChannelCard2;
import app.garvelia.ExtendedChannelCard2;

/*
 * Row of PlaylistItem objects shown as EpgChannelCard2 cards
 */
public class ChannelListAdapter extends BaseChannelAdapter {

    public ChannelListAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public ExtendedChannelCard2 createView() {
        return new EpgChannelCard2(getContext());
    }

    @Override
    public void bind(PlaylistItem channel, ExtendedChannelCard2 view) {
        view.bind(channel, listener3, selectedSet, showNumber, showDetails);
    }
}
