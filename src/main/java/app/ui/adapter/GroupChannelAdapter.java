/*
 * Variant of BaseSelectionAdapter that creates IconChannelCard views and binds each with the
 * channel plus the adapter's service, selection set, number and detail flags and group names.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.PlaylistChannel;
import app.garvelia.IconChannelCard;
import app.garvelia.PlaylistChannelCard2;

/*
 * Row of PlaylistChannel items shown as IconChannelCard cards
 */
public class GroupChannelAdapter extends BaseSelectionAdapter {

    public GroupChannelAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public PlaylistChannelCard2 createView() {
        return new IconChannelCard(getContext());
    }

    @Override
    public void bind(PlaylistChannel channel, PlaylistChannelCard2 view) {
        view.bind(channel, listener2, selectedSet, showNumber, showDetails, groupNames);
    }
}
