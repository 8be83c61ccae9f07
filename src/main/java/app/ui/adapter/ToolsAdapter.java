/*
 * Presenter for rows of SettingCards, each filled from a ButtonItem; the constructor takes no
 * click listener.
 */
package app.ui.adapter;

import android.content.Context;

import app.menu.ButtonItem;
import app.garvelia.SettingCard;
import app.ui2.TypedPresenter;

/*
 * Row of SettingCards bound to ButtonItems
 */
public class ToolsAdapter extends TypedPresenter<ButtonItem, SettingCard> {

    public ToolsAdapter(Context context) {
        super(context);
    }

    @Override
    public SettingCard createView() {
        return new SettingCard(getContext());
    }

    @Override
    public void bind(ButtonItem item, SettingCard view) {
        view.bind(item);
    }
}
