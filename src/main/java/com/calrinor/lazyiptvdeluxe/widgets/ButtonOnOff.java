/*
 * A material button that flips between on and off, swapping its text and icon from attribute
 * resources on each change. A click calls setValue with the negated state and then passes the new
 * state to an optional callback. setValue can also be called directly, which does not trigger the
 * callback.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.calrinor.lazyiptvdeluxe.R;


import androidx.core.content.ContextCompat;

public class ButtonOnOff extends MaterialButton {

    public interface ButtonOnOffCallback {
        void onValueChanged(boolean value);
    }

    public int onTextRes;
    public int offTextRes;
    public int onIconRes;
    public int offIconRes;
    public Boolean checked;
    public ButtonOnOffCallback callback;

    public ButtonOnOff(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonOnOff(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ButtonOnOff);
        try {
            // Indices 3 and 2 hold the on and off text, and 1 and 0 hold the on and off icon, each
            // with a default resource.
            onTextRes = arr.getResourceId(3, R.string.on);
            offTextRes = arr.getResourceId(2, R.string.off);
            onIconRes = arr.getResourceId(1, R.drawable.ic_button_on);
            offIconRes = arr.getResourceId(0, R.drawable.ic_button_off);
        } finally {
            arr.recycle();
        }

        initClickListener();
    }

    // Each click toggles the value and reports it to the callback
    public final void initClickListener() {
        // Starts as false without calling setValue, so the text and icon from the layout stay
        // until the first click or setValue call.
        checked = false;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checked !=null)
                    setValue(!checked);

                if(callback !=null)
                    callback.onValueChanged(checked);
            }
        });
    }

    public void setValue(Boolean value){
        Context context = getContext();
        // Null counts as off, so this method never leaves checked null.
        if (value ==null || !value) {
            checked = false;
            setText(context.getString(offTextRes));
            setIcon(ContextCompat.getDrawable(context, offIconRes));
        } else {
            checked = true;
            setText(context.getString(onTextRes));
            setIcon(ContextCompat.getDrawable(context, onIconRes));
        }
    }
    public boolean getValue(){
        // Unboxes checked, which the constructor has already set to false.
        return checked;
    }

    public void setCallback(ButtonOnOffCallback callback){
        this.callback = callback;
    }

}
