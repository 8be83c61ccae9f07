/*
 * Renders a playlist group folder card. Its icon and title are chosen from the group's type, and
 * its width comes from the supplied LayoutSizes. The constructor makes the card focusable and then
 * runs initViews, which inflates the layout, caches the views and registers the focus listener.
 * bindGroup writes into those cached views. Focus toggles the title marquee and the container's
 * selected background.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import compat.DrawableLoader;

import display.LayoutSizes;

import items.GroupEntry;

import utils.ViewHelper;

public class PlaylistGroupCardView extends CustomCardView {

    private TextView title, info;
    private View container;
    private ImageView icon;

    public PlaylistGroupCardView(Context context) {
        super(context);
        setFocusable(true);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_playlistgroup, this);

        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        info = findViewById(R.id.info);

        this.setOnFocusChangeListener(focusListener);
    }

    public void bindGroup(GroupEntry group, LayoutSizes sizes) {

        Context context = getContext();

        // Only local_bookmarks, root and group are handled. Any other type leaves the icon and
        // title as an earlier bind or the layout set them.
        switch (group.type) {
            case local_bookmarks:
                title.setText(R.string.bookmarks_local);
                icon.setImageDrawable(DrawableLoader.load(getContext(), R.drawable.tv_card_folder_localbookmark));
                break;
            case root:
                icon.setImageDrawable(DrawableLoader.load(getContext(), R.drawable.tv_card_folder_root));
                title.setText(R.string.all_channels);
                break;
            case group:
                icon.setImageDrawable(DrawableLoader.load(getContext(), R.drawable.tv_card_folder));
                title.setText(R.string.select_playlist_group);
                break;
        }

        // The width is written into the container's existing LayoutParams object and is used the
        // next time the container is laid out.
        container.getLayoutParams().width = sizes.getWidth(context);
    }

    /**
     * Uses applySelectedBackground, where the channel cards use applyFocusBackground.
     */
    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ViewHelper.startMarquee(title);
            } else {
                ViewHelper.stopMarquee(title);
            }
            applySelectedBackground(container, hasFocus);
        }
    };
}
