/*
 * Shows a channel card in a second layout where the current EPG program is drawn by a single
 * program view instead of separate time, title and progress views. It subclasses the basic channel
 * card but passes false to its constructor, so the parent's layout is not inflated. It then
 * inflates its own layout and keeps its own view references, while the parent's view fields stay
 * unset. bindChannel fills the channel name, number, icon, EPG program, status indicators and
 * selection mark from one channel entry.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.EpgProgramView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import epg.Program;
import epg.EpgData;

import model.ChannelEntry;

import utils.ViewHelper;

public class PlaylistChannel2CardView extends PlaylistChannelCardView{

    private TextView channelView2;
    private TextView titleView;
    private EpgProgramView epgProgramView;
    private TextView channelNumberView2;
    private View dashboardView2;
    private View catchupView2;
    private View parentControlView2;
    private View linkedView2;
    private IconChannelView iconView2;
    private View container2;
    private View selectedView2;
    private ImageView urlCheckerView2;
    private View hiddenChannelsView2;
    private View bookmarkLocalView2;
    private View bookmarkGlobalView2;


    /**
     * Declared with a field initializer, so it is only assigned after the superclass constructor
     * returns. Registering it before that point would pass null.
     */
    OnFocusChangeListener focusListener2 = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus)
                ViewHelper.startMarquee(titleView);/* start marquee */
            else
                ViewHelper.stopMarquee(titleView);

            applyFocusBackground(container2, hasFocus);
        }
    };


    public PlaylistChannel2CardView(Context context) {
        // Passing false keeps the parent constructor from calling initViews. That call would
        // dispatch to the override below while focusListener2 is still null, register no focus
        // listener and inflate a second layout.
        super(context, false);

        initViews();
    }


    @Override
    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel2, this);

        container2 = findViewById(R.id.container);
        selectedView2 = findViewById(R.id.selected);
        iconView2 = findViewById(R.id.icon);
        channelView2 = findViewById(R.id.channel);
        titleView = findViewById(R.id.title);
        epgProgramView = findViewById(R.id.epg_program);
        channelNumberView2 = findViewById(R.id.channel_number);
        hiddenChannelsView2 = findViewById(R.id.hidden_channels);
        dashboardView2 = findViewById(R.id.dashboard);
        bookmarkLocalView2 = findViewById(R.id.bookmark_local);
        bookmarkGlobalView2 = findViewById(R.id.bookmark_global);
        catchupView2 = findViewById(R.id.catchup);
        linkedView2 = findViewById(R.id.linked);
        parentControlView2 = findViewById(R.id.parent_control);
        urlCheckerView2 = findViewById(R.id.urlchecker);
        setOnFocusChangeListener(focusListener2);
    }


    @Override
    public void bindChannel(ChannelEntry channel, EpgData epgData, HashSet<ChannelEntry> selectedItems,
                            boolean showNumber, boolean iconEnabled){
        Context context = channelView2.getContext();

        channelView2.setText(channel.getDisplayName());
        // The current program is taken from the EPG data whether or not this channel has EPG info,
        // and it is passed on to the icon lookup. With no EPG data it stays null.
        Program program = epgData != null ? (Program) epgData.getCurrent().getValue() : null;

        // The program view only shows a program when EPG info exists for this channel id. In every
        // other case, including missing EPG data, it gets zero lines.
        if(epgData != null) {
            if(epgData.getEpgInfo(channel.id) != null)
                epgProgramView.showProgram(channel.id, (Program) epgData.getCurrent().getValue());
            else
                epgProgramView.setLines(0);
        }
        else{
            epgProgramView.setLines(0);
        }

        // With showNumber false the number view is always hidden. Otherwise setTextOrHide decides
        // from the number's string form.
        if(showNumber)
            ViewHelper.setTextOrHide(channelNumberView2, String.valueOf(channel.number));
        else
            channelNumberView2.setVisibility(View.GONE);

        // The icon receives the current program even when the channel has no EPG info, so the icon
        // can still depend on it.
        iconView2.setIcon(channel.meta.logo, channel.getIconInfo(program));
        iconView2.setIconEnabled(iconEnabled);

        ViewHelper.setVisible(hiddenChannelsView2, channel.hasHiddenChannels);
        ViewHelper.setVisible(dashboardView2, channel.onDashboard);
        ViewHelper.setVisible(bookmarkLocalView2, channel.bookmarkedLocal);
        ViewHelper.setVisible(bookmarkGlobalView2, channel.isBookmarkedGlobal());
        ViewHelper.setVisible(catchupView2, channel.hasCatchup());
        ViewHelper.setVisible(linkedView2, channel.isLinked());
        ViewHelper.setVisible(parentControlView2, channel.isParentalLocked());

        // urlChecker may be null here, which hides the indicator.
        if(channel.urlChecker != null)
            channel.urlChecker.applyTo(context, urlCheckerView2);
        else
            urlCheckerView2.setVisibility(View.GONE);

        // Selection is matched by the channel entry itself through the HashSet, and a null set
        // means no selection.
        ViewHelper.setVisible(selectedView2, selectedItems!=null && selectedItems.contains(channel));
    }

}
