/*
 * Shows one EPG program as a single text line plus a progress bar. Style attributes are read
 * first, so inflateLayout can apply the text color, progress colors and line limit to the child
 * views it inflates and adds. setEpgProgram then fills in the time-range title and the progress.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.channel.EpgProgram;

import androidx.core.graphics.ColorUtils;

import com.calrinor.lazyiptvdeluxe.R;


import app.util3.ViewUtils;

public class EpgProgramSingleView extends FrameLayout {

    public TextView programText;
    public ExtendedProgressView progressView;
    public int maxLines;
    public boolean bold;
    public int progressStartColor;
    public int progressEndColor;
    public int textColor;

    public EpgProgramSingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpgProgramSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.EpgProgramSingleView);
        try {
            // Defaults: 3 lines, not bold, red text and red progress start.
            maxLines = arr.getInt(4, 3);
            bold = arr.getBoolean(3, false);
            textColor = arr.getColor(0, Color.RED);
            progressStartColor = arr.getColor(1, Color.RED);
            // The end color defaults to the start color with alpha 64 of 255, about a quarter
            // opaque.
            progressEndColor = arr.getColor(2, ColorUtils.setAlphaComponent(progressStartColor, 64));
        } finally {
            arr.recycle();
        }

        inflateLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setEpgProgram(EpgProgram epgProgram) {
        ViewUtils.setTextOrHide(programText, epgProgram.getTimeRangeTitle());
        progressView.setProgress(epgProgram.getProgressPercent());
    }

    public void setMaxLines(int maxLines) {
        // The new limit is applied at once, since the text view exists from the constructor on.
        this.maxLines = maxLines;
        applyMaxLines();
    }

    public final void inflateLayout() {
        // Inflated with no parent and then added, so this frame holds the layout as its single
        // child.
        View view = inflate(getContext(), R.layout.widget_epgprogramsingle, null);
        programText = view.findViewById(R.id.program);
        programText.setTextColor(textColor);
        progressView = view.findViewById(R.id.progress);
        progressView.setColors(progressStartColor, progressEndColor);

        applyMaxLines();

        addView(view);
    }

    public void applyMaxLines() {
        programText.setMaxLines(maxLines);
    }
}
