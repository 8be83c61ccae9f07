/*
 * Binds stream info to EPG channel cards and passes each card the EpgRefresher held in
 * optionFragment.
 */
package app.ui.adapter;

import android.content.Context;

import app.epg.EpgRefresher;

import app.channel.StreamInfo;

import app.garvelia.EpgChannelCard;

import app.ui2.TypedPresenter;

public class OptionPresenter extends TypedPresenter<StreamInfo, EpgChannelCard> {
    /**
     * This stays null until setOptionFragment is called, and cards bound before then receive null.
     */
    public EpgRefresher optionFragment = null;

    public OptionPresenter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    public void bind(StreamInfo streamInfo, EpgChannelCard card) {
        // The same refresher instance is shared by every card this presenter binds.
        card.bind(streamInfo, this.optionFragment);
    }

    public void setOptionFragment(EpgRefresher fragment) {
        this.optionFragment = fragment;
    }

    @Override
    public EpgChannelCard createView() {
        return new EpgChannelCard(getContext());
    }
}
