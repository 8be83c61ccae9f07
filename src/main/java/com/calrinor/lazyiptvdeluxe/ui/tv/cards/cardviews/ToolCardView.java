/*
 * Shows a tool entry as a focusable card with an icon, a title, an optional description, a
 * per-item background colour and a per-item width. The constructor inflates the layout and caches
 * the views, and bindTool fills them. No focus listener is registered here.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import compat.DrawableLoader;

import items.ToolItem;

import utils.ViewHelper;

public class ToolCardView extends CustomCardView {

    private TextView title, description;
    private View container;
    private ImageView icon;

    public ToolCardView(Context context) {
        super(context);
        setFocusable(true);
        initViews();
    }

    public void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_tools, this);

        container = findViewById(R.id.container);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        icon = findViewById(R.id.icon);
    }

    public void bindTool(ToolItem item) {

        final Context context = getContext();
        final Drawable d = DrawableLoader.load(context, item.getIconRes());

        icon.setImageDrawable(d);
        title.setText(item.getTitle(context));
        ViewHelper.setTextOrGone(description, item.getDescription());
        // Background colour and width both come from the item, so tool cards can differ from each
        // other. The width is written into the container's existing LayoutParams.
        container.setBackgroundColor(item.getBackgroundColor());
        container.getLayoutParams().width = item.getSizes().getCardWidth(context);
    }
}
