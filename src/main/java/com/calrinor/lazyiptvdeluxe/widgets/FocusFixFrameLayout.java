/*
 * A FrameLayout whose clearFocus does nothing while getParent returns null, so a detached layout
 * keeps its focus state. In every other respect it behaves as a plain FrameLayout.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FocusFixFrameLayout extends FrameLayout {

    // Only clear focus while attached to a parent
    @Override
    public void clearFocus() {
        if (getParent() != null) {
            super.clearFocus();
        }
    }

    protected FocusFixFrameLayout() {
        super(null);
    }

    public FocusFixFrameLayout(Context context) {
        super(context);
    }

    public FocusFixFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusFixFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
