/*
 * Playlist channel card built on ExtendedChannelCard2 but with its own layout. initViews is
 * overridden to inflate the icon layout and to bind the fields suffixed 2 and 4. bindChannel shows
 * the stream URL as the channel name and the holder's label as the badge, and loads the icon from
 * the stream's URL and path.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import app.channel.ChannelHolder;

import app.util3.ViewUtils;

public class PlaylistChannelCard extends ExtendedChannelCard2 {

    public View container4;
    public View selectedMarker;
    public IconChannelView icon2;
    public TextView channel2;
    public TextView badge2;




    /**
     * Marquees the channel name on focus and repaints container4 with the focused or normal theme
     * color.
     */
    public OnFocusChangeListener focusListener2 = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(channel2);
            }
            else {
                ViewUtils.setEllipsizeEnd(channel2);
            }
            applyThemeColor(container4, hasFocus);
        }
    };


    public PlaylistChannelCard(Context context) {
        super(context, false);
        // This runs after super returns, when focusListener2 is already set, so initViews
        // registers a non-null listener.
        initViews();
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel_icon_extended, this);
        container4   = findViewById(R.id.container);
        selectedMarker = findViewById(R.id.selected);
        icon2        = findViewById(R.id.icon);
        channel2     = findViewById(R.id.channel);
        badge2       = findViewById(R.id.badge);
        setOnFocusChangeListener(focusListener2);
    }


    public void bindChannel(ChannelHolder holder) {
        Context context = channel2.getContext();
        channel2.setText(holder.stream.url);
        badge2.setText(holder.label);
        icon2.loadIcon(holder.stream.url, holder.stream.path);
    }


}
