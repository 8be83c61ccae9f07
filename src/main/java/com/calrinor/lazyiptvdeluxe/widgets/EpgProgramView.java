/*
 * Shows up to three EPG programs in rows, each with a time and a title, plus a progress bar for
 * the first row. lines decides how many rows are visible and which setEpgProgram methods take
 * effect, so it must be raised before a row is filled; setPrograms does both from a snapshot
 * lookup. Titles show one line, or fullProgramMaxLines when fullProgram is set.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.channel.EpgProgram;

import com.calrinor.lazyiptvdeluxe.R;

import app.device.AppPreferences;

import app.epg.EpgSnapshot2;

import java.util.ArrayList;

import app.util3.ViewUtils;

public class EpgProgramView extends FrameLayout {

    public TextView time1;
    public TextView title1;
    public TextView time2;
    public TextView title2;
    public TextView time3;
    public TextView title3;
    public ExtendedProgressView progressView;

    public View container1;
    public View container2;
    public View container3;
    public int lines;
    public boolean fullProgram;
    public int fullProgramMaxLines;
    public boolean tvMode;

    public EpgProgramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpgProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.EpgProgramView);
        try {
            // Defaults: 3 rows, single-line titles, and 3 lines in full mode.
            lines = arr.getInt(2, 3);
            fullProgram = arr.getBoolean(0, false);
            fullProgramMaxLines = arr.getInt(1, 3);
            // The TV layout choice comes from app preferences rather than the attributes, and it
            // is fixed once inflateLayout runs.
            tvMode = AppPreferences.isSettingNineteen();
        } finally {
            arr.recycle();
        }

        inflateLayout();
    }

    public final void inflateLayout() {
        int layout = tvMode ? R.layout.widget_epgprogram_tv : R.layout.widget_epgprogram;
        View view = inflate(getContext(), layout, null);
        progressView = view.findViewById(R.id.progress);
        container1 = view.findViewById(R.id.program_container);
        time1 = view.findViewById(R.id.program_time);
        title1 = view.findViewById(R.id.program_title);
        container2 = view.findViewById(R.id.program_container2);
        time2 = view.findViewById(R.id.program_time2);
        title2 = view.findViewById(R.id.program_title2);
        container3 = view.findViewById(R.id.program_container3);
        time3 = view.findViewById(R.id.program_time3);
        title3 = view.findViewById(R.id.program_title3);
        addView(view);
        updateVisibility();
    }

    // Shows one program row per configured line; the progress bar follows the first row
    public final void updateVisibility() {
        ViewUtils.setVisibleOrGone(progressView, lines > 0);
        ViewUtils.setVisibleOrGone(container1, lines > 0);
        ViewUtils.setVisibleOrGone(container2, lines > 1);
        ViewUtils.setVisibleOrGone(container3, lines > 2);
    }

    public int getLines() {
        return lines;
    }

    public void setEpgProgram(EpgProgram epgProgram) {
        // Rows not made visible by lines are skipped, so calling this while lines is 0 changes
        // nothing.
        if(lines > 0) {
            ViewUtils.setTextOrHide(time1, epgProgram.getTimeRange());
            ViewUtils.setTextOrHide(title1, epgProgram.getTitleWithSuffix());
            progressView.setProgress(epgProgram.getProgressPercent());
            applyMaxLines(title1);
        }
    }
    public void setEpgProgram2(EpgProgram epgProgram) {
        if(lines > 1) {
            ViewUtils.setTextOrHide(time2, epgProgram.getTimeRange());
            ViewUtils.setTextOrHide(title2, epgProgram.getTitleWithSuffix());
            applyMaxLines(title2);
        }
    }
    public void setEpgProgram3(EpgProgram epgProgram) {
        if(lines > 2) {
            ViewUtils.setTextOrHide(time3, epgProgram.getTimeRange());
            ViewUtils.setTextOrHide(title3, epgProgram.getTitleWithSuffix());
            applyMaxLines(title3);
        }
    }
    public void setFullProgram(boolean fullProgram){
        this.fullProgram = fullProgram;
        // Reapplied to all three titles, including rows that are hidden.
        applyMaxLines(title1);
        applyMaxLines(title2);
        applyMaxLines(title3);
    }

    public void setLines(int lines) {
        this.lines = lines;
        // Only visibility is updated; text in rows already filled stays as it was.
        updateVisibility();
    }

    public void setPrograms(long favouriteEpgId, EpgSnapshot2 programs){
        if(programs !=null) {
            // The programs stored under favouriteEpgId, read as an ordered list.
            ArrayList<EpgProgram> list = (ArrayList<EpgProgram>) programs.get(favouriteEpgId);
            // An empty list matches no size check and calls no setLines, so the earlier row count
            // and texts remain; only a missing list or snapshot sets lines to 0.
            if(list !=null) {
                // Lines grow one step per available program and end at the list size capped at 3.
                // A list of 2 calls setLines(1) and fills row one, then calls setLines(2) and
                // fills row two.
                if(list.size()>0) {
                    setLines(1);
                    setEpgProgram(list.get(0));
                }
                if(list.size()>1) {
                    setLines(2);
                    setEpgProgram2(list.get(1));
                }
                if(list.size()>2) {
                    setLines(3);
                    setEpgProgram3(list.get(2));
                }
            } else {
                setLines(0);
            }
        } else {
            setLines(0);
        }
    }

    public final void applyMaxLines(TextView textView){
        // Full mode allows fullProgramMaxLines lines; otherwise titles are cut to one line.
        if(fullProgram)
            textView.setMaxLines(fullProgramMaxLines);
        else
            textView.setMaxLines(1);
    }
}
