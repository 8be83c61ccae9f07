/*
 * A MaterialButton that holds parallel arrays of labels and icon resources plus a selected index,
 * and shows the chosen entry when the index is set. setItems and setListValues only store the
 * arrays, so the display changes on the next setSelectedPosition call.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import app.util3.StringUtils;

public class ButtonList extends MaterialButton {

    private String[] labels;
    private int[] icons;
    private int selectedIndex;
    private boolean showText;
    private SelectionCallback callback;

    public void setItems(String[] items, int[] iconList) {
        labels = items;
        icons = iconList;
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void setCallback(SelectionCallback listener) {
        callback = listener;
    }

    public void setListValues(int[] labelRes) {
        // Passing null icons means later selections leave the current icon unchanged.
        setItems(StringUtils.getLabels(getContext(), labelRes), null);
    }

    public void setListValues(String[] items) {
        setItems(items, null);
    }

    public void setSelectedPosition(int index) {
        // The index is stored even when out of range. With three labels, index 3 is kept, but the
        // text and icon stay as they were.
        selectedIndex = index;
        if (showText && labels != null && index >= 0 && index < labels.length) {
            setText(labels[index]);
        }
        if (icons != null && index >= 0 && index < icons.length) {
            setIcon(ContextCompat.getDrawable(getContext(), icons[selectedIndex]));
        }
    }

    protected ButtonList() {
        super(null, null);
    }

    public ButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SelectionCallback {
    }
}
