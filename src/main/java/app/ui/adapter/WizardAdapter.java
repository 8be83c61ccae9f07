/*
 * Presenter for rows of WizardCards, one per Playlist; bind hands the playlist to WizardCard.bind,
 * which sets the title, URL, info, status and badges each time.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.Playlist;
import app.garvelia.WizardCard;
import app.ui2.TypedPresenter;

/*
 * Row of WizardCards showing playlist summary info.
 */
public class WizardAdapter extends TypedPresenter<Playlist, WizardCard> {

    public WizardAdapter(Context context, ClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public WizardCard createView() {
        return new WizardCard(getContext());
    }

    @Override
    public void bind(Playlist playlist, WizardCard view) {
        view.bind(playlist);
    }
}
