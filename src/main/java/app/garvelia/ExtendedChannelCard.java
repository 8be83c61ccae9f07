/*
 * Same card as its parent EpgChannelCard2, except that inflateLayout attaches the
 * tv_card_playlistchannelextended1 layout.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;

import com.calrinor.lazyiptvdeluxe.R;

public class ExtendedChannelCard extends EpgChannelCard2 {

    public ExtendedChannelCard(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannelextended1, this);
    }

}
