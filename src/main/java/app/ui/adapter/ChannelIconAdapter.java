/*
 * Variant of BaseChannelAdapter that creates ChannelIconCard views, so each row shows the channel
 * icon, name, number and status badges; bind forwards the base class's fields, with showDetails
 * turning on icon tint.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistItem;
import app.garvelia.ChannelIconCard;
import app.garvelia.ExtendedChannelCard2;

/*
 * Row of PlaylistItem objects shown as ChannelIconCard cards
 */
public class ChannelIconAdapter extends BaseChannelAdapter {

    public ChannelIconAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public ExtendedChannelCard2 createView() {
        return new ChannelIconCard(getContext());
    }

    @Override
    public void bind(PlaylistItem channel, ExtendedChannelCard2 view) {
        view.bind(channel, listener3, selectedSet, showNumber, showDetails);
    }
}
