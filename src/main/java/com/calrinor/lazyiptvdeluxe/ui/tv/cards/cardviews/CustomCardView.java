/*
 * Base class for the TV cards here. The constructor makes every card focusable. Subclasses get
 * helpers that recolor or fade a child view from a boolean, with colors read from the ThemeColors
 * instance for the card's context on each call. Subclasses call these helpers from their own focus
 * listeners.
 */
package com.calrinor.lazyiptvdeluxe.ui.tv.cards.cardviews;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.BaseCardView;

import config.ThemeColors;

public class CustomCardView extends BaseCardView {

    public CustomCardView(Context context) {
        super(context);
        setFocusable(true);
    }
    
    public void applyFocusBackground(View view, boolean focus) {
    	ThemeColors theme = ThemeColors.getInstance(getContext());
    	view.setBackgroundColor(focus ? theme.getFocusColor() : theme.getDefaultColor());
    }
    
    public void applySelectedBackground(View view, boolean focus) {
    	ThemeColors theme = ThemeColors.getInstance(getContext());
    	view.setBackgroundColor(focus ? theme.getSelectedColor() : theme.getUnselectedColor());
    }
    
    public void applyFocusAlpha(View view, boolean focus) {
    	view.setAlpha(focus ? 1 : 0.5f);
    }
    
    @Override
    public void setSelected(boolean selected) {
    	super.setSelected(selected);
    }
    
}
