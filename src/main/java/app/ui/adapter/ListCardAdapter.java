/*
 * Presenter for rows of PlaylistGroupCards built from app.menu.FolderItem, a different type from
 * the FolderItem in CallbackCardAdapter; every card gets its item and the same LayoutMode passed
 * to the constructor.
 */
package app.ui.adapter;

import android.content.Context;

import app.menu.FolderItem;
import app.settings.LayoutMode;
import app.garvelia.PlaylistGroupCard;
import app.ui2.TypedPresenter;

/*
 * Row of PlaylistGroupCards, each bound with the given LayoutMode callback.
 */
public class ListCardAdapter extends TypedPresenter<FolderItem, PlaylistGroupCard> {

    public LayoutMode callback;

    public ListCardAdapter(Context context, LayoutMode callback, ClickListener clickListener) {
        super(context, clickListener);
        this.callback = callback;
    }

    @Override
    public PlaylistGroupCard createView() {
        return new PlaylistGroupCard(getContext());
    }

    @Override
    public void bind(FolderItem item, PlaylistGroupCard view) {
        view.bind(item, callback);
    }
}
