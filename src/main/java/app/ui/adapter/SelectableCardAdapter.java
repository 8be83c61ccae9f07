/*
 * Presenter for rows of PlaylistCards built from ChannelConfig entries, each bound through
 * bindItem with the adapter's selection set.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashSet;

import app.channel.ChannelConfig;
import app.garvelia.PlaylistCard;
import app.ui2.TypedPresenter;

/*
 * Row of PlaylistCards, bound with an optional selected set.
 */
public class SelectableCardAdapter extends TypedPresenter<ChannelConfig, PlaylistCard> {

    /**
     * Null until setSelectedSet runs and passed to bindItem as null before then; it is kept by
     * reference, so edits to the set appear at the next bind.
     */
    public HashSet selectedSet;

    public SelectableCardAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public PlaylistCard createView() {
        return new PlaylistCard(getContext());
    }

    @Override
    public void bind(ChannelConfig config, PlaylistCard view) {
        view.bindItem(config, selectedSet);
    }

    public void setSelectedSet(HashSet selectedSet) {
        this.selectedSet = selectedSet;
    }
}
