/*
 * Renders one playlist channel as a TV card: the name, an optional number and icon, the current
 * EPG title, description and progress, seven status markers and a selection mark. initViews
 * inflates the layout into this card and caches every child view in fields. bindChannel only
 * writes to those cached views, so initViews must run first. Subclasses that inflate a different
 * layout pass false to the two-argument constructor and do their own caching. Focus changes toggle
 * the name's marquee and switch the container background through the inherited
 * applyFocusBackground.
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

import epg.EpgData;
import epg.Program;

import model.EpgInfo;
import model.ExtendedChannelItem;

import utils.ViewHelper;

public class PlaylistChannelExtendedCardView extends CustomCardView {

    private TextView channelNumber;
    private TextView channel;
    private TextView time;
    private TextView program;
    private ExtendedProgressView progress;
    private IconChannelView icon;
    private View hiddenChannels, dashboard, bookmarkLocal, bookmarkGlobal, catchup, linked, parentControl;
    private TextView badge;
    private View container, selected;
    private ImageView urlChecker;

    public PlaylistChannelExtendedCardView(Context context) {
        this(context, true);
    }

    // Subclasses pass false and inflate their own layout.
    public PlaylistChannelExtendedCardView(Context context, boolean initialize) {
        super(context);
        if (initialize) {
            initViews();
        }
    }

    /**
     * Must finish before bindChannel or any focus change, since both dereference the fields
     * assigned here without null checks.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistchannelextended, this);

        container = findViewById(R.id.container);
        selected = findViewById(R.id.selected);
        channelNumber = findViewById(R.id.channel_number);
        channel = findViewById(R.id.channel);
        icon = findViewById(R.id.icon);
        time = findViewById(R.id.time);
        program = findViewById(R.id.program);
        progress = findViewById(R.id.progress);
        badge = findViewById(R.id.badge);

        hiddenChannels = findViewById(R.id.hidden_channels);
        dashboard = findViewById(R.id.dashboard);
        bookmarkLocal = findViewById(R.id.bookmark_local);
        bookmarkGlobal = findViewById(R.id.bookmark_global);
        catchup = findViewById(R.id.catchup);
        linked = findViewById(R.id.linked);
        parentControl = findViewById(R.id.parent_control);
        urlChecker = findViewById(R.id.urlchecker);

        this.setOnFocusChangeListener(focusListener);
    }

    /**
     * Each optional view is set both ways, shown or gone, on every call, so a reused card does not
     * keep the previous item's state. A null epgData hides the time, program and progress views
     * and passes a null Program to resolveIconPath.
     */
    public void bindChannel(ExtendedChannelItem item, EpgData epgData, HashSet selectedChannels, boolean showChannelNumber, boolean showChannelIcon) {

        final Context context = channel.getContext();
        channel.setText(item.getName());
        badge.setText(item.badgeText);

        if (showChannelNumber) {
            ViewHelper.setTextOrGone(channelNumber, String.valueOf(item.channelNumber));
        } else {
            channelNumber.setVisibility(View.GONE);
        }

        EpgInfo epgInfo = null;
        Program program = null;
        // The Program comes from the whole EpgData's current entry, not from the per-channel
        // lookup, and is used only to pick the icon path.
        if (epgData != null) {
            epgInfo = epgData.getEpgInfo(item.channelId);
            program = epgData.getPrograms().getCurrent();
        }

        icon.loadIcon(item.iconSource.url, item.resolveIconPath(program));
        icon.setIconVisible(showChannelIcon);

        // With EPG info, the time view shows the entry's title and the program view its
        // description. Progress is made visible explicitly because the else branch may have hidden
        // it on an earlier bind.
        if (epgInfo != null) {
            ViewHelper.setTextOrGone(time, epgInfo.getTitle());
            ViewHelper.setTextOrGone(this.program, epgInfo.getDescription());
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(epgInfo.getProgress());
        } else {
            time.setVisibility(View.GONE);
            this.program.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        ViewHelper.setVisible(hiddenChannels, item.hidden);
        ViewHelper.setVisible(dashboard, item.dashboard);
        ViewHelper.setVisible(bookmarkLocal, item.bookmarkLocal);
        ViewHelper.setVisible(bookmarkGlobal, item.isBookmarkGlobal());
        ViewHelper.setVisible(catchup, item.isCatchup());
        ViewHelper.setVisible(linked, item.isLinked());
        ViewHelper.setVisible(parentControl, item.hasParentControl());

        // Without an iconLoader the checker image is hidden explicitly, so the image from the last
        // item bound to this card is not left in place.
        if (item.iconLoader != null) {
            item.iconLoader.load(context, urlChecker);
        } else {
            urlChecker.setVisibility(View.GONE);
        }

        // HashSet.contains decides membership through the item's equals and hashCode; a null set
        // means the card is shown as not selected.
        ViewHelper.setVisible(selected, selectedChannels != null && selectedChannels.contains(item));
    }

    /**
     * Created by a field initializer, so it already exists when the constructor body calls
     * initViews.
     */
    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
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
