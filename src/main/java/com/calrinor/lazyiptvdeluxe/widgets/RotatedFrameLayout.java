/*
 * Frame layout turned 90 degrees clockwise about its top-left corner, then moved back into place.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotatedFrameLayout extends FrameLayout {

	public RotatedFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupRotation();
	}

	@SuppressLint("NewApi")
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Swapped specs measure the content as rotated, and the shift right by the measured height
		// brings the rotated box back into view.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);		
		
		int w = getMeasuredHeight();
		setTranslationX(w);
	}
	
	@SuppressLint("NewApi")
    public final void setupRotation(){
		setPivotX(0);	        
		setPivotY(0);
		setRotation(90);
    }
}
