/*
 * Shows an extended channel item in a second card layout that adds a badge text and draws the
 * current EPG program with one program view. It extends the extended channel card and passes false
 * to its constructor. It then inflates its own layout, caches its views and registers its own
 * focus listener. Focus runs the title marquee and switches the container background. bindChannel
 * fills the name, badge, number, icon, EPG program, status indicators and selection mark for one
 * item.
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

import model.ExtendedChannelItem;

import utils.ViewHelper;

public class PlaylistChannelExtended2CardView extends PlaylistChannelExtendedCardView{

    private TextView channelView;
    private TextView titleView;
    private EpgProgramView epgProgramView;
    private TextView channelNumberView;
    private View dashboardView;
    private View catchupView;
    private View parentControlView;
    private View linkedView;
    private IconChannelView iconView;
    private View containerView;
    private View selectedView;
    private ImageView urlCheckerView;
    private TextView badgeView;
    private View hiddenChannelsView;
    private View bookmarkLocalView;
    private View bookmarkGlobalView;


    /**
     * Set by a field initializer, so it is assigned only after the superclass constructor has
     * returned.
     */
    OnFocusChangeListener focusListener3 = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if(hasFocus)
                ViewHelper.startMarquee(titleView);/* enable marquee */
            else
                ViewHelper.stopMarquee(titleView);

            applyFocusBackground(containerView, hasFocus);
        }
    };


    public PlaylistChannelExtended2CardView(Context context) {
        // initViews is called here, after super, because only then is focusListener3 assigned.
        // Running it earlier would register a null listener.
        super(context, false);

        initViews();
    }


    @Override
    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannelextended2, this);

        containerView = findViewById(R.id.container);
        selectedView = findViewById(R.id.selected);
        iconView = findViewById(R.id.icon);
        channelView = findViewById(R.id.channel);
        titleView = findViewById(R.id.title);
        epgProgramView = findViewById(R.id.epg_program);
        channelNumberView = findViewById(R.id.channel_number);
        badgeView = findViewById(R.id.badge);
        hiddenChannelsView = findViewById(R.id.hidden_channels);
        dashboardView = findViewById(R.id.dashboard);
        bookmarkLocalView = findViewById(R.id.bookmark_local);
        bookmarkGlobalView = findViewById(R.id.bookmark_global);
        catchupView = findViewById(R.id.catchup);
        linkedView = findViewById(R.id.linked);
        parentControlView = findViewById(R.id.parent_control);
        urlCheckerView = findViewById(R.id.urlchecker);

        setOnFocusChangeListener(focusListener3);
    }


    @Override
    public void bindChannel(ExtendedChannelItem channel, EpgData epgData, HashSet<ExtendedChannelItem> selectedItems,
                            boolean showNumber, boolean iconEnabled){
        Context context = channelView.getContext();

        channelView.setText(channel.getDisplayName());
        badgeView.setText(channel.badge);
        // The current program comes from the EPG data even when this channel has no EPG info, and
        // it feeds the icon lookup. Without EPG data it is null.
        Program program = epgData != null ? (Program) epgData.getCurrent().getValue() : null;

        // For example, when EPG data is present but there is no info for channel.id, the view gets
        // zero program lines, while the icon still receives the current program.
        if(epgData != null) {
            if(epgData.getEpgInfo(channel.id) != null)
                epgProgramView.showProgram(channel.id, (Program) epgData.getCurrent().getValue());
            else
                epgProgramView.setLines(0);
        }
        else{
            epgProgramView.setLines(0);
        }


        // With showNumber false the number is always hidden. With true, its string form goes
        // through setTextOrHide.
        if(showNumber)
            ViewHelper.setTextOrHide(channelNumberView, String.valueOf(channel.number));
        else
            channelNumberView.setVisibility(View.GONE);

        iconView.setIcon(channel.meta.logo, channel.getIconInfo(program));
        iconView.setIconEnabled(iconEnabled);

        // Every indicator is set on each bind, either shown or hidden, so flags from an earlier
        // item on the same card do not carry over.
        ViewHelper.setVisible(hiddenChannelsView, channel.hasHiddenChannels);
        ViewHelper.setVisible(dashboardView, channel.onDashboard);
        ViewHelper.setVisible(bookmarkLocalView, channel.bookmarkedLocal);
        ViewHelper.setVisible(bookmarkGlobalView, channel.isBookmarkedGlobal());
        ViewHelper.setVisible(catchupView, channel.hasCatchup());
        ViewHelper.setVisible(linkedView, channel.isLinked());
        ViewHelper.setVisible(parentControlView, channel.isParentalLocked());

        // A null urlChecker hides the status image, so no status from an earlier bind stays on
        // screen.
        if(channel.urlChecker != null)
            channel.urlChecker.applyTo(context, urlCheckerView);
        else
            urlCheckerView.setVisibility(View.GONE);


        // Selection is matched by the item itself through a HashSet lookup, and a null set selects
        // nothing.
        ViewHelper.setVisible(selectedView, selectedItems!=null && selectedItems.contains(channel));
    }

}
