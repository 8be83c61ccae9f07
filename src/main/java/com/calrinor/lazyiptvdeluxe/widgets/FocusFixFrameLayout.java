package com.calrinor.lazyiptvdeluxe.widgets;

import android.widget.FrameLayout;

public class FocusFixFrameLayout extends FrameLayout {

    // Only clear focus while attached to a parent
    @Override
    public void clearFocus() {
        // While detached, the call does nothing, so the view keeps its focus state.
        if (getParent() != null) {
            super.clearFocus();
        }
    }

    protected FocusFixFrameLayout() {
        super(null);
    }
}
