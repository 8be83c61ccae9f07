/*
 * Variant of BaseSelectionAdapter that creates SimpleChannelCard views and binds each with the
 * channel plus the EPG service, selection set, number and detail flags and group names held by the
 * base class.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistChannel;
import app.garvelia.PlaylistChannelCard2;
import app.garvelia.SimpleChannelCard;

/*
 * Row of PlaylistChannel items shown as SimpleChannelCard cards
 */
public class SimpleChannelAdapter extends BaseSelectionAdapter {

    public SimpleChannelAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public PlaylistChannelCard2 createView() {
        return new SimpleChannelCard(getContext());
    }

    @Override
    public void bind(PlaylistChannel channel, PlaylistChannelCard2 view) {
        view.bind(channel, listener2, selectedSet, showNumber, showDetails, groupNames);
    }
}
