/*
 * Shows a ChannelEntry as a compact icon card. It passes false to the PlaylistChannelCardView
 * constructor, then inflates the icon layout and caches the child views in its own fields.
 * bindChannel fills the name, icon, optional number, seven status markers and the selection mark.
 * Focus toggles the name's marquee and the container background.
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

import model.ChannelEntry;

import utils.ViewHelper;

public class PlaylistChannelIconCardView extends PlaylistChannelCardView {

    private IconChannelView icon;
    private View hiddenChannels, dashboard, bookmarkLocal, bookmarkGlobal, catchup, linked, parentControl;
    private TextView channel;
    private TextView channelNumber;
    private View container, selected;
    private ImageView urlChecker;

    /**
     * initViews runs only after the superclass constructor has returned, so the iconFocusListener
     * initializer has already run and the listener registered there is not null.
     */
    public PlaylistChannelIconCardView(Context context) {
        super(context, false);
        initViews();
    }

    @Override
    public void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannel_icon, this);

        container = findViewById(R.id.container);
        selected = findViewById(R.id.selected);
        icon = findViewById(R.id.icon);
        channel = findViewById(R.id.channel);
        channelNumber = findViewById(R.id.channel_number);

        hiddenChannels = findViewById(R.id.hidden_channels);
        dashboard = findViewById(R.id.dashboard);
        bookmarkLocal = findViewById(R.id.bookmark_local);
        bookmarkGlobal = findViewById(R.id.bookmark_global);
        catchup = findViewById(R.id.catchup);
        linked = findViewById(R.id.linked);
        parentControl = findViewById(R.id.parent_control);
        urlChecker = findViewById(R.id.urlchecker);

        this.setOnFocusChangeListener(iconFocusListener);
    }

    @Override
    public void bindChannel(ChannelEntry item, EpgData epgData, HashSet selectedChannels, boolean showChannelNumber, boolean showChannelIcon) {

        final Context context = channel.getContext();
        channel.setText(item.getName());

        Program program = null;
        if (epgData != null) {
            program = epgData.getPrograms().getCurrent();
        }

        icon.loadIcon(item.iconSource.url, item.resolveIconPath(program));
        icon.setIconVisible(showChannelIcon);

        // When the number is not shown, the view is set to gone explicitly, because a reused card
        // may have shown it for an earlier item.
        if (showChannelNumber) {
            ViewHelper.setTextOrGone(channelNumber, String.valueOf(item.channelNumber));
        } else {
            channelNumber.setVisibility(View.GONE);
        }

        ViewHelper.setVisible(hiddenChannels, item.hidden);
        ViewHelper.setVisible(dashboard, item.dashboard);
        ViewHelper.setVisible(bookmarkLocal, item.bookmarkLocal);
        ViewHelper.setVisible(bookmarkGlobal, item.isBookmarkGlobal());
        ViewHelper.setVisible(catchup, item.isCatchup());
        ViewHelper.setVisible(linked, item.isLinked());
        ViewHelper.setVisible(parentControl, item.hasParentControl());

        // A missing iconLoader hides the checker image instead of leaving the previous item's
        // image in place.
        if (item.iconLoader != null) {
            item.iconLoader.load(context, urlChecker);
        } else {
            urlChecker.setVisibility(View.GONE);
        }

        // Selected only when the set is non-null and contains an item equal to this one.
        ViewHelper.setVisible(selected, selectedChannels != null && selectedChannels.contains(item));
    }

    /**
     * Registered by initViews. Marquee scrolling of the name runs only while the card has focus.
     */
    View.OnFocusChangeListener iconFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ViewHelper.startMarquee(channel);
            } else {
                ViewHelper.stopMarquee(channel);
            }
            applyFocusBackground(container, hasFocus);
        }
    };
}
