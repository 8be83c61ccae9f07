/*
 * Shows a channel as a compact icon card while keeping its parent's bindChannel signature for
 * ExtendedChannelItem. It passes false to the parent constructor, so the parent's layout is never
 * inflated, and then inflates the icon layout itself and caches the views in its own fields. The
 * parent's private view fields stay unassigned, and the overridden methods never touch them.
 * bindChannel writes the name, icon, optional number, status markers and selection mark, and binds
 * no EPG text or progress.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashSet;

import epg.EpgData;
import epg.Program;

import model.ExtendedChannelItem;

import utils.ViewHelper;

public class PlaylistChannelExtendedIconCardView extends PlaylistChannelExtendedCardView {

    private IconChannelView icon2;
    private View hiddenChannels2, dashboard2, bookmarkLocal2, bookmarkGlobal2, catchup2, linked2, parentControl2;
    private TextView channel2;
    private TextView channelNumber2;
    private View container2, selected2;
    private ImageView urlChecker2;

    /**
     * initViews is called here, after super returns, so iconFocusListener has been initialized
     * when it is registered. Had the parent's constructor run the overridden initViews, this field
     * would still have been null at that point.
     */
    public PlaylistChannelExtendedIconCardView(Context context) {
        super(context, false);
        initViews();
    }

    @Override
    public void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel_icon, this);

        container2 = findViewById(R.id.container);
        selected2 = findViewById(R.id.selected);
        icon2 = findViewById(R.id.icon);
        channel2 = findViewById(R.id.channel);
        channelNumber2 = findViewById(R.id.channel_number);

        hiddenChannels2 = findViewById(R.id.hidden_channels);
        dashboard2 = findViewById(R.id.dashboard);
        bookmarkLocal2 = findViewById(R.id.bookmark_local);
        bookmarkGlobal2 = findViewById(R.id.bookmark_global);
        catchup2 = findViewById(R.id.catchup);
        linked2 = findViewById(R.id.linked);
        parentControl2 = findViewById(R.id.parent_control);
        urlChecker2 = findViewById(R.id.urlchecker);

        this.setOnFocusChangeListener(iconFocusListener);
    }

    @Override
    public void bindChannel(ExtendedChannelItem item, EpgData epgData, HashSet selectedChannels, boolean showChannelNumber, boolean showChannelIcon) {

        final Context context = channel2.getContext();
        channel2.setText(item.getName());

        Program program = null;
        if (epgData != null) {
            program = epgData.getPrograms().getCurrent();
        }

        icon2.loadIcon(item.iconSource.url, item.resolveIconPath(program));
        icon2.setIconVisible(showChannelIcon);

        if (showChannelNumber) {
            ViewHelper.setTextOrGone(channelNumber2, String.valueOf(item.channelNumber));
        } else {
            channelNumber2.setVisibility(View.GONE);
        }

        ViewHelper.setVisible(hiddenChannels2, item.hidden);
        ViewHelper.setVisible(dashboard2, item.dashboard);
        ViewHelper.setVisible(bookmarkLocal2, item.bookmarkLocal);
        ViewHelper.setVisible(bookmarkGlobal2, item.isBookmarkGlobal());
        ViewHelper.setVisible(catchup2, item.isCatchup());
        ViewHelper.setVisible(linked2, item.isLinked());
        ViewHelper.setVisible(parentControl2, item.hasParentControl());

        // Hidden explicitly when there is no loader, so a recycled card does not keep an earlier
        // checker image.
        if (item.iconLoader != null) {
            item.iconLoader.load(context, urlChecker2);
        } else {
            urlChecker2.setVisibility(View.GONE);
        }

        // A null selectedChannels leaves the card unselected; otherwise HashSet.contains decides
        // through the item's equals and hashCode.
        ViewHelper.setVisible(selected2, selectedChannels != null && selectedChannels.contains(item));
    }

    /**
     * Same behaviour as the parent's focusListener, but bound to this card's channel2 and
     * container2.
     */
    View.OnFocusChangeListener iconFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ViewHelper.startMarquee(channel2);
            } else {
                ViewHelper.stopMarquee(channel2);
            }
            applyFocusBackground(container2, hasFocus);
        }
    };
}
