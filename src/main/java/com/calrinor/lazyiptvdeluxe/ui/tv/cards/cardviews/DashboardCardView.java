/*
 * Shows one dashboard tile. bind picks the icon, title and description from the item's
 * DashboardItemType, then applies the caller's background color to the container and the title
 * color to the title. The sync tile takes its texts from SyncStatus. The parental-control tile
 * shows whether ParentalControl is set and switched on. Every other type uses the item's label
 * with the type's icon and description. initViews, called from the constructor, inflates the
 * layout and caches the views that bind writes to.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import dashboard.DashboardItemType;

import items.DashboardItem;

import parental.ParentalControl;

import sync.SyncStatus;

import drawable.DrawableLoader;

public class DashboardCardView extends CustomCardView {
	
	private View containerView;
	private TextView titleView;
	private TextView descriptionView;
	private ImageView iconView;
	
	public DashboardCardView(Context context) {
		super(context);
        initViews();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tv_card_dashboard, this);
		containerView = findViewById(R.id.container);
		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);
		iconView = (ImageView) findViewById(R.id.icon);
	}
	
	public void bind(DashboardItem dashboardItem, int backgroundColor, int titleColor) {
		Context context = getContext();
		DashboardItemType type = dashboardItem.getType();
		// Java matches case labels regardless of order, so parentcontrol is still reached even
		// though default is written before it; default takes only the types that no label names.
		switch (type) {
			case sync:
				iconView.setImageDrawable(type.getIcon(context));
				titleView.setText(SyncStatus.getTitle(context));
				descriptionView.setText(SyncStatus.getDescription(context));
				break;
			default:
				iconView.setImageDrawable(type.getIcon(context));
				titleView.setText(dashboardItem.getLabel(getContext()));
				descriptionView.setText(type.getDescription(context));
				break;
	        case parentcontrol:
        		titleView.setText(type.getTitle(context));
	        	// Three states, each with its own icon and text: set and on, set and off, or not
	        	// set at all. The not-set icon comes from a different drawable than the two set
	        	// states.
	        	if (ParentalControl.isParentalControlSet()) {
	        		if (ParentalControl.isParentalControlOn()) {
	        			iconView.setImageDrawable(DrawableLoader.loadDrawable(context, R.drawable.tv_dashboard_parentalcontrol_on));
		        		descriptionView.setText(R.string.on);
	        		}
	        		else {
	        			iconView.setImageDrawable(DrawableLoader.loadDrawable(context, R.drawable.tv_dashboard_parentalcontrol_off));
		        		descriptionView.setText(R.string.off);
	        		}
	        	}
	        	else {
	        		iconView.setImageDrawable(DrawableLoader.loadDrawable(context, R.drawable.ic_dashboard_parentalcontrol_off));
	        		descriptionView.setText(R.string.not_use);
	        	}
	        	break;
		}

		containerView.setBackgroundColor(backgroundColor);
		titleView.setTextColor(titleColor);
	}
	
}
