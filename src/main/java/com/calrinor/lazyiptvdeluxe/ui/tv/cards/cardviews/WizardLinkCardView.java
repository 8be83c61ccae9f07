/*
 * Shows a TV card for a wizard link. It inflates its layout into itself and binds a
 * LocaleWrapper's title, subtitle and description into three text views. On focus changes it
 * emphasizes the title and passes the container to applyFocusBackground. initViews must run before
 * bind or any focus event, since both use the views it looks up.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import model.LocaleWrapper;

import util.ViewHelper;

public class WizardLinkCardView extends CustomCardView {

    private View container;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;

    public WizardLinkCardView(Context context) {
        super(context);
        initViews();
        // focusListener is already non-null here, because field initializers run after super
        // returns and before this constructor body.
        setOnFocusChangeListener(focusListener);
    }

    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focused) {
            if(focused) {
                ViewHelper.emphasize(titleView);
            } else {
                ViewHelper.deemphasize(titleView);
            }
            applyFocusBackground(container, focused);
        }
    };

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_wizardlink, this);

        container = findViewById(R.id.container);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        descriptionView = findViewById(R.id.description);
    }

    public void bind(LocaleWrapper item) {
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        descriptionView.setText(item.description);
    }
}
