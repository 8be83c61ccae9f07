/*
 * Renders an installed app as a TV card. bindApp asks AppIconLoader for a drawable for the app's
 * package. If it gets one, the drawable fills the whole card and the title and icon are hidden.
 * Otherwise the card shows the app's label and icon over a color that colorForPackage picks from
 * backgroundColors. initViews inflates the layout and caches the three child views; the
 * constructor runs it before bindApp or the focus listener can touch them. Focus changes start or
 * stop the title marquee.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import items.AppEntry;

import utils.AppIconLoader;
import utils.AppInfoHelper;
import utils.ViewHelper;

public class AppCardView extends CustomCardView {
	
	/**
	 * Color resource IDs chosen by package hash; colorForPackage resolves the chosen ID through
	 * the card's resources on every call.
	 */
	static int[] backgroundColors = new int[] {
			R.color.dashboard_playlists,
			R.color.dashboard_bookmarks,
			R.color.teal_soft,
			R.color.dashboard_wizard,
			R.color.dashboard_search_channels,
			R.color.green_low,
			R.color.fab_default_background,
			R.color.dashboard_notifications,
			R.color.dashboard_parentcontrol,
			R.color.dashboard_playlist,
			R.color.touch_brown_secondary
	};
	
	LinearLayout rootLayout;
	TextView titleView;
	ImageView iconView;
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
            	ViewHelper.startMarquee(titleView);
            }
            else {
            	ViewHelper.stopMarquee(titleView);
            }
        }
    };
    
    public AppCardView(Context context) {
        super(context);
        initViews();
        setOnFocusChangeListener(focusListener);
    }

    public int colorForPackage(String packageName) {
        int packageHash = packageName.hashCode();
        // Java's remainder keeps the sign of the hash, so abs keeps the index non-negative and
        // below the array length. For example, a hash of -23 gives -23 % 10 = -3, so the index is
        // 3. The same package name always maps to the same color.
        int arrayHash = Math.abs(packageHash % (backgroundColors.length-1));
        return getContext().getResources().getColor(backgroundColors[arrayHash]);
    }    
    
    public void bindApp(AppEntry app) {
        Context context = getContext();
        PackageInfo packageInfo = app.getPackageInfo();
    	Drawable banner = AppIconLoader.getIcon(context, packageInfo);
    	if (banner != null) {
    		rootLayout.setBackground(banner);
    		titleView.setVisibility(View.GONE);
    		iconView.setVisibility(View.GONE);
    	}
    	else {
    		String appName = AppInfoHelper.getLabel(context, packageInfo);
            Drawable icon = AppInfoHelper.getIcon(context, packageInfo);
            // Removes any drawable an earlier bindApp set as the background before painting the
            // flat package color, so an old image does not cover the color.
            rootLayout.setBackground(null);
            rootLayout.setBackgroundColor(colorForPackage(packageInfo.packageName));
            titleView.setText(appName);
            iconView.setImageDrawable(icon);
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
    	}
    }    
    
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_app, this);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
    }
    
}
