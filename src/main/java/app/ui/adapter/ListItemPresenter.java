/*
 * Binds each channel holder to a playlist channel card. The click listener goes to the base
 * presenter.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.ChannelHolder;

import app.garvelia.PlaylistChannelCard;

import app.ui2.TypedPresenter;

public class ListItemPresenter extends TypedPresenter<ChannelHolder, PlaylistChannelCard> {

    public ListItemPresenter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    public void bind(ChannelHolder channelHolder, PlaylistChannelCard card) {
        // The holder is passed unchanged, and the card decides what to show.
        card.bindChannel(channelHolder);
    }

    @Override
    public PlaylistChannelCard createView() {
        return new PlaylistChannelCard(getContext());
    }
}
