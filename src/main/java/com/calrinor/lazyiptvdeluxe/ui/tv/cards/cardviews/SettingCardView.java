/*
 * Draws a settings entry as an icon and title under a selection overlay that fades in on focus.
 * initViews inflates the layout, makes the overlay fully transparent, sets the title and icon to
 * 0.6 alpha, and clears the card's background and foreground. bindSetting then sets the title and
 * icon from a SettingItem. The focus listener animates the overlay and switches the content
 * between dimmed and full opacity.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import compat.DrawableLoader;

import items.SettingItem;

public class SettingCardView extends CustomCardView {

    private ImageView selection;
    private ImageView icon;
    private TextView title;

    public SettingCardView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_setting, this);

        selection = findViewById(R.id.selection);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);

        selection.setAlpha(0.0f);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOnFocusChangeListener(focusListener);
        this.setForeground(null);
        setContentAlpha(0.6f);
    }

    /**
     * Dims or restores the title and icon together; 0.6 is the unfocused level and 1 the focused
     * one.
     */
    public void setContentAlpha(float alpha) {
        title.setAlpha(alpha);
        icon.setAlpha(alpha);
    }

    public void bindSetting(SettingItem item) {

        final Context context = getContext();

        final String itemTitle = item.getTitle(context);
        final Drawable drawable = DrawableLoader.load(getContext(), item.getIconRes());

        title.setText(itemTitle);
        icon.setImageDrawable(drawable);
    }

    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // ObjectAnimator given a single value starts from the property's current alpha. A
                // focus change mid-fade therefore continues from where the overlay is and takes
                // 300 ms to reach 1 or 0.
                ObjectAnimator.ofFloat(selection, "alpha", 1).setDuration(300).start();
                setContentAlpha(1f);
            } else {
                ObjectAnimator.ofFloat(selection, "alpha", 0).setDuration(300).start();
                setContentAlpha(0.6f);
            }
        }
    };
}
