/*
 * Binds playlist summaries to EPG cards and passes each card the set given to setFavorites.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashSet;

import app.channel.PlaylistSummary;

import app.garvelia.EpgCard;

import app.ui2.TypedPresenter;

public class SetPresenter extends TypedPresenter<PlaylistSummary, EpgCard> {
    /**
     * This is null until setFavorites is called, and cards bound earlier receive null.
     */
    public HashSet set;

    public SetPresenter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    public void bind(PlaylistSummary entity, EpgCard card) {
        card.bindEpg(entity, this.set);
    }

    public void setFavorites(HashSet hashSet) {
        // The set is kept by reference, and only cards bound after this call receive it.
        this.set = hashSet;
    }

    @Override
    public EpgCard createView() {
        return new EpgCard(getContext());
    }
}
