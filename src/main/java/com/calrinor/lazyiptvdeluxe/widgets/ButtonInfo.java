/*
 * A toggle-group widget made of a text button and an info button, inflated from the shared
 * two-button layout. Attributes set the two icons and a label, and the info button shows that
 * label in a message dialog. Clicks set on the widget go to the text button, and an arbitrary
 * value can be stored and read back.
 */
package com.calrinor.lazyiptvdeluxe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calrinor.lazyiptvdeluxe.R;


import androidx.core.content.ContextCompat;

import app.util3.DialogHelper;

public class ButtonInfo extends MaterialButtonToggleGroup {

    public MaterialButton textButton;
    public MaterialButton infoButton;
    public Object value;
    public int infoIconRes;
    public int selectIconRes;
    public String label;

    public ButtonInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ButtonInfo);
        try {
            // Styleable entries are read by index: 0 is the info icon, 2 is the select icon and 1
            // is the label, and each icon falls back to a default drawable.
            infoIconRes = arr.getResourceId(0, R.drawable.ic_button_info);
            selectIconRes = arr.getResourceId(2, R.drawable.ic_button_select);
            // Stays null when the attribute is not set, and that null is then passed to the dialog
            // as its message.
            label = arr.getString(1);
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // Recycled on every path, including after a caught exception.
            arr.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.widget_buttonpopupinfo, this, true);

        textButton = findViewById(R.id.button_text);

        infoButton = findViewById(R.id.button_info);
        infoButton.setIcon(ContextCompat.getDrawable(context, infoIconRes));
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                DialogHelper.showMessage(context, context.getString(R.string.dialog_buttoninfo_info), label, context.getString(R.string.close));
            }
        });

        textButton.setIcon(ContextCompat.getDrawable(getContext(), selectIconRes));

    }

    public Object getValue() {
        return value;
    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        textButton.setOnClickListener(listener);
    }
    public void setText(String text){
        textButton.setText(text);
    }
    public void setValue(Object value){
        this.value = value;
    }
}
