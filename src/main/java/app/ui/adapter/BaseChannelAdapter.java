/*
 * Presenter for rows of PlaylistItem cards: createView makes a card, and bind hands it the channel
 * together with four display settings held in this adapter. ChannelCardAdapter, ChannelIconAdapter
 * and ChannelListAdapter change only the card class they create.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashSet;

import app.channel.PlaylistItem;
import app.epg.EpgCrossService;
import app.garvelia.ExtendedChannelCard2;
import app.ui2.TypedPresenter;

/*
 * Row of PlaylistItem objects.
 */
public class BaseChannelAdapter extends TypedPresenter<PlaylistItem, ExtendedChannelCard2> {

    /**
     * These settings are read on each bind, so a setter call affects cards bound afterwards, not
     * ones already bound.
     */
    public EpgCrossService listener3 = null;
    public boolean showNumber = false;
    public boolean showDetails = false;
    public HashSet selectedSet;

    public BaseChannelAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public ExtendedChannelCard2 createView() {
        return new ExtendedChannelCard2(getContext());
    }

    @Override
    public void bind(PlaylistItem channel, ExtendedChannelCard2 view) {
        // showDetails fills the card's last parameter, which ChannelIconCard uses to turn on icon
        // tint.
        view.bind(channel, listener3, selectedSet, showNumber, showDetails);
    }

    public void setListener(EpgCrossService listener) {
        this.listener3 = listener;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setSelectedSet(HashSet selectedSet) {
        // The set is kept by reference, so later changes to it show up on the next bind.
        this.selectedSet = selectedSet;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }
}
