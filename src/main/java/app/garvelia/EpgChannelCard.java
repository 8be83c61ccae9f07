/*
 * Focusable card that shows a StreamInfo channel with its icon, name and up to three EPG programs.
 * The constructor inflates the layout and registers the focus listener through initViews. bind
 * loads the icon and name and, when an EpgRefresher is given, reads its current snapshot and hands
 * it to bindEpgPrograms, which decides how many program lines the EpgProgramView shows.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.channel.EpgProgram;
import app.channel.StreamInfo;
import app.epg.EpgRefresher;
import app.epg.EpgSnapshot2;
import app.util3.ViewUtils;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.ArrayList;

public class EpgChannelCard extends BaseCard {

    public View containerView;
    public TextView channelNameView;
    public IconChannelView channelIconView;
    public EpgProgramView epgView;

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                ViewUtils.setMarqueeEnabled(channelNameView);
            else
                ViewUtils.setEllipsizeEnd(channelNameView);

            applyThemeColor(containerView, hasFocus);
        }
    };

    public EpgChannelCard(Context context) {
        super(context);
        // Set before initViews so the card can receive the focus changes the listener reacts to.
        setFocusable(true);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_epgchannel, this);

        containerView = findViewById(R.id.container);
        channelNameView = findViewById(R.id.channel);
        channelIconView = findViewById(R.id.icon);
        epgView = findViewById(R.id.epg);

        setOnFocusChangeListener(focusListener);
    }

    /**
     * set data to card
     */
    public void bind(StreamInfo channel, EpgRefresher epgRefresher) {
        // update icon
        channelIconView.loadIcon(channel.url, channel.path);

        // update channel title
        channelNameView.setText(channel.url);

        if (epgRefresher != null) {
            // bind EPG snapshot
            EpgSnapshot2 snapshot = epgRefresher.getLiveData().getValue();
            bindEpgPrograms(channel, snapshot);
        }
        else
            epgView.setLines(0); // hide program view
    }

    public final void bindEpgPrograms(StreamInfo channel, EpgSnapshot2 snapshot)
    {
        if (snapshot == null) {
            epgView.setLines(0);
            return;
        }

        // Programs are looked up by streamId; the result is cast to ArrayList, so a different List
        // type would throw ClassCastException.
        ArrayList<EpgProgram> programs = (ArrayList<EpgProgram>) snapshot.get(channel.streamId);
        if (programs == null) {
            epgView.setLines(0);
            return;
        }

        // The line count grows with each program present: with two programs the view ends at
        // setLines(2) with both set, and programs past the third are ignored. An empty list makes
        // no call, so the view keeps the line count it had before.
        if (programs.size() > 0) {
            epgView.setLines(1);
            epgView.setEpgProgram(programs.get(0));
        }

        if (programs.size() > 1) {
            epgView.setLines(2);
            epgView.setEpgProgram2(programs.get(1));
        }

        if (programs.size() > 2) {
            epgView.setLines(3);
            epgView.setEpgProgram3(programs.get(2));
        }
    }

}
