/*
 * Variant of BaseChannelAdapter that creates ExtendedChannelCard views while keeping them typed as
 * ExtendedChannelCard2; bind forwards the same channel, service, selection set and flags as the
 * base class.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistItem;
import app.garvelia.ExtendedChannelCard;
import app.garvelia.ExtendedChannelCard2;

/*
 * Row of PlaylistItem objects shown as ExtendedChannelCard cards
 */
public class ChannelCardAdapter extends BaseChannelAdapter {

    public ChannelCardAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public ExtendedChannelCard2 createView() {
        return new ExtendedChannelCard(getContext());
    }

    @Override
    public void bind(PlaylistItem channel, ExtendedChannelCard2 view) {
        view.bind(channel, listener3, selectedSet, showNumber, showDetails);
    }
}
