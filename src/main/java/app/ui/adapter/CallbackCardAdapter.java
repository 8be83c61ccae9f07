/*
 * Presenter for rows of FolderCards built from app.channel.FolderItem, handing every card its item
 * together with the same LayoutMode given at construction.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.FolderItem;
import app.settings.LayoutMode;
import app.garvelia.FolderCard;
import app.ui2.TypedPresenter;

/*
 * Row of FolderCards, each bound with the given LayoutMode callback.
 */
public class CallbackCardAdapter extends TypedPresenter<FolderItem, FolderCard> {

    /**
     * Public, so replacing it changes the mode for cards bound from then on.
     */
    public LayoutMode callback;

    public CallbackCardAdapter(Context context, LayoutMode callback, ClickListener clickListener) {
        super(context, clickListener);
        this.callback = callback;
    }

    @Override
    public FolderCard createView() {
        return new FolderCard(getContext());
    }

    @Override
    public void bind(FolderItem item, FolderCard view) {
        view.bind(item, callback);
    }
}
