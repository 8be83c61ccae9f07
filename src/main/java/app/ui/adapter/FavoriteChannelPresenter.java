/*
 * Binds recordings to playlist cards and hands each card the shared favorites set.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashSet;

import app.channel.Recording;

import app.garvelia.PlaylistCard;

import app.ui2.TypedPresenter;

public class FavoriteChannelPresenter extends TypedPresenter<Recording, PlaylistCard> {
    /**
     * The set is kept by reference, so later changes to it affect cards bound afterwards.
     */
    public HashSet favorites;

    public FavoriteChannelPresenter(Context context, HashSet set) {
        super(context);
        this.favorites = set;
    }

    @Override
    public void bind(Recording recording, PlaylistCard card) {
        card.bindSignItem(recording, this.favorites);
    }

    @Override
    public PlaylistCard createView() {
        return new PlaylistCard(getContext());
    }
}
