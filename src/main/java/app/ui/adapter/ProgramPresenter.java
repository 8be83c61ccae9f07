/*
 * Creates wizard link cards and binds each announcement to one by passing it to the card.
 */
package app.ui.adapter;

import android.content.Context;

import app.channel.Announcement;

import app.garvelia.WizardLinkCard;

import app.ui2.TypedPresenter;

public class ProgramPresenter extends TypedPresenter<Announcement, WizardLinkCard> {

    public ProgramPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(Announcement programmer, WizardLinkCard card) {
        // Passes the announcement straight to the card.
        card.bind(programmer);
    }

    @Override
    public WizardLinkCard createView() {
        return new WizardLinkCard(getContext());
    }

}
