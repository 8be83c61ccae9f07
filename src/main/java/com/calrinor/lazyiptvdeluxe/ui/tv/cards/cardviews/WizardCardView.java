/*
 * Shows a wizard entry card with its name, description, three info lines, the time of its last
 * update and a new marker. It also shows a URL checker image that the item's iconLoader loads. The
 * constructor inflates and caches the views, then registers the focus listener, which runs the
 * title marquee and swaps the container background. Description visibility follows the global
 * Settings flag rather than the item.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import prefs.Settings;

import model.WizardItem;

import utils.TimeFormatter;
import utils.ViewHelper;

public class WizardCardView extends CustomCardView {

    private TextView title, description;
    private TextView info, status;
    private View container, newItem;
    private ImageView urlChecker;
    private ImageView icon;

    public WizardCardView(Context context) {
        super(context);
        initViews();
        setOnFocusChangeListener(focusListener);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_wizard, this);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        info = findViewById(R.id.info);
        status = findViewById(R.id.status);
        newItem = findViewById(R.id.newitem);
        urlChecker = findViewById(R.id.urlchecker);
    }

    public void bindWizard(WizardItem item) {

        final Context context = title.getContext();
        title.setText(item.name);
        description.setText(item.description.text);
        ViewHelper.setVisible(description, Settings.isDescriptionVisible());
        // Joins info1, info2 and info3.text with newlines, so the values a, b and c appear as
        // three lines: a, then b, then c.
        info.setText(item.info1.concat("\n").concat(item.info2).concat("\n").concat(item.info3.text));

        final long millis = item.updated.millis;
        // A timestamp of zero or less counts as never updated. For example, millis 0 shows the
        // never string, while any positive value is passed to TimeFormatter.
        if (millis > 0) {
            status.setText(TimeFormatter.formatTime(millis));
        } else {
            status.setText(R.string.never);
        }
        ViewHelper.setVisible(newItem, item.isNew);

        // Requires a non-null iconLoader, since it is called without a check.
        item.iconLoader.load(context, urlChecker);
    }

    View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ViewHelper.startMarquee(title);
            } else {
                ViewHelper.stopMarquee(title);
            }
            applyFocusBackground(container, hasFocus);
        }
    };
}
