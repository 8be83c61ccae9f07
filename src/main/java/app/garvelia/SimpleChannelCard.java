/*
 * Channel card that differs from ChannelCardAlt only in the layout it inflates,
 * tv_card_playlistchannel1, through the inflateLayout hook.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;

import com.calrinor.lazyiptvdeluxe.R;

public class SimpleChannelCard extends ChannelCardAlt {

    public SimpleChannelCard(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel1, this);
    }
}
