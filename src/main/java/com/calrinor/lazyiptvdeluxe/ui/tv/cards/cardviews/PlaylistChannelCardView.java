/*
 * Binds one channel entry to a TV card that lists its name, number, logo, current EPG time, title
 * and progress, plus a row of status indicators and a selection mark. Construction inflates the
 * layout and caches every child view, unless a subclass passes false to supply its own layout and
 * views. The focus listener starts the channel name marquee when the card gains focus, stops it
 * when focus leaves, and switches the container background to match. bindChannel shows or hides
 * each optional view on every call, so a reused card does not keep indicators from a previous
 * channel.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.ExtendedProgressView;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import epg.Program;
import epg.EpgData;

import model.EpgInfo;
import model.ChannelEntry;

import utils.ViewHelper;

public class PlaylistChannelCardView extends CustomCardView {

    private TextView channelView;
    private TextView timeView;
    private TextView programView;
    private TextView channelNumberView;
    private View dashboardView;
    private View catchupView;
    private View parentControlView;
    private View linkedView;
    private ExtendedProgressView progressView;
    private IconChannelView iconView;
    private View container;
    private View selectedView;
    private ImageView urlCheckerView;
    private View hiddenChannelsView;
    private View bookmarkLocalView;
    private View bookmarkGlobalView;


    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus)
                ViewHelper.startMarquee(channelView); /* enable marquee */
            else
                ViewHelper.stopMarquee(channelView);

            applyFocusBackground(container, hasFocus);
        }
    };


    public PlaylistChannelCardView(Context context) {
        this(context, true);
    }

    /**
     * With initviews false, all view fields here stay null and no focus listener is registered, so
     * a subclass must inflate its own layout. This class's bindChannel would fail on those null
     * fields.
     */
    public PlaylistChannelCardView(Context context, boolean initviews) {
        super(context);

        if (initviews)
            initViews();
    }

    /**
     * Public and overridable, so when the one-argument constructor runs on a subclass the call
     * dispatches to the subclass version. The subclasses shown avoid that by passing false.
     */
    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel, this);

        container = findViewById(R.id.container);
        selectedView = findViewById(R.id.selected);
        channelNumberView = findViewById(R.id.channel_number);
        channelView = findViewById(R.id.channel);
        iconView = findViewById(R.id.icon);
        timeView = findViewById(R.id.time);
        programView = findViewById(R.id.program);
        progressView = findViewById(R.id.progress);
        hiddenChannelsView = findViewById(R.id.hidden_channels);
        dashboardView = findViewById(R.id.dashboard);
        bookmarkLocalView = findViewById(R.id.bookmark_local);
        bookmarkGlobalView = findViewById(R.id.bookmark_global);
        catchupView = findViewById(R.id.catchup);
        linkedView = findViewById(R.id.linked);
        parentControlView = findViewById(R.id.parent_control);
        urlCheckerView = findViewById(R.id.urlchecker);
        setOnFocusChangeListener(focusListener);
    }



    public void bindChannel(ChannelEntry channel, EpgData epgData, HashSet<ChannelEntry> selectedItems,
                            boolean showNumber, boolean iconEnabled){

        Context context = channelView.getContext();

        channelView.setText(channel.getDisplayName());

        if(showNumber)
            ViewHelper.setTextOrHide(channelNumberView, String.valueOf(channel.number));
        else
            channelNumberView.setVisibility(View.GONE);

        // Both stay null without EPG data. The icon then gets a null program, and the EPG rows are
        // hidden.
        EpgInfo epgInfo = null;
        Program program = null;
        if(epgData != null) {
            epgInfo = epgData.getEpgInfo(channel.id);
            // The current program does not depend on channel.id, so it is set even when epgInfo
            // for this channel is null.
            program = (Program) epgData.getCurrent().getValue();
        }

        iconView.setIcon(channel.meta.logo, channel.getIconInfo(program));
        iconView.setIconEnabled(iconEnabled);

        // The time, title and progress rows appear only with EPG info for this channel. Progress
        // is set visible explicitly because the else branch may have hidden it on an earlier bind
        // of the same card.
        if(epgInfo != null){
            ViewHelper.setTextOrHide(timeView, epgInfo.getTimeText());
            ViewHelper.setTextOrHide(programView, epgInfo.getTitle());
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(epgInfo.getProgress());
        }
        else{
            timeView.setVisibility(View.GONE);
            programView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }

        ViewHelper.setVisible(hiddenChannelsView, channel.hasHiddenChannels);
        ViewHelper.setVisible(dashboardView, channel.onDashboard);
        ViewHelper.setVisible(bookmarkLocalView, channel.bookmarkedLocal);
        ViewHelper.setVisible(bookmarkGlobalView, channel.isBookmarkedGlobal());
        ViewHelper.setVisible(catchupView, channel.hasCatchup());
        ViewHelper.setVisible(linkedView, channel.isLinked());
        ViewHelper.setVisible(parentControlView, channel.isParentalLocked());
        // A channel without a urlChecker shows no URL checker status.
        if(channel.urlChecker != null)
            channel.urlChecker.applyTo(context, urlCheckerView);
        else
            urlCheckerView.setVisibility(View.GONE);

        // Selection uses the entry's own equality in the HashSet, and a null set marks nothing.
        ViewHelper.setVisible(selectedView, selectedItems!=null && selectedItems.contains(channel));
    }

}
