/*
 * Creates app cards for app info items and forwards the click listener to the base presenter.
 */
package app.ui.adapter;

import android.content.Context;

import app.model.AppInfoItem;

import app.garvelia.AppCard;

import app.ui2.TypedPresenter;

public class DetailPresenter extends TypedPresenter<AppInfoItem, AppCard> {

    public DetailPresenter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    public void bind(AppInfoItem option, AppCard card) {
        // Passes the item to the card unchanged.
        card.bind(option);
    }

    @Override
    public AppCard createView() {
        return new AppCard(getContext());
    }
}
