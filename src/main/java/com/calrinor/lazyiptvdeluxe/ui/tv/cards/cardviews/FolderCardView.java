/*
 * Card for an entry in a folder browser. bind chooses the icon and title for the root entry, the
 * level-up entry or a named folder, then sets the container width to the column width from the
 * given LayoutSizer. Focus runs the title marquee and switches the container between the theme's
 * selected and unselected colors rather than its focus colors. initViews, called from the
 * constructor, inflates the layout, caches the views and installs that listener.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import layouts.LayoutSizer;

import data.FolderItem;

import utils.ViewHelper;

import drawable.DrawableLoader;

public class FolderCardView extends CustomCardView {

	private TextView infoView;
	private TextView titleView;
	private ImageView iconView;
	private View containerView;
	
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
            	ViewHelper.startMarquee(titleView);
            }
            else {
            	ViewHelper.stopMarquee(titleView);
            }
            applySelectedBackground(containerView, hasFocus);
        }
    };

	public FolderCardView(Context context) {
		super(context);
        setFocusable(true);
        initViews();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tv_card_folder, this);
		containerView = findViewById(R.id.container);
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		infoView = (TextView) findViewById(R.id.info);
		setOnFocusChangeListener(focusListener);
	}

	public void bind(FolderItem folderItem, LayoutSizer layoutSizer) {
		Context context = getContext();
		switch (folderItem.type) {
			case root:
				iconView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), R.drawable.tv_card_folder_root));
				titleView.setText(R.string.folder_root);
				break;
			case levelup:
				iconView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), R.drawable.tv_card_folder_parent));
				titleView.setText(R.string.folder_levelup);
				break;
			case folder:
				iconView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), R.drawable.tv_card_folder));
				titleView.setText(folderItem.name);
				break;
			// Any other folder type leaves the icon and title that were set before unchanged.
			default:
				break;
		}
        
		ViewGroup.LayoutParams lp = containerView.getLayoutParams();
		// Only the width in the existing layout params changes; the height stays as the layout
		// defines it.
		lp.width = layoutSizer.getColumnWidth(context);
		
	}

	
}
