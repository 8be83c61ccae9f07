/*
 * Draws a flat progress bar as two filled rectangles: the whole view in the background color, then
 * a share of it in the progress color equal to the progress percentage. The share grows from the
 * left or, when vertical, up from the bottom. Colors and orientation come from XML attributes at
 * construction, and setColors and the progress setters change them and ask for a redraw.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


public class ExtendedProgressView extends View {
    public int progressColor;
    public int backgroundColor;
    public boolean vertical;
    /**
     * Percentage of the bar to fill, which onDraw uses as a value from 0 to 100.
     */
    public int progress;

    public ExtendedProgressView(Context context) {
        this(context, null);
    }

    public ExtendedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by their index in the styleable: 0 is the progress color, 1 the
        // background color, 2 the vertical flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendedProgressView);
        try
        {
            progressColor = ta.getColor(0, Color.GREEN);
            // Without its own background attribute, the progress color is reused at alpha 64 of
            // 255, so the default green gives 0x4000FF00.
            backgroundColor = ta.getColor(1, ColorUtils.setAlphaComponent(progressColor, 64));
            vertical = ta.getBoolean(2, false);
        } finally {
            ta.recycle();
        }

        resetProgress();
    }

    public void setColors(int progressColor, int backgroundColor){
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        Paint p = new Paint();
        p.setColor(backgroundColor);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(0,0,w,h, p);

        p.setColor(progressColor);
        p.setStyle(Paint.Style.FILL);
        if(vertical){
            // The filled part is anchored at the bottom: with h = 200 and progress 25, top = 200 *
            // 75 / 100 = 150, so rows 150 to 200 are filled.
            int top = (int) (h * (100-progress) / 100.0f);
            canvas.drawRect(0, top, w,h, p);
        }
        else {
            // With w = 300 and progress 40, right = 300 * 40 / 100 = 120.
            int right = (int) (w * progress / 100.0f);
            canvas.drawRect(0, 0, right, h, p);
        }
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }
    public void resetProgress(){
        this.progress = 0;
    }
    public void setVertical(boolean vertical){
        this.vertical = vertical;
    }

    /**
     * Maps a value onto 0..100: anything above maxValue gives 100, anything below zero gives 0,
     * otherwise value * 100 / maxValue truncated, so 30 of 120 gives 25.
     */
    public void setProgressFromValues(int value, int maxValue) {
        if(value > maxValue)
            setProgress(100);
        else
            if(value < 0)
                setProgress(0);
            else {
                float progress = value * 100.0f;
                progress /= maxValue;
                setProgress((int)progress);
            }
    }
}
