/*
 * Renders one TV card that shows either a playlist or a single channel inside the playlist card
 * layout. The constructor inflates the layout, caches the child views, installs a focus listener
 * and reads the description setting once. After that, bindPlaylist or bindChannel fills the same
 * cached views. Focus toggles the title marquee and the container background, so the card's look
 * follows focus without a rebind.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import java.util.HashSet;

import settings.Settings;

import model.PlaylistItem;
import model.ChannelItem;

import utils.TextJoiner;
import utils.ViewHelper;
import utils.TimeFormatter;

import resources.DrawableLoader;

public class PlaylistCardView extends CustomCardView {

    private TextView titleView;
    private TextView descriptionView;
    private TextView infoView;
    private ImageView dashboardView;
    private View catchupView;
    private View internalEpgView;
    private View parentControlView;
    private ImageView iconView;
    private View container;
    private View selectedView;
    private ImageView urlCheckerView;
    /**
     * Read from Settings once in the constructor, so a card created before the setting changes
     * keeps the old value until it is recreated.
     */
    private boolean descriptionVisible;


     OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus)
                ViewHelper.startMarquee(titleView);/* start marquee */
            else
                ViewHelper.stopMarquee(titleView);

            applyFocusBackground(container, hasFocus);
        }
    };


    public PlaylistCardView(Context context) {
        super(context);

        // Views must be inflated and cached before any bind call, since both bind methods use the
        // cached fields without null checks.
        initViews();
        setOnFocusChangeListener(focusListener);
        descriptionVisible = Settings.showPlaylistDescription();

    }


    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlist, this);

        container = findViewById(R.id.container);
        selectedView = findViewById(R.id.selected);

        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        infoView = findViewById(R.id.info);
        dashboardView = findViewById(R.id.dashboard);
        catchupView = findViewById(R.id.catchup);
        internalEpgView = findViewById(R.id.internalepg);
        urlCheckerView = findViewById(R.id.urlchecker);
        parentControlView = findViewById(R.id.parent_control);
    }


    public void bindPlaylist(PlaylistItem playlist, HashSet<PlaylistItem> selectedItems){

        Context context = titleView.getContext();

        // Empty playlists get a dimmed icon: a channelCount of 0 gives alpha 0.6, and any other
        // count gives full opacity.
        iconView.setAlpha(playlist.channelCount == 0 ? 0.6f : 1f);

        titleView.setText(playlist.name);
        descriptionView.setText(playlist.source.label);

        ViewHelper.setVisible(descriptionView, descriptionVisible);


        // A lastUpdate of 0 or less is treated as never refreshed, so the info line shows the
        // never string instead of a formatted date and time.
        long lastRefresh = playlist.updateInfo.lastUpdate;
        if(lastRefresh > 0)
            infoView.setText(TimeFormatter.formatDateTime(lastRefresh));
        else
            infoView.setText(R.string.never);

        ViewHelper.setVisible(dashboardView, playlist.onDashboard);
        ViewHelper.setVisible(catchupView, playlist.hasCatchup());
        ViewHelper.setVisible(internalEpgView, playlist.hasInternalEpg());
        ViewHelper.setVisible(parentControlView, playlist.parentalControl.isEnabled());
        playlist.urlChecker.applyTo(context, urlCheckerView);

        // A null selection set counts as nothing selected.
        ViewHelper.setVisible(selectedView, selectedItems != null && selectedItems.contains(playlist));

    }


    public void bindChannel(ChannelItem channelItem, HashSet<PlaylistItem> selectedItems){

        Context context = titleView.getContext();

        // Selection here is tracked per playlist, so a channel card is marked when the playlist
        // its channel belongs to is in the set.
        boolean playlistSelected = selectedItems != null && selectedItems.contains(channelItem.playlist.getItem());

        titleView.setText(channelItem.name);
        descriptionView.setText(channelItem.playlist.label);
        infoView.setText(TextJoiner.join("\n", channelItem.group,
                channelItem.details, channelItem.category.label));

        // In channel mode the dashboard slot is reused as a selection mark: it is visible only
        // when the channel's playlist is selected, and it shows the tv_sign_card drawable.
        ViewHelper.setVisible(dashboardView, playlistSelected);
        dashboardView.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.tv_sign_card));

        ViewHelper.setVisible(catchupView, false);
        ViewHelper.setVisible(internalEpgView, false);
        channelItem.urlChecker.applyTo(context, urlCheckerView);

        // Runs after the dashboard and URL checker views are updated, so it reads their current
        // visibility. One visible indicator leaves room for 3 info lines, and none allows 4. For
        // example, a channel whose playlist is selected gets 3 lines.
        infoView.setMaxLines(dashboardView.getVisibility() == View.VISIBLE
                || urlCheckerView.getVisibility() == View.VISIBLE ? 3 : 4);

    }

}
