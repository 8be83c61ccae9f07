/*
 * Variant of BaseSelectionAdapter that creates ChannelCardAlt views, forwarding the channel with
 * the same service, selection set, flags and group names as the base class.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistChannel;
import app.garvelia.ChannelCardAlt;
import app.garvelia.PlaylistChannelCard2;

/*
 * Row of PlaylistChannel items shown as ChannelCardAlt cards
 */
public class ProgramCardAdapter extends BaseSelectionAdapter {

    public ProgramCardAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public PlaylistChannelCard2 createView() {
        return new ChannelCardAlt(getContext());
    }

    @Override
    public void bind(PlaylistChannel channel, PlaylistChannelCard2 view) {
        view.bind(channel, listener2, selectedSet, showNumber, showDetails, groupNames);
    }
}
