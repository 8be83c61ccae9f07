/*
 * Presenter for rows of EpgCards built from Channel objects, each bound through bindSignCard with
 * a selection set fixed at construction.
 */
package app.ui.adapter;

import android.content.Context;

import java.util.HashSet;

import app.channel.Channel;
import app.garvelia.EpgCard;
import app.ui2.TypedPresenter;

/*
 * Row of EpgCards, based on Channel object
 */
public class ProgramAdapter extends TypedPresenter<Channel, EpgCard> {

    public HashSet selectedSet;

    /**
     * No click listener is passed, and the set can only be swapped later through the public field.
     */
    public ProgramAdapter(Context context, HashSet selectedSet) {
        super(context);
        this.selectedSet = selectedSet;
    }

    @Override
    public EpgCard createView() {
        return new EpgCard(getContext());
    }

    @Override
    public void bind(Channel channel, EpgCard view) {
        view.bindSignCard(channel, selectedSet);
    }
}
