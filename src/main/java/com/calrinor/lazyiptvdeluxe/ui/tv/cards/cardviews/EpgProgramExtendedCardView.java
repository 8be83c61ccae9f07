/*
 * Card for a programme showing its channel, time, category, description and badge. bind copies the
 * ExtendedProgram fields into the cached views and looks up the badge text by programme ID. It
 * shows the notification sign when the caller passes notified, and the live sign when the
 * programme reports that it is live. Focus runs the title marquee and switches the container to
 * the theme focus color. initViews, called from the constructor, inflates the layout and installs
 * that listener.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashMap;

import data.ExtendedProgram;

import utils.ViewHelper;

public class EpgProgramExtendedCardView extends CustomCardView {

	private TextView channelView;
	private TextView timeView;
	private TextView titleView;
	private TextView categoryView;
	private TextView descriptionView;
	private TextView badgeView;
	private View liveSignView;
	private View signNotificationView;
	private IconChannelView iconView;
	private View containerView;
	
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
            	ViewHelper.startMarquee(titleView);
            }
            else {
            	ViewHelper.stopMarquee(titleView);
            }
            applyFocusBackground(containerView, hasFocus);
        }
    };
	
	public EpgProgramExtendedCardView(Context context) {
		super(context);
		setFocusable(true);
        initViews();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tv_card_epgprogramextended, this);
		containerView = findViewById(R.id.container);
		iconView = (IconChannelView) findViewById(R.id.icon);
		channelView = (TextView) findViewById(R.id.channel);
		timeView = (TextView) findViewById(R.id.time);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		categoryView = (TextView) findViewById(R.id.category);
		badgeView = (TextView) findViewById(R.id.badge);
		signNotificationView = findViewById(R.id.sign_notification);
		liveSignView = findViewById(R.id.sign_live);
		setOnFocusChangeListener(focusListener);
	}

	public void bind(ExtendedProgram program, HashMap<Long, String> badges, boolean notified) {
		channelView.setText(program.channelName);
		iconView.setChannel(program.channelName, program.channelLogo);
		timeView.setText(program.getTime());
		titleView.setText(program.title);
		descriptionView.setText(program.description);
		// The category and its name must be non-null; the name is uppercased with the default
		// locale.
		categoryView.setText(program.category.name.toUpperCase());
		ViewHelper.setVisible(signNotificationView, notified);
		ViewHelper.setVisible(liveSignView, program.isLive());
		// Clearing the badge when no map is given keeps a card that is bound again from showing a
		// previous programme's badge. A map with no entry for this ID passes null to setText.
		if (badges != null) {
			badgeView.setText(badges.get(program.id));
		}
        else {
            badgeView.setText("");
        }
	}

	
	
}
